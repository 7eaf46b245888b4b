/*
 * Lists the codes saved in shared preferences under Constant.SHARD_PREF_FILE_CODE, reusing the
 * base list's views and loading only once the page becomes visible.
 */
package coupons.sonic.drivein.burger.ui.Fragments

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import coupons.sonic.drivein.burger.AD.FavListAdupter
import coupons.sonic.drivein.burger.Constant
import coupons.sonic.drivein.burger.DB.MyShardPref

class FavFragment : CoupansFragmentsList() {
    private var isVisibal = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isVisibal = isVisibleToUser
            intiDataSet()
        }

    }

    override fun intiDataSet() {
        if (isVisibal && isAdded) {
            progressBar?.visibility = View.INVISIBLE

            // The saved codes are read again on each visible hint, so codes saved since the last
            // showing appear; with no observer, changes made while the page is shown appear only
            // on the next hint.
            mCodeListAdupter = FavListAdupter(MyShardPref.getAllCode(activity?.applicationContext!!, Constant.SHARD_PREF_FILE_CODE), activity!!)
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.adapter = mCodeListAdupter
        }
    }
}
