package coupons.sonic.drivein.burger.AD

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.DealDetailActivty
import coupons.sonic.drivein.burger.MainActivity
import coupons.sonic.drivein.burger.Model.AppData
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.R

/**
 * Rows are read from dataSet by position. activity must not be null, because init dereferences it
 * with !!.
 */
open class CodeListAdupter (private val dataSet: List<Code>, val activity : FragmentActivity?) : RecyclerView.Adapter<CodeListAdupter.ViewHolder>() {

    protected var appData : AppData?=null

    companion object {
        private var TAG = "CustomAdapter"
    }

    init {
        // App data is read once here, so later changes to the stored prefs are not seen by this
        // adapter.
        appData = MyShardPref.getAppData(activity!!, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)
    }

    // Provide a reference to the views for each data item
    // in a view holder.
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        init {
            // Define click listener for the ViewHolder's View.
            v.setOnClickListener {
            }
        }
        val tvLikes : TextView = v.findViewById<TextView>(R.id.tvLikes)
        val tvUseToday : TextView = v.findViewById(R.id.tvUseToday)
        val tvSeccussRate : TextView = v.findViewById(R.id.tvSuccessRate)
        val tvTitle : TextView = v.findViewById(R.id.tvTitle)
        val photo : ImageView = v.findViewById(R.id.photo)
        val btGetCode : Button = v.findViewById(R.id.btGetCOde)
        val btDelete : ImageView = v.findViewById(R.id.btDelete)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item

        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.coupan_row, viewGroup, false)

        return ViewHolder(v)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Get element from your dataset at this position and replace the
        // contents of the view with that element

        Picasso.get().load(dataSet[position].photo).resize(300, 150).centerCrop().into(viewHolder.photo);
        viewHolder.tvTitle.text = dataSet[position].name
        viewHolder.tvSeccussRate.text = "Success rate ${dataSet[position].successful}"
        viewHolder.tvLikes.text = "${dataSet[position].likes} Likes"
        viewHolder.tvUseToday.text = "${dataSet[position].todayusers} use today"
        viewHolder.btGetCode.setOnClickListener {
            val context = viewHolder.btGetCode.context
            val intent = Intent(context, DealDetailActivty::class.java)
            intent.putExtra(Constant.KEY_CURRENT_CUPANS, dataSet[position])
            context.startActivity(intent)
            showRateMe()
            // Constant.admobInterstitialCount is a countdown shared by all lists. With
            // enableAfterClicks = 3, a click at 0 resets it to 3, shows the ad and drops it to 2.
            // Two more clicks bring it to 0, and the third click shows the ad again.
            if (Constant.admobInterstitialCount == 0) {
                // !! throws if app data or its ads config is missing, but only when the countdown
                // is at zero.
                Constant.admobInterstitialCount = appData?.admobFullScreenAds?.enableAfterClicks!!
                MainActivity.mInterstitialAd?.let { ins->
                    if (ins.isLoaded) {
                        ins.show()
                    }
                }
            }
            Constant.admobInterstitialCount--
        }
    }

    /**
     * Subclasses override this hook. The base version only logs.
     */
    protected open fun showRateMe() {
        Log.d(TAG, "showing rate me ")
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

}
