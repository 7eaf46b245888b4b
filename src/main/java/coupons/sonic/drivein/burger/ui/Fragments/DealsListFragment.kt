/*
 * Replaces the base list's source with DealsVM and its adapter with DealListAdupter, and waits to
 * load until the page is shown to the user.
 */
package coupons.sonic.drivein.burger.ui.Fragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import coupons.sonic.drivein.burger.AD.DealListAdupter
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.VM.DealsVM

class DealsListFragment : CoupansFragmentsList() {
    private var isVisibal = false
    /**
     * The first true hint sets the flag and loads; a later false hint leaves the flag true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isVisibal = isVisibleToUser
            intiDataSet()
        }

    }

    override fun intiDataSet() {
        // The base onActivityCreated also calls this, but before the page is visible it returns at
        // once, and isAdded stops loading while the fragment is not attached.
        if (isVisibal && isAdded) {
            progressBar?.visibility = View.INVISIBLE
            val model = ViewModelProviders.of(this).get(DealsVM::class.java)
            model.getDeals().observe(
                this,
                Observer<List<Code>> { codes ->
                    if (codes != null) {
                        // Assigned to mCodeListAdupter, so DealListAdupter must be a
                        // CodeListAdupter subtype.
                        mCodeListAdupter = DealListAdupter(codes, activity)
                        recyclerView?.layoutManager = LinearLayoutManager(activity)
                        recyclerView?.adapter = mCodeListAdupter
                    }
                })
        }
    }
}
