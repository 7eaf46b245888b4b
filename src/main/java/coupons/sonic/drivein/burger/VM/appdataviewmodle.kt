/*
 * Builds one AppData from the children of the appData node and serves it through LiveData.
 * getAppData creates the holder and runs loadAppData only on its first call. Instead of decoding
 * the whole node at once, the listener walks each child and copies known keys into the matching
 * field, decoding nested objects as RateUs or GoogleAdmobAds.
 */
package coupons.sonic.drivein.burger.VM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import coupons.sonic.drivein.burger.Model.AppData
import coupons.sonic.drivein.burger.Model.GoogleAdmobAds
import coupons.sonic.drivein.burger.Model.RateUs

class appdataviewmodle : ViewModel() {
    private var dataMutableLiveData: MutableLiveData<AppData>? = null
    private var database = FirebaseDatabase.getInstance()

    fun getAppData(): LiveData<AppData> {
        if (dataMutableLiveData == null) {
            dataMutableLiveData = MutableLiveData()
            loadAppData()
        }
        return this.dataMutableLiveData!!

    }

    private fun loadAppData() {
        val myRef = database.getReference("appData")
        // Created once per load and filled in place by the listener.
        val myAppData = AppData()

        myRef.addListenerForSingleValueEvent((object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                dataMutableLiveData?.value = null
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                for (each in snapshot.children) {
                    // Matching is case-sensitive on the exact key text; unknown keys are skipped
                    // and their fields stay null, so a child named startUpAppId would not match
                    // startupAppID.
                    when (each.key) {
                        "startupAppID" -> {
                            myAppData.startUpAppId =
                                    each.getValue(Long::class.java)
                        }
                        "RateUs" -> {
                            myAppData.rateUs =
                                    each.getValue(RateUs::class.java)
                        }
                        "AdmobAppID" -> {
                            myAppData.admobAppID =
                                    each.getValue(String::class.java)
                        }
                        "AdmobfullScreenAds" -> {
                            myAppData.admobFullScreenAds =
                                    each.getValue(GoogleAdmobAds::class.java)
                        }
                        "AdmobBannerAds" -> {
                            myAppData.admobBannerAd =
                                    each.getValue(GoogleAdmobAds::class.java)
                        }
                        "backgroundImage" -> {
                            myAppData.backgroundImage =
                                    each.getValue(String::class.java)
                        }
                    }
                }

                // AppData is published even when no key matched, so observers get an object with
                // all fields null rather than null itself; null only signals cancellation.
                dataMutableLiveData?.value = myAppData
            }
        }))
    }
    private val TAG="appdataviewmodle"


}
