/*
 * Checks LoadingActivity. It reads the appData node, copies its counts into Constant, stores the
 * node through MyShardPref and opens the splash screen. stored() reads back what was stored.
 */
package coupons.sonic.drivein.burger

import com.google.firebase.database.FirebaseDatabase

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.ui.LoadingActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoadingActivityTest : AppTest() {

    private fun stored() = MyShardPref.getAppData(app, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)

    @Test
    fun storesTheSettingsAndOpensTheSplash() {
        database(settings(enableAfterClicks = 4, frequency = 5))
        val loading = launch(LoadingActivity::class.java)
        // enableAfterClicks and frequency land in the shared counts that the list and detail
        // screens count down.
        assertEquals(4, Constant.admobInterstitialCount)
        assertEquals(5, Constant.rateBoxCount)
        val appData = stored()!!
        assertEquals(7L, appData.startUpAppId)
        assertEquals("ca-app-pub-3940256099942544~3347511713", appData.admobAppID)
        assertEquals("Rate us!", appData.rateUs!!.message)
        assertEquals("ca-app-pub-3940256099942544/6300978111", appData.admobBannerAd!!.id)
        assertEquals("android.resource://coupons.sonic.drivein.burger/mipmap/ic_launcher", appData.backgroundImage)
        assertEquals(StartingFullscreenActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(loading.isFinishing)
    }

    @Test
    fun keysMatchExactlyAndMissingOnesStayNull() {
        // Keys must match exactly. admobAppID does not match AdmobAppID, extra is dropped, absent
        // nodes stay null, and startupAppID still reads as 9.
        database(""""appData": {"startupAppID": 9, "admobAppID": "wrong case", "extra": 1,
            "AdmobfullScreenAds": {"enableAfterClicks": 2}, "RateUs": {"frequency": 1}}""")
        launch(LoadingActivity::class.java)
        val appData = stored()!!
        assertEquals(9L, appData.startUpAppId)
        assertNull(appData.admobAppID)
        assertNull(appData.admobBannerAd)
        assertNull(appData.backgroundImage)
        // A boolean missing from an object that is present reads as false.
        assertFalse(appData.admobFullScreenAds!!.enable)
    }

    @Test
    fun aCancelledReadShowsTheErrorAndStays() {
        // A file that cannot be read makes the database report a cancelled read.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "missing/database.json")
        val loading = launch(LoadingActivity::class.java)
        // The error is shown in a toast, and the activity stays open without storing any settings.
        assertEquals("Error: ", ShadowToast.getTextOfLatestToast())
        assertFalse(loading.isFinishing)
        assertNull(stored())
    }
}
