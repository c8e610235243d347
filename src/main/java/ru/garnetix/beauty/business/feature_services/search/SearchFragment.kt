/*
 * Shows a search screen for services. When the keyboard's search action fires, the typed query
 * goes to SearchViewModel, and the results come back through the SearchView callbacks to fill the
 * list. Status, worker and category ids, plus the services already checked, arrive in the fragment
 * arguments and are copied into the view model in onCreate. Tapping a row goes through the view
 * model back to openAddEditServiceFragment. Outside a DrawerImpl host it publishes the selected
 * ids as a fragment result; inside one it opens the edit screen. The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_services.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyStatusBarInset
import ru.garnetix.beauty.business.common.utils.KeyboardUtil
import ru.garnetix.beauty.business.feature_services.databinding.FragmentPrivateServiceSearchBinding
import ru.garnetix.beauty.business.feature_services.service.AddEditServiceFragment
import java.util.ArrayList

class SearchFragment : BaseAppFragment(), SearchView {

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so filters and results survive a
     * rebuild of the view.
     */
    override val viewModel: SearchViewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }

    /**
     * Built on first access. That is onCreate when arguments exist, otherwise onViewCreated. Row
     * clicks reach the view model as positions, and workerMode is on whenever the host context is
     * not a DrawerImpl.
     */
    private val mServicesAdapter: ServicesAdapter by lazy {
        ServicesAdapter(object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) = viewModel.onItemClick(position)
        }, chooseMode = false, workerMode = context !is DrawerImpl)
    }

    private var binding: FragmentPrivateServiceSearchBinding? = null

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Поиск приватной услуги", this)

        // Paired with the focus request in onViewCreated so the user can type at once.
        context?.let { KeyboardUtil.showKeyboard(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar stays hidden while this screen is active; onPause makes it visible again.
        setToolbarEnabled(false)

        // A missing int key reads as 0, the same value the view model's filter fields start with.
        arguments?.let { args ->
            viewModel.setStatusId(args.getInt(ARGUMENT_STATUS_ID, 0))
            viewModel.setWorkerId(args.getInt(ARGUMENT_WORKER_ID))
            viewModel.setCategoryId(args.getInt(ARGUMENT_CATEGORY_ID))
            viewModel.checkedServices = args.getParcelableArrayListExtra("services", Service::class.java)
            // Preselects rows by id. For example, checked services with ids 3 and 7 become
            // selectedItems [3L, 7L].
            mServicesAdapter.selectedItems = viewModel.checkedServices.mapTo(ArrayList()) { it.id.toLong() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPrivateServiceSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.navBar?.applyStatusBarInset()
        binding?.etSearch?.requestFocus()
        binding?.rvServices?.applyClipToPadding()

        with(binding) {
            this?.rvServices?.adapter = mServicesAdapter
            this?.rvServices?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Only the IME search action runs a query and consumes the event; any other action
            // returns false so the default handling still runs.
            this?.etSearch?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    viewModel.onSearch(binding?.etSearch?.text.toString())
                    return@setOnEditorActionListener true
                }
                false
            }
            this?.btnClearSearch?.setOnClickListener {
                // Acts only when the field has text. It swaps the empty-result message for the
                // hint text first, because onClearSearchClick does not touch those views.
                if (binding?.etSearch?.text.toString().length > 0) {
                    binding?.tvEmpty?.visibility = View.GONE
                    binding?.tvCondition?.visibility = View.VISIBLE
                    viewModel.onClearSearchClick()
                }
            }
            this?.btnNavBack?.setOnClickListener { viewModel.onNavBackClick() }
        }
    }

    override fun onPause() {
        super.onPause()

        // Undoes setToolbarEnabled(false) from onCreate so the next screen shows its toolbar.
        context?.toolbar?.visibility = View.VISIBLE
    }

    override fun showServicesFragment() {
        parent?.popBackStack()
    }

    override fun openAddEditServiceFragment(service: Service) {
        if (context !is DrawerImpl) {
            // Outside the drawer the selected ids are handed back as a fragment result
            val bundle = Bundle().apply {
                // Ids are turned into strings, so selected 3L and 7L become ["3", "7"]. The
                // clicked service itself is not part of this result.
                val data = ArrayList<String>()
                mServicesAdapter.selectedItems.forEach {
                    data.add(it.toString())
                }
                putStringArrayList("selected_services", data)
            }
            requireActivity().supportFragmentManager.setFragmentResult("selected_services", bundle)
        } else {
            // Inside the drawer the clicked service opens in the edit screen, which replaces this
            // one.
            parent?.replaceFragment(AddEditServiceFragment.newInstance(service, 0))
        }
    }

    override fun updateView(services: ArrayList<Service>) {
        mServicesAdapter.setAll(services)
    }

    override fun showEmptyTextView(show: Boolean) {
        // The hint is hidden whenever results arrive; the empty message shows only for an empty
        // result list.
        binding?.tvCondition?.visibility = View.GONE
        binding?.tvEmpty?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearSearchField() {
        binding?.etSearch?.text?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Every binding access uses safe calls, so later calls do
        // nothing until the next onCreateView.
        binding = null
    }

    companion object {
        const val ARGUMENT_STATUS_ID = "ARGUMENT_STATUS_ID"
        const val ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID"
        const val ARGUMENT_CATEGORY_ID = "ARGUMENT_CATEGORY_ID"

        @JvmStatic
        fun newInstance(statusFilterId: Int, workerId: Int, categoryId: Int, checkedServices: ArrayList<Service>) =
            SearchFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGUMENT_STATUS_ID, statusFilterId)
                    putInt(ARGUMENT_WORKER_ID, workerId)
                    putInt(ARGUMENT_CATEGORY_ID, categoryId)
                    // Stored under the same "services" key that onCreate reads back.
                    putSerializable("services", checkedServices)
                }
            }
    }
}
