/*
 * One entry of the moreApps list loaded by MoreAppViewModle.
 */
package coupons.sonic.drivein.burger.Model

class MoreApps{
     var title: String?=null
     var photo: String?=null
     var linkToDownload: String?=null

}
