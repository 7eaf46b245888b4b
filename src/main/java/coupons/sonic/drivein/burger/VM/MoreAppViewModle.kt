/*
 * Fetches the moreApps node a single time and exposes its entries as an ArrayList of MoreApps
 * through LiveData. getGetMoreApps builds the holder and starts loadApps only when none exists
 * yet, so repeated calls share one result and one query.
 */
package coupons.sonic.drivein.burger.VM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import coupons.sonic.drivein.burger.Model.MoreApps

class MoreAppViewModle:ViewModel() {
    private var dataMutableLiveData: MutableLiveData<ArrayList<MoreApps>>? = null
    private var database = FirebaseDatabase.getInstance()

    fun getGetMoreApps(): LiveData<ArrayList<MoreApps>> {
        if (dataMutableLiveData == null) {
            dataMutableLiveData = MutableLiveData()
            loadApps()
        }
        return this.dataMutableLiveData!!

    }

    private fun loadApps() {
        val myRef = database.getReference("moreApps")
        val list = ArrayList<MoreApps>()

        // A one-shot listener: later database changes are not delivered, so the list reflects the
        // data at load time.
        myRef.addListenerForSingleValueEvent((object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                dataMutableLiveData?.value = null
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                for (eachMoreApp in snapshot.children ){
                    // The !! throws if an entry decodes to null.
                    val app = eachMoreApp.getValue(MoreApps::class.java)!!
                    list.add(app)
                }
                dataMutableLiveData?.value = list
            }


        }))
    }
    private val TAG="appdataviewmodle"


}
