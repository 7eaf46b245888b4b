package coupons.sonic.drivein.burger

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.firebase.database.FirebaseDatabase
import com.squareup.picasso.PicassoProvider

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.ui.Fragments.RateFragment
import coupons.sonic.drivein.burger.ui.LoadingActivity

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File
import java.time.Duration

/**
 * What the tests share: Picasso's provider as the manifest makes it, a data file for the
 * database stand-in, and the app's start through LoadingActivity, which stores the settings.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun createProviders() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    protected fun settings(
        banner: Boolean = false, interstitial: Boolean = false, enableAfterClicks: Int = 3,
        rateEnable: Boolean = true, disableAfter: Int = 30, frequency: Int = 3
    ) = """"appData": {"startupAppID": 7, "AdmobAppID": "ca-app-pub-3940256099942544~3347511713",
        "backgroundImage": "android.resource://coupons.sonic.drivein.burger/mipmap/ic_launcher",
        "RateUs": {"enable": $rateEnable, "message": "Rate us!", "disableAfter": $disableAfter, "frequency": $frequency},
        "AdmobfullScreenAds": {"id": "ca-app-pub-3940256099942544/1033173712", "enable": $interstitial, "enableAfterClicks": $enableAfterClicks},
        "AdmobBannerAds": {"id": "ca-app-pub-3940256099942544/6300978111", "enable": $banner}}"""

    protected fun code(name: String, cupan: String, verified: Boolean = true) =
        """{"name": "$name", "cupan": "$cupan", "successful": "90%", "likes": 12, "todayusers": 3,
        "dateToEnd": "31 Jan 2027", "verified": $verified,
        "photo": "android.resource://coupons.sonic.drivein.burger/drawable/ic_coupan_black"}"""

    protected fun codeOf(json: String): Code = MyShardPref.gson.fromJson(json, Code::class.java)

    /** Writes the database's JSON tree, made of the given top-level "key": value entries. */
    protected fun database(vararg nodes: String) {
        val file = File.createTempFile("database", ".json")
        file.deleteOnExit()
        file.writeText(nodes.joinToString(",\n", "{", "}"))
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.path)
    }

    /** Starts the app on a database of [nodes] and lets LoadingActivity store its settings. */
    protected fun start(vararg nodes: String) {
        database(*nodes)
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        idle()
        shadowOf(app).nextStartedActivity
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /** The intent that the lists hand to a detail screen: the code under KEY_CURRENT_CUPANS. */
    protected fun codeIntent(type: Class<*>, json: String, showRateMe: Boolean = false): Intent =
        Intent(app, type).putExtra(Constant.KEY_CURRENT_CUPANS, codeOf(json))
            .putExtra("showRateMe", showRateMe)

    /** Presses back on the main screen and returns the rate dialog that it shows, if any. */
    protected fun rateDialogOf(main: MainActivity): RateFragment? {
        main.onBackPressed()
        idle()
        return main.fragmentManager.findFragmentByTag("df") as? RateFragment
    }

    protected fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /** Shows tab [index] of the main screen and returns the view of its fragment. */
    protected fun page(main: MainActivity, index: Int, type: Class<out Fragment>): View {
        main.findViewById<ViewPager>(R.id.pager).currentItem = index
        idle()
        return main.supportFragmentManager.fragments.first { it.javaClass == type }.view!!
    }

    /** Lays out a list and returns its rows. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Lets the main looper's clock run until [done] holds, as Picasso answers from its own threads. */
    protected fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("timed out")
    }

    /** The texts that a view shows, its hidden children left out. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
