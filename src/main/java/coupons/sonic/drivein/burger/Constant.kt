/*
 * Holds preference file names and keys, plus two mutable counters shared across screens while the
 * process lives.
 */
package coupons.sonic.drivein.burger

object Constant {
    val SHARD_PREF_FILE_NAME = "SHARD_PREF_FILE_NAME"

    val KEY_APP_DATA = "KEY_APP_DATA"

    val KEY_CURRENT_CUPANS = "KEY_CURRENT_CUPANS"

    val SHARD_PREF_FILE_CODE = "SHARD_PREF_CODE_"

    /**
     * Decremented on each code tap in DealDetailActivty.
     */
    var rateBoxCount : Int = 0

    var admobInterstitialCount : Int = 0

    val SHARD_PREFF_FIRST_TIME_FILE = "SHARD_PREFF_FIRST_TIME_FILE"

    val SHARD_KEY_FIREST_TIME = "SHARD_KEY_FIREST_TIME"

    val FIREBASE_TOKEN = "FIREBASE_TOKEN"


}
