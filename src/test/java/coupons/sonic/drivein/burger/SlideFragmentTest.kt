/*
 * Checks the menu tab: its icon loads, more apps and about us both open MoreAppActivity, and share
 * sends text that ends with the app's store link.
 */
package coupons.sonic.drivein.burger

import android.content.Intent
import android.widget.TextView

import coupons.sonic.drivein.burger.ui.Fragments.SlideFragment

import de.hdodenhof.circleimageview.CircleImageView

import org.junit.Assert.assertEquals
import org.junit.Test

class SlideFragmentTest : AppTest() {

    @Test
    fun showsTheIconOpensMoreAppsAndSharesTheStoreLink() {
        start(settings())
        val menu = page(launch(MainActivity::class.java), 3, SlideFragment::class.java)
        val icon = menu.findViewById<CircleImageView>(R.id.icon)
        // Picasso loads the icon on its own threads, so the test waits until the drawable is set.
        waitFor { icon.drawable != null }

        for (id in listOf(R.id.tv_more_apps, R.id.tv_about_us)) {
            menu.findViewById<TextView>(id).performClick()
            // Both menu entries lead to the same screen.
            assertEquals(MoreAppActivity::class.java.name, nextStarted().component!!.className)
        }
        menu.findViewById<TextView>(R.id.tv_share_this_app).performClick()
        val share = nextStarted()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT)
            ?.endsWith("https://play.google.com/store/apps/details?id=coupons.sonic.drivein.burger"))
    }
}
