package coupons.sonic.drivein.burger

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView

import coupons.sonic.drivein.burger.ui.Fragments.RateFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Checks the rate dialog that back on the main screen and showRateMe on the detail screen bring
 * up. Now opens the store page. Later closes the main screen there, but only the dialog on the
 * detail screen.
 */
class RateFragmentTest : AppTest() {

    @Test
    fun nowOpensTheStorePageOrTheWebPageWithoutAStore() {
        start(settings())
        val rate = rateDialogOf(launch(MainActivity::class.java))!!
        assertEquals("Rate us!", rate.view.findViewById<TextView>(R.id.tvRateMeMessage).text)
        val now = rate.view.findViewById<TextView>(R.id.btNow)
        now.performClick()
        // Without the activity check, the market link counts as started.
        assertEquals("market://details?id=coupons.sonic.drivein.burger", nextStarted().dataString)

        val web = "https://play.google.com/store/apps/details?id=coupons.sonic.drivein.burger"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With the check on and only the web link resolved by the browser entry above, the market
        // link cannot start, and the dialog turns to the web page.
        shadowOf(app).checkActivities(true)
        now.performClick()
        assertEquals(web, nextStarted().dataString)
    }

    @Test
    fun laterClosesTheMainScreenElseOnlyTheDialog() {
        start(settings())
        val main = launch(MainActivity::class.java)
        rateDialogOf(main)!!.view.findViewById<TextView>(R.id.btLater).performClick()
        // Later on the main screen's dialog finishes MainActivity.
        assertTrue(main.isFinishing)

        val detail = launch(DetailActivity::class.java, codeIntent(DetailActivity::class.java, code("Shakes", "SHAKE50"), true))
        val rate = detail.fragmentManager.findFragmentByTag("df") as RateFragment
        rate.view.findViewById<TextView>(R.id.btLater).performClick()
        idle()
        // On the detail screen, Later only removes the dialog found under the tag df.
        assertNull(detail.fragmentManager.findFragmentByTag("df"))
        assertFalse(detail.isFinishing)
    }
}
