/*
 * Side panel of links. More apps and about us both open MoreAppActivity. Share sends a fixed
 * plain-text message containing the app's store link to another app. The header shows the launcher
 * icon, loaded by Picasso into a round image view. Every handler starts an activity from this
 * fragment's host.
 */
package coupons.sonic.drivein.burger.ui.Fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.squareup.picasso.Picasso

import coupons.sonic.drivein.burger.MoreAppActivity
import coupons.sonic.drivein.burger.R

import de.hdodenhof.circleimageview.CircleImageView

class SlideFragment : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.slide_fragmnent, container, false)

        view.findViewById<TextView>(R.id.tv_more_apps).setOnClickListener {
            startActivity(Intent(activity, MoreAppActivity::class.java))
        }

        // Opens the same target as more apps, with no extra to tell the two apart.
        view.findViewById<TextView>(R.id.tv_about_us).setOnClickListener {
            startActivity(Intent(activity, MoreAppActivity::class.java))
        }

        view.findViewById<TextView>(R.id.tv_share_this_app).setOnClickListener {


            // ACTION_SEND with type text/plain is matched by any app that accepts plain text;
            // because no chooser wrapper is used, the system's usual resolution decides which app
            // opens.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "Hello, I found this great discount codes. Free to use now: https://play.google.com/store/apps/details?id=coupons.sonic.drivein.burger")
                type = "text/plain"
            }

            startActivity(sendIntent)
        }

        val imageView = view.findViewById<CircleImageView>(R.id.icon)

        // Picasso loads the launcher mipmap resource into the CircleImageView, which draws it
        // cropped to a circle.
        Picasso.get().load(R.mipmap.ic_launcher).into(imageView)

        return view
    }
}
