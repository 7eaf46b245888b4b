/*
 * Checks the more apps screen. It has one row per moreApps entry in file order, with the About us
 * row last, and Install opens the entry's link.
 */
package coupons.sonic.drivein.burger

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdView
import com.google.firebase.database.FirebaseDatabase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MoreAppActivityTest : AppTest() {

    @Test
    fun listsTheAppsWithAboutUsLastAndInstallOpensTheLink() {
        // Entry b has no photo, and its row is still listed.
        start(settings(banner = true), """"moreApps": {
            "a": {"title": "Pizza coupons", "linkToDownload": "market://details?id=pizza", "photo": "android.resource://coupons.sonic.drivein.burger/mipmap/ic_launcher"},
            "b": {"title": "Taco deals", "linkToDownload": "market://details?id=tacos"}}""")
        val more = launch(MoreAppActivity::class.java)
        assertTrue(more.findViewById<RelativeLayout>(R.id.adContaner).getChildAt(0) is AdView)
        val rows = rows(more.findViewById(R.id.recylerview))
        assertEquals(listOf(listOf("Pizza coupons", "Install"), listOf("Taco deals", "Install"), listOf("About us", "Burger Coupons")),
            rows.map { texts(it) })

        rows[1].findViewById<TextView>(R.id.btInstall).performClick()
        val install = nextStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        // Install starts an ACTION_VIEW intent whose data is the entry's linkToDownload,
        // unchanged.
        assertEquals("market://details?id=tacos", install.dataString)
    }

    @Test
    fun aCancelledReadLeavesAboutUsAlone() {
        start(settings())
        // The path is set after start(), so only the screen's own read fails.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "missing/database.json")
        // With its read cancelled, the list holds just the About us row.
        assertEquals(listOf(listOf("About us", "Burger Coupons")), rows(launch(MoreAppActivity::class.java).findViewById(R.id.recylerview)).map { texts(it) })
    }
}
