/*
 * Hosts the main screen: a four-page ViewPager of coupon, deal, favourite and slide fragments
 * linked to a TabLayout with icons, plus optional AdMob banner and interstitial ads. Ad settings
 * and the rate-box frequency come from the AppData that MyShardPref reads from shared preferences,
 * and onCreate relies on that data being present. Pressing back opens a rating dialog instead of
 * leaving.
 */
package coupons.sonic.drivein.burger

import android.app.DialogFragment
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.AppData
import coupons.sonic.drivein.burger.ui.Fragments.CoupansFragmentsList
import coupons.sonic.drivein.burger.ui.Fragments.DealsListFragment
import coupons.sonic.drivein.burger.ui.Fragments.FavFragment
import coupons.sonic.drivein.burger.ui.Fragments.RateFragment
import coupons.sonic.drivein.burger.ui.Fragments.SlideFragment

import java.util.concurrent.TimeUnit

class MainActivity : FragmentActivity() {

    /**
     * Tab icons by position: the order must match DemoCollectionPagerAdapter.getItem, and the
     * array needs at least as many entries as getCount returns (4), because the tab loop indexes
     * it by tab number.
     */
    private val imageResId = intArrayOf(
            R.drawable.ic_coupan_black,
            R.drawable.ic_deal_black,
            R.drawable.ic_favorite_back,
            R.drawable.ic_navicon_black)

    private var mViewPager: ViewPager? = null
    private var appData: AppData? = null
    private var mDemoCollectionPagerAdapter: DemoCollectionPagerAdapter? = null
    private lateinit var bannerAdContaner:RelativeLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        // ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
        val fragmentManager = getSupportFragmentManager()
        mDemoCollectionPagerAdapter = DemoCollectionPagerAdapter(
                fragmentManager)
        mViewPager = findViewById(R.id.pager)
        var tablayout: TabLayout = findViewById(R.id.tablayout)

        mViewPager?.adapter = mDemoCollectionPagerAdapter
        tablayout.setupWithViewPager(mViewPager)

        val count = tablayout.tabCount

        // Icons can only be set after setupWithViewPager, which creates one tab per adapter page;
        // with 4 pages i runs from 0 to 3.
        for (i in 0..count - 1) {
            tablayout.getTabAt(i)?.setIcon(imageResId[i])
        }

        appData=MyShardPref.getAppData(this, Constant.SHARD_PREF_FILE_NAME,Constant.KEY_APP_DATA)
        bannerAdContaner= findViewById<RelativeLayout>(R.id.adContaner)
        // The banner is built in code and added to adContaner only when the stored config has a
        // banner entry with enable set; otherwise the container stays empty.
        if (appData?.admobBannerAd!=null){
           if (appData?.admobBannerAd!!.enable){
               val mAdView = AdView(this)
               mAdView.adSize=AdSize.BANNER
               mAdView.adUnitId=appData?.admobBannerAd?.id
               val adRequest = AdRequest.Builder().build()
               bannerAdContaner.addView(mAdView)
               mAdView.loadAd(adRequest)
           }

        }
        // The interstitial is held in the companion object, so it outlives this activity instance;
        // it is built on the application context so that it keeps no activity alive. It is
        // replaced each time onCreate runs with full-screen ads enabled.
        if (appData?.admobFullScreenAds!=null){
            if (appData?.admobFullScreenAds!!.enable){
                mInterstitialAd = InterstitialAd(applicationContext)
                mInterstitialAd?.adUnitId=appData?.admobFullScreenAds?.id
                mInterstitialAd?.loadAd(AdRequest.Builder().build())

                // After each close a new request is made, so another ad is loading for the next
                // display.
                mInterstitialAd?.adListener=object : AdListener(){
                    override fun onAdClosed() {
                        super.onAdClosed()
                        mInterstitialAd?.loadAd(AdRequest.Builder().build())
                    }
                }
            }

        }
        // The !! makes onCreate throw if the stored AppData, its rateUs entry or its frequency is
        // null; the value goes into the shared Constant.rateBoxCount.
        Constant.rateBoxCount=appData?.rateUs?.frequency!!
        // Passes today's day number since the epoch to MyShardPref.firstTime; for example
        // 1,700,000,000,000 ms becomes day 19675, because toDays truncates.
        MyShardPref.firstTime(this,Constant.SHARD_PREF_FILE_NAME,Constant.SHARD_KEY_FIREST_TIME,TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()))




    }

    /**
     * Does not call super, so back never finishes the activity here; it only shows RateFragment as
     * a dialog.
     */
    override fun onBackPressed() {
        val newFragment = RateFragment()
      val manager = fragmentManager!!
        newFragment.show(manager, "df")
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog)

    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so each
     * call builds a new instance; positions past 3 give null.
     */
    class DemoCollectionPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(i: Int): Fragment? {
            when (i) {
                0 -> return CoupansFragmentsList()
                1 -> return DealsListFragment()
                2 -> return FavFragment()
                3 -> return SlideFragment()
                else -> return null
            }
        }

        override fun getCount(): Int {
            return 4
        }

    }

    companion object {


        var mInterstitialAd: InterstitialAd? = null

        }



}
