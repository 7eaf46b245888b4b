/*
 * Shows a list of other apps in a RecyclerView, fed by LiveData from MoreAppViewModle, with a
 * progress bar until the first result and an optional AdMob banner. The observer hides the
 * progress bar on every update and rebuilds the adapter and layout manager each time. The banner
 * depends on the AppData saved through MyShardPref.
 */
package coupons.sonic.drivein.burger

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import coupons.sonic.drivein.burger.AD.MoreAppsAdupter
import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.MoreApps
import coupons.sonic.drivein.burger.VM.MoreAppViewModle

import java.util.ArrayList

class MoreAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_app)
        //for action bar start----------------
        supportActionBar?.title="More Apps"
        //for action bar start ends

        val moreAppRecylerView:RecyclerView=findViewById(R.id.recylerview)
        val proressbar:ProgressBar=findViewById(R.id.progressBar)
        // Declared outside the observer, so each update replaces the previous adapter.
        var adupter: MoreAppsAdupter?=null
        val moreAppViewModel=ViewModelProviders.of(this).get(MoreAppViewModle::class.java)
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed on destroy.
        moreAppViewModel.getGetMoreApps().observe(this, object: Observer<ArrayList<MoreApps>>{
            override fun onChanged(moreApps: ArrayList<MoreApps>?) {
                proressbar.visibility=View.INVISIBLE
                if (moreApps!=null){
                adupter= MoreAppsAdupter(moreApps)
                // A blank MoreApps is appended to the same list already handed to the adapter, so
                // a loaded list always ends with one empty entry; for example 5 apps give 6 items.
                moreApps.add(MoreApps())
                moreAppRecylerView.layoutManager= LinearLayoutManager(this@MoreAppActivity)
                moreAppRecylerView.adapter=adupter
            }
                else{
                    // With null data the list holds only that blank entry, so the view still gets
                    // an adapter.
                    val ar= ArrayList<MoreApps>()
                    adupter= MoreAppsAdupter(ar)
                    ar.add(MoreApps())
                    moreAppRecylerView.layoutManager= LinearLayoutManager(this@MoreAppActivity)
                    moreAppRecylerView.adapter=adupter
                }

            }
        })


        val appData = MyShardPref.getAppData(this, Constant.SHARD_PREF_FILE_NAME, Constant.KEY_APP_DATA)
        //for banner ad start
        val bannerAdContaner: RelativeLayout = findViewById<RelativeLayout>(R.id.adContaner)
        // Unlike MainActivity, a missing AppData is tolerated here and simply leaves the banner
        // out.
        if (appData!=null) {
            if (appData.admobBannerAd != null) {
                if (appData.admobBannerAd!!.enable) {
                    val mAdView = AdView(this)
                    mAdView.adSize = AdSize.BANNER
                    mAdView.adUnitId = appData.admobBannerAd?.id
                    val adRequest = AdRequest.Builder().build()
                    bannerAdContaner.addView(mAdView)
                    mAdView.loadAd(adRequest)
                }

            }
            }
//for banner ad end


    }
}
