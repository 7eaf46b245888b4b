/*
 * Holds app settings that appdataviewmodle fills, one field per recognized appData child key.
 */
package coupons.sonic.drivein.burger.Model

class AppData {

    var startUpAppId: Long?=null
    var backgroundImage: String?=null
    var admobAppID: String?=null
    var admobBannerAd: GoogleAdmobAds?=null
    var admobFullScreenAds: GoogleAdmobAds?=null
     var rateUs: RateUs?=null

}
