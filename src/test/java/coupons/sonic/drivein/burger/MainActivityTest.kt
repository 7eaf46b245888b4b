/*
 * Checks the main screen. It should show four tabs with icons, the banner and interstitial when
 * they are enabled, the first day it stores, and the rate dialog on back.
 */
package coupons.sonic.drivein.burger

import android.support.design.widget.TabLayout
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdView

import coupons.sonic.drivein.burger.DB.MyShardPref

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

import java.util.concurrent.TimeUnit

class MainActivityTest : AppTest() {

    @Test
    fun showsFourTabsTheEnabledAdsAndRateDialogOnBack() {
        start(settings(banner = true, interstitial = true))
        val main = launch(MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(4, tabs.tabCount)
        (0..3).forEach { assertNotNull(tabs.getTabAt(it)!!.icon) }
        assertTrue(main.findViewById<RelativeLayout>(R.id.adContaner).getChildAt(0) is AdView)
        // mInterstitialAd is a static field, so it outlives the activity that set it.
        assertNotNull(MainActivity.mInterstitialAd)
        // The first day is stored as whole days since the epoch, and here it is today.
        assertEquals(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()),
            MyShardPref.getFirstTime(app, Constant.SHARD_PREF_FILE_NAME, Constant.SHARD_KEY_FIREST_TIME))

        assertNotNull(rateDialogOf(main))
    }

    @Test
    fun disabledAdsShowNone() {
        // The static field is cleared first, because an earlier test in the same process can leave
        // an ad in it.
        MainActivity.mInterstitialAd = null
        start(settings())
        val main = launch(MainActivity::class.java)
        assertEquals(0, main.findViewById<RelativeLayout>(R.id.adContaner).childCount)
        assertNull(MainActivity.mInterstitialAd)
    }
}
