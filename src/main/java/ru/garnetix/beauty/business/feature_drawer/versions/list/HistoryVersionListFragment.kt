/*
 * Shows a paged list of app versions and reacts when one is picked for update. The adapter and
 * Paging are built in onCreate and bound to the RecyclerView in onViewCreated. Paging's onLoadMore
 * calls viewModel.loadVersions, which posts the growing list to providerList and reports the new
 * total back through updatePaging. The adapter gets the view model as its callback. openUpdateLink
 * either opens the store through the host DrawerImpl or shows a version dialog.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.FragmentHistoryVersionsBinding
import ru.garnetix.beauty.business.feature_drawer.versions.list.adapter.HistoryVersionsAdapter

class HistoryVersionListFragment : BaseAppFragment(), HistoryVersionListView,
    ErrorView.ErrorListener {

    companion object {
        private const val HISTORY_VERSION = "history_version"

        /**
         * The actual version code goes into the arguments Bundle, so it is still there when the
         * fragment is recreated.
         */
        fun newInstance(actualVersion: Int): Fragment = HistoryVersionListFragment().apply {
            arguments = Bundle().apply {
                putInt(HISTORY_VERSION, actualVersion)
            }
        }
    }

    override val viewModel: HistoryVersionListViewModel by lazy {
        ViewModelProvider(this).get(HistoryVersionListViewModel::class.java)
    }

    /**
     * Valid only between onCreateView and onDestroyView; every use goes through ?. so late calls
     * do nothing.
     */
    private var binding: FragmentHistoryVersionsBinding? = null

    private var historyVersionsAdapter: HistoryVersionsAdapter? = null
    private var paging: Paging? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryVersionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, not onViewCreated, so the loaded items outlive view recreation; it
        // also defaults the version code to 0 when there are no arguments.
        historyVersionsAdapter = HistoryVersionsAdapter(viewModel)
        historyVersionsAdapter?.actualVersionCode = arguments?.getInt(HISTORY_VERSION) ?: 0
        paging = object : Paging() {
            override fun onLoadMore(count: Int, offset: Int) {
                viewModel.loadVersions(count, offset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("История версий - список", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.history_versions))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvVersions?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
        binding?.rvVersions?.setNestedScrollingEnabled(false)
        binding?.rvVersions?.adapter = historyVersionsAdapter

        // Binds Paging to the list so that its onLoadMore can drive loadVersions.
        binding?.rvVersions?.let { paging?.bindRecyclerView(it) }

        // A null or empty list leaves the adapter's current items untouched.
        viewModel.providerList.observe(viewLifecycleOwner) { list ->
            binding?.rvVersions?.let { rvVersions ->
                if (!list.isNullOrEmpty()) {
                    val adapter = rvVersions.adapter as HistoryVersionsAdapter
                    adapter.items = list
                }
            }
        }
    }

    /**
     * size is the total number of versions loaded so far, not the size of the last page.
     */
    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun openUpdateLink(historyVersion: HistoryVersion) {
        // The dialog appears only for an incompatible version with a nonzero SDK code; an
        // incompatible version with code 0 still goes to the store.
        if (!historyVersion.isVersionCompatible && historyVersion.versionCodeFromSDK != 0) {
            showAlertDialog(historyVersion)
            return
        }

        AnalyticsHelper.sendUpdate()
        (context as DrawerImpl?)?.openStore()
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        OneButtonDialog.Builder()
                .title(App.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
                .description(App.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
                .btnText(App.getStr(R.string.ok))
                .build()
                .show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped so the old view no longer holds
        // it.
        binding?.rvVersions?.adapter = null
        binding = null
    }

    override fun onReloadView() {
        // Retry from the error view asks Paging to load again.
        paging?.load()
    }
}
