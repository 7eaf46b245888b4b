/*
 * Checks the coupon codes tab of the main screen: its rows, the Get code button that opens the
 * detail screen, and the click count that the codes and deals lists share. Each test starts the
 * app on a database with two codes and one deal, then opens MainActivity.
 */
package coupons.sonic.drivein.burger

import android.support.v7.widget.RecyclerView
import android.widget.Button

import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.ui.Fragments.CoupansFragmentsList
import coupons.sonic.drivein.burger.ui.Fragments.DealsListFragment

import org.junit.Assert.assertEquals
import org.junit.Test

class CoupansListTest : AppTest() {

    /**
     * enableAfterClicks = 3 is the count that LoadingActivity stores in
     * Constant.admobInterstitialCount, and the clicks below count down from it.
     */
    private fun startWithLists() = start(settings(enableAfterClicks = 3),
        """"codes": {"a": ${code("Shakes", "SHAKE50")}, "b": ${code("Combo", "COMBO9")}}""",
        """"deals": {"a": ${code("Tots", "TOTS")}}""")

    @Test
    fun listsTheCodesAndGetCodeOpensTheirDetail() {
        startWithLists()
        val main = launch(MainActivity::class.java)
        val rows = rows(page(main, 0, CoupansFragmentsList::class.java).findViewById<RecyclerView>(R.id.CoupansListView))
        assertEquals(2, rows.size)
        // A row's texts come in view order, and the numbers come from the code() fixture: 90%
        // success, 12 likes, 3 users today.
        assertEquals(listOf("Shakes", "Success rate 90%", "12 Likes", "3 use today", "Get code"), texts(rows[0]))
        rows[1].findViewById<Button>(R.id.btGetCOde).performClick()
        val intent = nextStarted()
        assertEquals(DealDetailActivty::class.java.name, intent.component!!.className)
        assertEquals("COMBO9", (intent.getSerializableExtra(Constant.KEY_CURRENT_CUPANS) as Code).cupan)
    }

    @Test
    fun bothListsCountDownToTheInterstitialAndStartAgain() {
        startWithLists()
        val main = launch(MainActivity::class.java)
        val codes = rows(page(main, 0, CoupansFragmentsList::class.java).findViewById<RecyclerView>(R.id.CoupansListView))
        val counts = mutableListOf<Int>()
        repeat(2) {
            codes[0].findViewById<Button>(R.id.btGetCOde).performClick()
            counts += Constant.admobInterstitialCount
        }
        val deals = rows(page(main, 1, DealsListFragment::class.java).findViewById<RecyclerView>(R.id.CoupansListView))
        repeat(2) {
            deals[0].findViewById<Button>(R.id.btGetCOde).performClick()
            counts += Constant.admobInterstitialCount
        }
        // Starting from 3, the four clicks read 2, 1, 0 and then 2. The fourth click, made on the
        // deals tab, finds the count at zero and leaves it at 2, so both lists work on one count,
        // and it starts over once it runs out.
        assertEquals(listOf(2, 1, 0, 2), counts)
    }
}
