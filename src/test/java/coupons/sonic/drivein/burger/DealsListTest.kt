/*
 * Checks that the deals tab fills its list only after it is shown, and that Show deal opens the
 * deal detail screen with the row's code.
 */
package coupons.sonic.drivein.burger

import android.support.v7.widget.RecyclerView
import android.widget.Button

import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.ui.Fragments.DealsListFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DealsListTest : AppTest() {

    @Test
    fun loadsTheDealsWhenTheTabIsShownAndShowDealOpensTheDetail() {
        start(settings(), """"deals": {"a": ${code("Tots", "TOTS")}, "b": ${code("Drinks", "HAPPY2")}}""")
        val main = launch(MainActivity::class.java)
        val hidden = main.supportFragmentManager.fragments.first { it is DealsListFragment }
        // While its tab is hidden, the deals fragment's list has no adapter yet.
        assertNull(hidden.view!!.findViewById<RecyclerView>(R.id.CoupansListView).adapter)

        val rows = rows(page(main, 1, DealsListFragment::class.java).findViewById<RecyclerView>(R.id.CoupansListView))
        // Rows keep the order of the deals node in the file, a then b, because the database lists
        // children in file order.
        assertEquals(listOf("Tots", "Drinks"), rows.map { texts(it).first() })
        val button = rows[0].findViewById<Button>(R.id.btGetCOde)
        assertEquals("Show deal", button.text)
        button.performClick()
        val intent = nextStarted()
        assertEquals(DealDetailActivty::class.java.name, intent.component!!.className)
        assertEquals("TOTS", (intent.getSerializableExtra(Constant.KEY_CURRENT_CUPANS) as Code).cupan)
    }
}
