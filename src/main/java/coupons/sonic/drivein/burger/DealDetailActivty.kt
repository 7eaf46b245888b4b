/*
 * Turns the inherited tvCode view into an accented "GET CODE" button; tapping it opens a fresh
 * DetailActivity carrying the inherited code, decrements the shared rate counter, and asks for a
 * rating once that counter hits -1.
 */
package coupons.sonic.drivein.burger

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.AppData

class DealDetailActivty : DetailActivity() {

    private var appData : AppData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tvCode.setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent))
        tvCode.text = "GET CODE"
        tvCode.setPadding(8,8,8,8)


        appData = MyShardPref.getAppData(this, Constant.SHARD_PREF_FILE_NAME , Constant.KEY_APP_DATA)


        tvCode.setTextColor(ContextCompat.getColor(this,R.color.colorText))


        tvCode.setOnClickListener { v ->
            var context = v.context;
            var intent = Intent(context,DetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(Constant.KEY_CURRENT_CUPANS,code)

            // Starting from its initial 0, the first tap gives -1 and adds showRateMe; later taps
            // reach -2, -3 and skip the flag unless the counter is reset.
            Constant.rateBoxCount = Constant.rateBoxCount - 1

            // ask for a rating on the first opening after the count runs out
            if(Constant.rateBoxCount == -1){
                intent.putExtra("showRateMe",true)

            }
            startActivity(intent)
        }


    }


}
