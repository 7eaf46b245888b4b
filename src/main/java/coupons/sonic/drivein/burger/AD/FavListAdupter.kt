/*
 * Lists saved favourite codes with a delete icon on each row. A tap on the icon deletes the code
 * from stored favourites by name. Only when that succeeds is the code dropped from the in-memory
 * list and the RecyclerView told; otherwise a Snackbar reports the failure.
 */
package coupons.sonic.drivein.burger.AD

import android.support.design.widget.Snackbar
import android.support.v4.app.FragmentActivity
import android.view.View

import com.squareup.picasso.Picasso

import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.R

class FavListAdupter(private var codeList: ArrayList<Code>, val context : FragmentActivity?) : CodeListAdupter(codeList, context) {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        viewHolder.btDelete.visibility = View.VISIBLE
        Picasso.get().load(R.drawable.delete_blue).into(viewHolder.btDelete)

        viewHolder.btDelete.setOnClickListener {
            val context = it.context
            val appData = MyShardPref.getAppData(context, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)
            // Each delete attempt refills the shared interstitial countdown from
            // enableAfterClicks.
            Constant.admobInterstitialCount = appData?.admobFullScreenAds?.enableAfterClicks!!
            if (MyShardPref.deleteCode(it.context, Constant.SHARD_PREF_FILE_CODE, "${codeList[position].name}" )) {

                Snackbar.make(viewHolder.itemView, "Item removed", Snackbar.LENGTH_SHORT)
                        .show()
                codeList.removeAt(position)
                notifyItemRemoved(position)
                // The position used here was captured at bind time. Rebinding the following rows
                // gives them listeners with their shifted positions: after removing row 1 of 4,
                // the old row 2 rebinds as row 1.
                notifyItemRangeChanged(position, codeList.size);
            } else {
                Snackbar.make(viewHolder.itemView, "Unable to remove item", Snackbar.LENGTH_SHORT)
                        .show()
            }
        }
    }
}
