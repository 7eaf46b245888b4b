/*
 * Checks MyShardPref on fresh storage: there are no settings before the app starts, and a code
 * saved under a name is stored once, listed and deleted.
 */
package coupons.sonic.drivein.burger

import coupons.sonic.drivein.burger.DB.MyShardPref

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MyShardPrefTest : AppTest() {

    @Test
    fun storesACodeOnceListsItAndDeletesIt() {
        assertNull(MyShardPref.getAppData(app, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA))
        val code = codeOf(code("Shakes", "SHAKE50"))
        assertTrue(MyShardPref.saveCode(app, Constant.SHARD_PREF_FILE_CODE, "Shakes", code))
        // Saving under a name already in use returns false, and the file still holds one entry.
        assertFalse(MyShardPref.saveCode(app, Constant.SHARD_PREF_FILE_CODE, "Shakes", code))
        assertEquals(listOf("SHAKE50"), MyShardPref.getAllCode(app, Constant.SHARD_PREF_FILE_CODE).map { it.cupan })
        // deleteCode returns true after it removes the entry, which leaves the file empty.
        assertTrue(MyShardPref.deleteCode(app, Constant.SHARD_PREF_FILE_CODE, "Shakes"))
        assertTrue(MyShardPref.getAllCode(app, Constant.SHARD_PREF_FILE_CODE).isEmpty())
    }
}
