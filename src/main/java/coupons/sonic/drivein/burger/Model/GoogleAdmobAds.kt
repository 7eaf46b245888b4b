/*
 * Ad unit settings decoded from the AdmobBannerAds or AdmobfullScreenAds keys.
 */
package coupons.sonic.drivein.burger.Model

class GoogleAdmobAds{
    var id: String?=null
    var enable:Boolean=false
    var enableAfterClicks:Int=0

}
