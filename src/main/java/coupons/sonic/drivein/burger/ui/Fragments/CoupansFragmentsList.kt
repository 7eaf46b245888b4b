/*
 * Shows a list of codes from a view model in a RecyclerView and hides the progress bar once the
 * first result arrives. onCreateView finds the list and the progress bar, then onActivityCreated
 * calls intiDataSet, which subclasses override to load from another source into another adapter.
 * The protected fields are how subclasses share these views and the adapter.
 */
package coupons.sonic.drivein.burger.ui.Fragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import coupons.sonic.drivein.burger.AD.CodeListAdupter
import coupons.sonic.drivein.burger.Model.Code
import coupons.sonic.drivein.burger.R
import coupons.sonic.drivein.burger.VM.CodeVM

open class CoupansFragmentsList : Fragment() {
    var TAG = "CoupansFragmentsList"
    private var isVisibal = false
    protected var mCodeListAdupter: CodeListAdupter? = null
    protected var recyclerView: RecyclerView? = null
    protected var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_coupans_list_view, container, false)


        // Both views are looked up here so that intiDataSet, which runs later from
        // onActivityCreated, finds them already set.
        recyclerView = view.findViewById(R.id.CoupansListView)
        progressBar = view.findViewById(R.id.progressBar)



        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view already exists at this point, so recyclerView and progressBar are assigned; a
        // subclass override decides what this call loads.
        intiDataSet()
    }

    open fun intiDataSet() {


        // ViewModelProviders.of(this) scopes CodeVM to this fragment, so the same instance and its
        // data survive a configuration change.
        val model = ViewModelProviders.of(this).get(CodeVM::class.java)

        // With the fragment as lifecycle owner, the callback fires only while the fragment is
        // active, and each emission builds a new adapter rather than updating the old one.
        model.getCodes().observe(this, Observer<List<Code>> { codes ->
            progressBar?.visibility = View.INVISIBLE
            // A null list leaves the RecyclerView empty, but the progress bar has already been
            // hidden.
            if (codes != null) {
                mCodeListAdupter = CodeListAdupter(codes, activity)
                recyclerView?.layoutManager = LinearLayoutManager(activity!!)
                recyclerView?.adapter = mCodeListAdupter
            }

        })
    }


}
