/*
 * Does the same as CodeVM but for the deals node: getDeals creates the LiveData on its first call
 * and triggers one read, and later calls return that same holder. Each child is decoded into a
 * Code, and the list is published when the snapshot arrives.
 */
package coupons.sonic.drivein.burger.VM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import coupons.sonic.drivein.burger.Model.Code

class DealsVM:ViewModel() {
    private var code: MutableLiveData<List<Code>>? = null
    var database: FirebaseDatabase = FirebaseDatabase.getInstance()
    fun getDeals(): LiveData<List<Code>> {
        if (code == null) {
            code = MutableLiveData()
            loadDeals()
        }

        return this.code!!

    }

    private fun loadDeals() {
        val myRef = database.getReference("deals")
        // Filled only inside onDataChange, then handed to LiveData as a whole.
        val codeList = ArrayList<Code>()

        myRef.addListenerForSingleValueEvent((object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                // Observers get null, not an empty list, on cancellation.
                code?.value=null
            }
            override fun onDataChange(snapshot: DataSnapshot) {
                for (each in snapshot.children)
                {
                    val value = each.getValue(Code::class.java)!!
                    codeList.add(value)
                }
                code?.value = codeList
            }
        }))
    }
}
