package coupons.sonic.drivein.burger

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.squareup.picasso.Picasso
import com.startapp.android.publish.adsCommon.StartAppAd

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.AppData

class StartingFullscreenActivity : AppCompatActivity() {

    private val mHideHandler = Handler()
    /**
     * Runs UI_ANIMATION_DELAY ms after hide(), so the action bar is hidden before the status and
     * navigation bars go. With IMMERSIVE_STICKY a swipe only shows the bars for a moment without
     * leaving immersive mode.
     */
    private val mHidePart2Runnable = Runnable { // Delayed removal of status and navigation bar

        val fullScreenImageView = findViewById<ImageView>(R.id.fullScreenImageView)

        fullScreenImageView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    private val mShowPart2Runnable = Runnable { // Delayed display of UI elements
        supportActionBar?.show()
    }
    /**
     * Whether the action bar is showing. onCreate sets it true and hide() sets it false.
     */
    private var mVisible: Boolean = false
    private val mHideRunnable = Runnable { hide() }

    /**
     * Touch listener that delays hiding the system UI while [AUTO_HIDE] is set.
     */
    private val mDelayHideTouchListener = View.OnTouchListener { _, _ ->
        if (AUTO_HIDE) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still runs.
        false
    }

    private var appData: AppData?=null
    private var mInterstitialAd: InterstitialAd?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starting_fullscreen)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mVisible = true
        appData = MyShardPref.getAppData(this, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)
        // A tap opens the main screen, shows the interstitial if it is loaded and closes this screen.
        findViewById<ImageView>(R.id.fullScreenImageView).setOnClickListener {
            // The main screen is started first, then the interstitial is shown only if it has
            // already loaded. An ad that is still loading is skipped, not waited for.
            startActivity(Intent(this, MainActivity::class.java))
            mInterstitialAd?.let { ind ->
                if (ind.isLoaded) {
                    ind.show()
                }
            }
            finish()
        }

        mInterstitialAd = InterstitialAd(this)
        // The unit id is set even when the ads config is missing or disabled. loadAd runs only
        // when enable is true, so otherwise isLoaded stays false and a tap just opens the main
        // screen.
        mInterstitialAd?.adUnitId = appData?.admobFullScreenAds?.id
        appData?.admobFullScreenAds?.let { fullScreenAds->
            if (fullScreenAds.enable) {
                mInterstitialAd?.loadAd(AdRequest.Builder().build())
            }
        }

        Picasso.get().load(appData?.backgroundImage).into(findViewById<ImageView>(R.id.fullScreenImageView))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100)
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        // Cancelling a pending show first means a quick show then hide ends with the bars hidden.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        val fullScreenImageView = findViewById<ImageView>(R.id.fullScreenImageView)
        fullScreenImageView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in [delayMillis], canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing before posting keeps a single pending hide, so each touch pushes the hide back
        // by the full delay.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private var AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private var AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between action bar updates and a change of the status and
         * navigation bar.
         */
        private var UI_ANIMATION_DELAY = 300
    }

    override fun onBackPressed() {
        // StartAppAd handles the back press first, and super then closes this screen.
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }

}
