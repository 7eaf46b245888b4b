/*
 * Decoded from appData's RateUs key; missing values stay false or zero.
 */
package coupons.sonic.drivein.burger.Model

class RateUs {
    var enable:Boolean=false
    var message: String?=null
    var disableAfter:Int=0
    var frequency:Int=0

}
