/*
 * Shows a paged list of app versions and lets the user open the store page to update. The view
 * model doubles as the adapter's click callback. Paging asks the view model for each slice, and
 * the view model answers in two ways: it calls updatePaging, and it posts the growing list into
 * providerList, whose observer hands it to the adapter. The actual version code reaches the
 * adapter through the arguments, under the same key that newInstance writes.
 */
package ru.garnetix.beauty.business.module.versions.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentHistoryVersionsBinding
import ru.garnetix.beauty.business.module.versions.list.adapter.HistoryVersionCallback
import ru.garnetix.beauty.business.module.versions.list.adapter.HistoryVersionsAdapter

class HistoryVersionListFragment : BaseAppFragment(), HistoryVersionListView, ErrorView.ErrorListener {
    override val viewModel: HistoryVersionListViewModel by lazy {
        ViewModelProvider(this).get(HistoryVersionListViewModel::class.java)
    }

    private var historyVersionsAdapter: HistoryVersionsAdapter? = null
    private var binding: FragmentHistoryVersionsBinding? = null
    private var paging: Paging? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHistoryVersionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast holds because the view model implements HistoryVersionListViewModelInterface,
        // which extends HistoryVersionCallback, so adapter clicks reach onUpdateClicked.
        historyVersionsAdapter = HistoryVersionsAdapter(viewModel as HistoryVersionCallback)
        // Falls back to 0 when there are no arguments or the key is absent.
        historyVersionsAdapter?.setActualVersionCode(arguments?.getInt("history_version") ?: 0)
        // Created once per fragment instance rather than per view, and every load request is
        // forwarded with its limit and offset to loadVersions.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadVersions(limit, offset)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("История версий - список", this)
        disableDrawer()
        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.history_versions))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvVersions?.apply {
            setNestedScrollingEnabled(false)
            adapter = historyVersionsAdapter
            binding?.rvVersions?.let { paging?.bindRecyclerView(it) }
        }

        // Null or empty emissions are ignored, so the adapter keeps the items it last showed; the
        // initial value of providerList is such an empty list.
        viewModel.providerList.observe(viewLifecycleOwner) {
            binding?.rvVersions?.let { rvVersions ->
                if (!it.isNullOrEmpty()) {
                    (rvVersions.adapter as HistoryVersionsAdapter).setItems(it)
                }
            }
        }

    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun openUpdateLink(historyVersion: HistoryVersion) {
        // The store page opens when the version is compatible or versionCodeFromSDK is 0; any
        // other case shows a dialog quoting that code instead.
        if (historyVersion.isVersionCompatible || historyVersion.versionCodeFromSDK == 0) {
            AnalyticsHelper.sendUpdate()
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.garnetix.beauty.business")))
        } else showAlertDialog(historyVersion)
    }

    private fun showAlertDialog(historyVersion: HistoryVersion) {
        OneButtonDialog.Builder()
                .title(Beauty.getStr(R.string.update_available_with_version, historyVersion.versionCodeFromSDK.toString()))
                .description(Beauty.getStr(R.string.update_your_app_with_version, historyVersion.versionCodeFromSDK.toString()))
                .btnText(Beauty.getStr(R.string.ok))
                .build()
                .show(childFragmentManager, OneButtonDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter and dropping the binding keeps the fragment, which outlives its
        // view along with the adapter, from holding the destroyed view tree.
        binding?.rvVersions?.adapter = null
        binding = null
    }

    override fun onReloadView() {
        // Retry from the error view goes through paging's load rather than calling the view model
        // directly.
        paging?.load()
    }

    companion object {
        /**
         * actualVersion is stored under the key that onCreate reads back for the adapter.
         */
        fun newInstance(actualVersion: Int): Fragment = HistoryVersionListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("history_version", actualVersion)
            arguments = bundle
        }
    }
}
