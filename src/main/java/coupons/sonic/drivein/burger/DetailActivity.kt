/*
 * Shows the details of one coupon passed in through the launching intent and offers favourite,
 * share and copy actions for it. onCreate reads the stored app data and the coupon, fills the
 * views, and then registers this activity as the click listener for all three action buttons.
 * onClick then works on the code field and the bound views, so it relies on onCreate having set
 * them first. The stored app data also decides whether a rating dialog is shown and whether a
 * banner ad is added.
 */
package coupons.sonic.drivein.burger

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso

import coupons.sonic.drivein.burger.DB.MyShardPref
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.ui.Fragments.RateFragment

import java.util.concurrent.TimeUnit

open class DetailActivity : AppCompatActivity(), View.OnClickListener {

    protected lateinit var tvLikes: TextView
    protected lateinit var tvUseToday: TextView
    protected lateinit var tvSeccussRate: TextView
    protected lateinit var tvTitle: TextView
    protected lateinit var photo: ImageView
    protected lateinit var tvCode: TextView
    protected lateinit var btCopyCode: ImageView
    protected lateinit var btShare: ImageView
    protected lateinit var btFav: ImageView
    /**
     * Nullable holder for the coupon on screen; onCreate sets it from the intent extra, and the
     * favourite, share and copy actions all read it.
     */
    protected  var code: Code? = null
    protected lateinit var tvDateToEnd: TextView
    protected lateinit var tvStatus: TextView

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.btFav -> {
                    // saveCode stores the coupon under its name and returns a Boolean. True shows
                    // the added message; false shows the already-in-favourites message.
                    if (MyShardPref.saveCode(
                            v.context,
                            Constant.SHARD_PREF_FILE_CODE,
                            code?.name.toString(),
                            code!!
                        )
                    )
                        // Every snackbar in this class is anchored to the share button's view,
                        // whichever button was pressed.
                        Snackbar.make(btShare, getString(R.string.added_to_fav), Snackbar.LENGTH_SHORT)
                            .show()
                    else
                        Snackbar.make(btShare,  getString(R.string.aleady_in_fav), Snackbar.LENGTH_SHORT)
                            .show()
                }
                R.id.btShare -> {
                    // A plain ACTION_SEND with text/plain, so any app that accepts shared text can
                    // handle it.
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Use ${code?.cupan} for ${code?.name} Get more deals at: https://play.google.com/store/apps/details?id=$packageName"
                    )
                    shareIntent.type = "text/plain"
                    startActivity(shareIntent)
                }


                // Puts the coupon text on the system clipboard as plain text with a fixed label,
                // then confirms with a snackbar.
                R.id.btCopy -> {
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "Copied Text",
                            code?.cupan.toString()
                        )
                    )
                    Snackbar.make(btShare,  getString(R.string.copied), Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        val appData = MyShardPref.getAppData(
            this,
            Constant.SHARD_PREF_FILE_NAME,
            Constant.KEY_APP_DATA
        )
        // The cast assumes the launching intent always carries a Code under this key.
        code = intent.getSerializableExtra(Constant.KEY_CURRENT_CUPANS) as Code
        // The rating logic runs only when the caller asks for it; if the extra is absent it
        // defaults to false.
        val showRateMe = intent.getBooleanExtra("showRateMe", false)
        if (showRateMe) {
            // Stores the configured frequency in a shared static counter, which the log at the end
            // of onCreate prints.
            Constant.rateBoxCount = appData?.rateUs?.frequency!!
            // Whole days since the epoch, so the window check below compares day counts.
            val currentDay = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
            val firstTimeOpened = MyShardPref.getFirstTime(
                this,
                Constant.SHARD_PREFF_FIRST_TIME_FILE,
                Constant.SHARD_KEY_FIREST_TIME
            )
            // The end of the rating window is disableAfter days added to the stored first-open
            // value. For example, a first-open value of 19000 and disableAfter of 30 gives 19030,
            // so the dialog shows while currentDay is 19029 or less.
            val disableAfter: Long = appData?.rateUs?.disableAfter!! + firstTimeOpened
            if (appData?.rateUs?.enable == true && disableAfter>currentDay) {
                val newFragment = RateFragment()
                newFragment.show(fragmentManager!!, "df")
                newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog)
            }
        }

        tvLikes = findViewById(R.id.tvLikes)
        tvUseToday = findViewById(R.id.tvUseToday)
        tvSeccussRate = findViewById(R.id.tvSuccessRate)
        tvTitle = findViewById(R.id.tvTitle)
        photo = findViewById(R.id.photo)
        tvCode = findViewById(R.id.tvCOde)
        btCopyCode = findViewById(R.id.btCopy)
        btShare = findViewById(R.id.btShare)
        btFav = findViewById(R.id.btFav)
        tvDateToEnd = findViewById(R.id.tvDateToEnd)
        tvStatus = findViewById(R.id.tvstatus)
        tvTitle.text = code?.name
        tvLikes.text = code?.likes.toString() + getString(R.string.likes)
        tvCode.text = code?.cupan
        tvSeccussRate.text = getString(R.string.success_rate) + "${code?.successful}"
        tvUseToday.text = code?.todayusers.toString() + getString(R.string.use_today)
        tvDateToEnd.text = getString(R.string.ends) + code?.dateToEnd
        // Only an explicit true counts as verified; false or a missing value shows the unverified
        // status.
        if (code?.verified == true) {
            tvStatus.text = getString(R.string.status_verified)
        } else {
            tvStatus.text = getString(R.string.status_unverifiend)

        }
        // Picasso loads the coupon photo into the image view and also loads the three button icons
        // from drawables.
        Picasso.get().load(code?.photo).into(photo)
        Picasso.get().load(R.drawable.share_coupon_blue).into(btShare)
        Picasso.get().load(R.drawable.favorite_blue).into(btFav)
        Picasso.get().load(R.drawable.copy_blue).into(btCopyCode)
        // All three buttons share this activity's onClick, which tells them apart by view id.
        btShare.setOnClickListener(this)
        btCopyCode.setOnClickListener(this)
        btFav.setOnClickListener(this)
        /*Add AdMob Ads*/
        val bannerAdContaner=findViewById<RelativeLayout>(R.id.adContaner)
        // The banner is built in code only when the stored config enables it. The unit id and size
        // are set before the view is added to its container and the ad request is made.
        if (appData?.admobBannerAd?.enable == true) {
            val mAdView = AdView(this)
            mAdView.adSize = AdSize.BANNER
            mAdView.adUnitId =appData.admobBannerAd?.id
            val adRequest = AdRequest.Builder()
            bannerAdContaner.addView(mAdView)
            mAdView.loadAd(adRequest.build())

        }


        // Debug log of the rating counter; it shows whatever value the counter held before this
        // screen opened unless the rating branch above changed it.
        Log.d("DetailActivityTAG", "" + Constant.rateBoxCount)
    }
}
