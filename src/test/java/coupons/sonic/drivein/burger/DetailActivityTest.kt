package coupons.sonic.drivein.burger

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.ui.Fragments.RateFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import java.util.concurrent.TimeUnit

/**
 * Checks the code detail screen opened with a code under KEY_CURRENT_CUPANS: the fields it shows,
 * its banner, the copy, share and favourite buttons, and when it shows the rate dialog. shown()
 * reads the text of each given view id, in order.
 */
class DetailActivityTest : AppTest() {

    private fun shown(detail: DetailActivity, vararg ids: Int) = ids.map { detail.findViewById<TextView>(it).text.toString() }

    @Test
    fun showsTheCodeAndItsCopyShareAndFavouriteWork() {
        // banner = true makes the screen put an AdView first in adContaner.
        start(settings(banner = true))
        val detail = launch(DetailActivity::class.java, codeIntent(DetailActivity::class.java, code("Shakes", "SHAKE50")))
        assertEquals(listOf("Shakes", "SHAKE50", "12 Likes", "3 use today", "Success rate 90%", "Ends: 31 Jan 2027", "Verified"),
            shown(detail, R.id.tvTitle, R.id.tvCOde, R.id.tvLikes, R.id.tvUseToday, R.id.tvSuccessRate, R.id.tvDateToEnd, R.id.tvstatus))
        assertTrue(detail.findViewById<RelativeLayout>(R.id.adContaner).getChildAt(0) is AdView)

        detail.findViewById<ImageView>(R.id.btCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the bare code on the clipboard.
        assertEquals("SHAKE50", clipboard.primaryClip!!.getItemAt(0).text)

        detail.findViewById<ImageView>(R.id.btShare).performClick()
        val share = nextStarted()
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the start of the share text is checked: the code, then the code's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Use SHAKE50 for Shakes"))

        val fav = detail.findViewById<ImageView>(R.id.btFav)
        fav.performClick()
        idle()
        // The favourite message is found among the screen's texts after idle() has run the posted
        // work.
        assertTrue(texts(detail.window.decorView).contains("Added to favourites"))
        fav.performClick()
        idle()
        assertTrue(texts(detail.window.decorView).contains("Already in favourites"))
        // The second tap stores nothing more, so the favourites file holds the code once.
        assertEquals(listOf("Shakes"), MyShardPref.getAllCode(app, Constant.SHARD_PREF_FILE_CODE).map { it.name })
    }

    @Test
    fun anUnverifiedCodeSaysSo() {
        start(settings())
        val detail = launch(DetailActivity::class.java, codeIntent(DetailActivity::class.java, code("Combo", "COMBO9", verified = false)))
        assertEquals(listOf("Unverified"), shown(detail, R.id.tvstatus))
    }

    @Test
    fun theRateDialogShowsWhenAskedEnabledAndBeforeItsLastDay() {
        // Today as whole days since the epoch, the unit that MainActivityTest reads back from
        // getFirstTime.
        val today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        fun shows(showRateMe: Boolean, enable: Boolean, disableAfter: Int): Boolean {
            start(settings(rateEnable = enable, disableAfter = disableAfter))
            // Setting the first day to today means disableAfter = 1 still allows the dialog, while
            // 0 puts today past its last day.
            MyShardPref.firstTime(app, Constant.SHARD_PREF_FILE_NAME, Constant.SHARD_KEY_FIREST_TIME, today)
            val detail = launch(DetailActivity::class.java, codeIntent(DetailActivity::class.java, code("Shakes", "SHAKE50"), showRateMe))
            return detail.fragmentManager.findFragmentByTag("df") is RateFragment
        }
        // Each case after the first changes one input. The dialog shows only when showRateMe is
        // passed, rating is enabled, and disableAfter is more than the days since the first day.
        assertEquals(listOf(true, false, false, false),
            listOf(shows(true, true, 1), shows(false, true, 1), shows(true, false, 1), shows(true, true, 0)))
    }
}
