/*
 * Dialog that asks the user to rate the app, built from the rate_me layout. Its message comes from
 * the AppData cached in shared preferences. The rate button opens this app's store page, and the
 * later button either finishes the host activity or just closes the dialog. It extends the
 * framework android.app.DialogFragment, so activity is the platform Activity.
 */
package coupons.sonic.drivein.burger.ui.Fragments

import android.app.Dialog
import android.app.DialogFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.R

class RateFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.rate_me, container, false)
        val tvRateMeMessage = view.findViewById<TextView>(R.id.tvRateMeMessage)
        val btLater = view.findViewById<TextView>(R.id.btLater)
        val btNow = view.findViewById<TextView>(R.id.btNow)
        // If no AppData is saved or it has no rateUs message, the safe calls give null and the
        // text view shows nothing.
        tvRateMeMessage.text = MyShardPref.getAppData(activity, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)?.rateUs?.message
        btNow.setOnClickListener {

            // The store page is keyed by this app's own package name.
            val appPackageName = activity.packageName
            // The market: scheme opens the store app; if no activity handles it,
            // ActivityNotFoundException falls back to the web address.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }

        }
        btLater.setOnClickListener {
            // isAdded keeps a late click from using activity after the dialog has been detached.
            if (isAdded) {
                // Matching on simple class name means that under MainActivity, choosing later
                // closes the whole activity; under any other host, only this dialog closes.
                if(activity.javaClass.simpleName == "MainActivity"){
                    activity.finish()
                }
                else{
                dismiss()}
            }
        }
        return view
    }


}
