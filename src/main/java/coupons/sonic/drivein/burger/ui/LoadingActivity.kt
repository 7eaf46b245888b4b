/*
 * Splash screen that waits for AppData from appdataviewmodle. It then copies the ad click count
 * and the rating frequency into Constant, starts mobile ads with the given app ID, caches the
 * AppData in shared preferences and hands over to StartingFullscreenActivity. RateFragment later
 * reads this cached AppData through the same file name and key.
 */
package coupons.sonic.drivein.burger.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.google.android.gms.ads.MobileAds

import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.AppData
import coupons.sonic.drivein.burger.R
import coupons.sonic.drivein.burger.StartingFullscreenActivity
import coupons.sonic.drivein.burger.VM.appdataviewmodle

class LoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_screen)
        this.supportActionBar?.hide()
        val vm: appdataviewmodle = ViewModelProviders.of(this).get(appdataviewmodle::class.java)
        vm.getAppData().observe(this,
            Observer<AppData?> {
                if (it != null) {
                    // The !! operators throw if admobFullScreenAds.enableAfterClicks or
                    // rateUs.frequency is missing, before ads start, the data is saved or the next
                    // screen opens.
                    Constant.admobInterstitialCount =
                        it.admobFullScreenAds?.enableAfterClicks!!
                    Constant.rateBoxCount =
                        it.rateUs?.frequency!!

                    MobileAds.initialize(this, it.admobAppID)
                    MyShardPref.SaveAppData(
                        this,
                        Constant.SHARD_PREF_FILE_NAME,
                        Constant.KEY_APP_DATA,
                        it
                    )
                    startActivity(Intent(this, StartingFullscreenActivity::class.java))
                    // Finishing removes the loading screen, so pressing back does not return to
                    // it.
                    finish()

                } else {
                    // A null result shows a toast and stays on this screen; nothing here retries.
                    Toast.makeText(this, "Error: ", Toast.LENGTH_LONG).show()
                }

            }
        )
    }

}
