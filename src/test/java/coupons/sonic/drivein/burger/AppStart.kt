package coupons.sonic.drivein.burger

import android.app.Activity
import android.content.Intent

import coupons.sonic.drivein.burger.DB.MyShardPref

import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's start, with Robolectric as its host; no test. It starts the launcher activity, as
 * Android does, and each activity that the shown one starts, printing each and the texts on its
 * screen, until a screen waits for the user. The database stand-in reads stubs/database.json
 * unless -Dfirebase.database.file names another. Run by the README's start command.
 */
class AppStart : AppTest() {

    @Test
    fun run() {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
            texts(activity.window.decorView).forEach { println("   $it") }
            intent = shadowOf(app).nextStartedActivity
        }
        println("settings: " + MyShardPref.gson.toJson(
            MyShardPref.getAppData(app, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)))
    }
}
