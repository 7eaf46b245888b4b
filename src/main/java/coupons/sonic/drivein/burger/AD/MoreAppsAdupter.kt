/*
 * Shows a list of apps in a RecyclerView, with a final row drawn from a separate layout.
 * getItemViewType picks the row kind from the position, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills the app rows with an image loaded by Picasso, a
 * title and an install button that opens the app's download link. The same list backs the item
 * count, the type choice and the binding, so its last element is never shown as an app row.
 */
package coupons.sonic.drivein.burger.AD

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.squareup.picasso.Picasso

import coupons.sonic.drivein.burger.Model.MoreApps
import coupons.sonic.drivein.burger.R

import de.hdodenhof.circleimageview.CircleImageView

class MoreAppsAdupter(private val mDataSet: ArrayList<MoreApps>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds 0 against MORE_APPS_TYPE's 1, so the two row kinds keep separate pools of recycled
     * holders; it can be read from outside but set only inside the class.
     */
    var ABOUT_US_TYPE = 0
        private set
    val MORE_APPS_TYPE = 1

    // The last item is the "about us" row, all others are app rows
    override fun getItemViewType(position: Int): Int {
        // For a list of 5 items, position 4 is the about-us row and positions 0 to 3 are app rows;
        // an empty list has no positions, so this check is never reached.
        if (position == mDataSet.size - 1) {
            Log.d(TAG, "ABOUT_US_TYPE")
            return ABOUT_US_TYPE
        }

        return MORE_APPS_TYPE
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than MORE_APPS_TYPE gets the about-us layout.
        return if (viewType == MORE_APPS_TYPE) {
            val v =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.more_app_row, viewGroup, false)

             ViewHolder(v)

        } else {
            val v =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.about_us, viewGroup, false)
             ViewHolderAboutUs(v)
        }


    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's recorded type rather than the position, so the cast below
        // always matches the layout inflated for that holder.
        val itemViewType = viewHolder.itemViewType

        if (itemViewType == MORE_APPS_TYPE) {
            val MyviewHolder = viewHolder as ViewHolder
            Picasso.get().load(mDataSet[position].photo).into(MyviewHolder.photo)
            MyviewHolder.tvTitle.text = mDataSet[position].title
            // The lambda keeps the position passed to this bind, and a recycled holder gets a new
            // listener the next time it is bound.
            MyviewHolder.btInstall.setOnClickListener {
                val i = Intent(Intent.ACTION_VIEW,
                    Uri.parse(mDataSet[position].linkToDownload))
                // Starts the activity through the button's context, since the adapter keeps no
                // context of its own.
                viewHolder.btInstall.context.startActivity(i)
            }
        } else if (itemViewType == ABOUT_US_TYPE) {
        }


    }


    class ViewHolderAboutUs(v: View) : RecyclerView.ViewHolder(v)


    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tvTitle: TextView
        val photo: CircleImageView
        val btInstall: TextView

        init {

            // Define click listener for the ViewHolder's View.
            v.setOnClickListener {
                // adapterPosition is read when the click happens, so it reports the row the holder
                // shows at that moment.
                Log.d(TAG, "Element " + adapterPosition + " clicked.")
            }
            tvTitle = v.findViewById(R.id.tvTitle)
            photo = v.findViewById(R.id.photo)
            btInstall = v.findViewById(R.id.btInstall)
        }
    }


    override fun getItemCount(): Int {
        return mDataSet.size
    }

    companion object {
        private var TAG = "CustomAdapter"
    }
}
