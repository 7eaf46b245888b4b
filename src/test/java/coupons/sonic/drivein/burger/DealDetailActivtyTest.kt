/*
 * Checks the deal detail screen: it hides the code behind GET CODE, and a tap opens DetailActivity
 * with the same code.
 */
package coupons.sonic.drivein.burger

import android.widget.TextView

import coupons.sonic.drivein.burger.Model.Code

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DealDetailActivtyTest : AppTest() {

    @Test
    fun hidesTheCodeUntilClickedAndAsksForTheRateBoxWhenTheCountRunsOut() {
        // frequency = 0 becomes the rate box count, so it has already run out when the first tap
        // comes.
        start(settings(frequency = 0))
        val deal = launch(DealDetailActivty::class.java, codeIntent(DealDetailActivty::class.java, code("Shakes", "SHAKE50")))
        assertEquals("Shakes", deal.findViewById<TextView>(R.id.tvTitle).text)
        val code = deal.findViewById<TextView>(R.id.tvCOde)
        assertEquals("GET CODE", code.text.toString())

        code.performClick()
        val first = nextStarted()
        assertEquals(DetailActivity::class.java.name, first.component!!.className)
        assertEquals("SHAKE50", (first.getSerializableExtra(Constant.KEY_CURRENT_CUPANS) as Code).cupan)
        // The first tap passes showRateMe as true and the second passes it as false, so only the
        // tap that finds the count run out asks for the rate box.
        assertTrue(first.getBooleanExtra("showRateMe", false))
        code.performClick()
        assertFalse(nextStarted().getBooleanExtra("showRateMe", false))
    }
}
