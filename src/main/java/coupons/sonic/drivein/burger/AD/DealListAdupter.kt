/*
 * Shows coupon rows like the parent adapter but relabels the button and swaps its tap action. The
 * new action opens the deal detail screen and drives the shared interstitial countdown without
 * calling showRateMe.
 */
package coupons.sonic.drivein.burger.AD

import android.content.Intent
import android.support.v4.app.FragmentActivity

import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.DealDetailActivty
import coupons.sonic.drivein.burger.MainActivity
import coupons.sonic.drivein.burger.Model.Code

class DealListAdupter(private val codeList: List<Code>, val context : FragmentActivity?) : CodeListAdupter(codeList, context) {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        viewHolder.btGetCode.text = "Show deal"
        // Setting a new listener replaces the one the parent just bound, so only this action runs
        // on a tap.
        viewHolder.btGetCode.setOnClickListener {
            val context = it.context
            val intent = Intent(context, DealDetailActivty::class.java)
            intent.putExtra(Constant.KEY_CURRENT_CUPANS, codeList[position])
            context.startActivity(intent)
            // The count in Constant is shared with the other adapters. At zero it is refilled from
            // the stored enableAfterClicks and the ad is shown if loaded. It is then decremented,
            // so with 3 the first tap shows the ad and the fourth shows it again.
            if (Constant.admobInterstitialCount == 0) {
                val appData = MyShardPref.getAppData(context, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)
                Constant.admobInterstitialCount = appData?.admobFullScreenAds?.enableAfterClicks!!
                MainActivity.mInterstitialAd?.let { ins->
                    if (ins.isLoaded) {
                        ins.show()
                    }
                }
            }
            Constant.admobInterstitialCount--
        }

    }

    override fun showRateMe() {
        super.showRateMe()
    }
}
