/*
 * Checks the splash screen. It loads the stored background image, hides the action bar, goes full
 * screen, opens the main screen on a tap, and closes on back.
 */
package coupons.sonic.drivein.burger

import android.os.Looper
import android.view.View
import android.widget.ImageView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class StartingFullscreenActivityTest : AppTest() {

    @Test
    fun showsTheBackgroundFullScreenAndATapOpensTheMainScreen() {
        start(settings())
        val splash = launch(StartingFullscreenActivity::class.java)
        val image = splash.findViewById<ImageView>(R.id.fullScreenImageView)
        // The image arrives through Picasso from other threads, so waitFor lets them answer.
        waitFor { image.drawable != null }
        // Another half second of the main looper's clock lets delayed posts run before the action
        // bar and full screen flag are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(splash.supportActionBar!!.isShowing)
        assertNotEquals(0, image.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        image.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        // After starting the main screen, the splash finishes itself.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backClosesTheSplash() {
        start(settings())
        val splash = launch(StartingFullscreenActivity::class.java)
        splash.onBackPressed()
        // Back finishes the splash without starting another screen.
        assertTrue(splash.isFinishing)
    }
}
