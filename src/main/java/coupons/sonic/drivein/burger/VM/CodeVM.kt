/*
 * Reads all children of the codes node once and publishes them as a list of Code through LiveData.
 * The first getCodes call creates the holder and starts the read; later calls reuse it, so the
 * query runs once per ViewModel.
 */
package coupons.sonic.drivein.burger.VM

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import coupons.sonic.drivein.burger.Model.Code

class CodeVM:ViewModel() {
    private var code: MutableLiveData<List<Code>>? = null
    var database: FirebaseDatabase = FirebaseDatabase.getInstance()
    fun getCodes(): LiveData<List<Code>> {
        Log.d(TAG,"loading code")
        if (code == null) {
            code = MutableLiveData()
            loadCupans()
        }

        return this.code!!
    }

    private fun loadCupans() {
        val myRef = database.getReference("codes")
        val codeList = ArrayList<Code>()

        // Firebase delivers these callbacks on the main thread, so setting value directly is
        // allowed; a cancelled read publishes null instead of a list.
        myRef.addListenerForSingleValueEvent((object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
             code?.value=null
            }
            override fun onDataChange(snapshot: DataSnapshot) {
                for (each in snapshot.children)
                {
                    // Throws if a child decodes to null.
                    val value = each.getValue(Code::class.java)!!
                    codeList.add(value)
                }
                code?.value = codeList
            }
        }))
    }
    val TAG="code vm"
}
