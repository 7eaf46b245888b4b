/*
 * Checks the favourites tab. Codes saved through MyShardPref under their names appear as rows, and
 * a deleted one is still gone after the tab is shown again.
 */
package coupons.sonic.drivein.burger

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.ui.Fragments.CoupansFragmentsList
import coupons.sonic.drivein.burger.ui.Fragments.FavFragment

import org.junit.Assert.assertEquals
import org.junit.Test

class FavFragmentTest : AppTest() {

    @Test
    fun listsTheFavouritesAndADeletedOneStaysGone() {
        start(settings())
        for ((name, cupan) in listOf("Shakes" to "SHAKE50", "Combo" to "COMBO9")) {
            MyShardPref.saveCode(app, Constant.SHARD_PREF_FILE_CODE, name, codeOf(code(name, cupan)))
        }
        val main = launch(MainActivity::class.java)
        fun favourites() = rows(page(main, 2, FavFragment::class.java).findViewById<RecyclerView>(R.id.CoupansListView))

        val rows = favourites()
        // The rows are compared as a set, so the test does not depend on the order in which the
        // file returns the saved codes.
        assertEquals(setOf("Shakes", "Combo"), rows.map { texts(it).first() }.toSet())
        val delete = rows.first { texts(it).first() == "Shakes" }.findViewById<ImageView>(R.id.btDelete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()

        // The test leaves the tab here, and favourites() then shows tab 2 again. The second read
        // therefore sees the list as it stands after the delete.
        page(main, 0, CoupansFragmentsList::class.java)
        assertEquals(listOf("Combo"), favourites().map { texts(it).first() })
    }
}
