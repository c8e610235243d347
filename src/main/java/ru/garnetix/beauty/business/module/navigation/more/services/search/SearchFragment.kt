/*
 * Lets the user search services by text and pick one. The typed query goes to SearchViewModel on
 * the keyboard's search action, and results come back through the SearchView callbacks. Filter ids
 * and services that are already checked arrive in the arguments built by newInstance and are read
 * in onCreate, before any view exists. A tap on a row sends its position to the view model, which
 * calls openAddEditServiceFragment with the matching service. Under EntryActivity that posts the
 * selected ids as a fragment result; elsewhere it opens the edit screen. The binding exists only
 * between onCreateView and onDestroyView, so every access to it is null-safe.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.KeyboardUtil
import ru.garnetix.beauty.business.databinding.FragmentPrivateServiceSearchBinding
import ru.garnetix.beauty.business.module.navigation.more.services.editservice.AddEditServiceFragment

class SearchFragment : BaseAppFragment(), SearchView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var binding: FragmentPrivateServiceSearchBinding? = null
    /**
     * Built lazily on first use, which is onCreate when arguments are present. The variant depends
     * on whether context is EntryActivity at that moment, and only that variant gets the extra
     * true flag. Both listeners forward only the row position, which the view model uses as an
     * index into its own list, so the adapter and the view model must keep the same order.
     */
    private val mServicesAdapter: ServicesAdapter by lazy {
        if (context is EntryActivity) {
            ServicesAdapter(object : SimpleItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    viewModel.onItemClick(position)
                }
            }, false, true)
        } else {
            ServicesAdapter(object : SimpleItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    viewModel.onItemClick(position)
                }
            }, false)
        }
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the filters and results are kept
     * per fragment instance.
     */
    override val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, all three filter ids stay 0 and nothing is pre-selected.
        val argument = arguments ?: return
        viewModel.setStatusId(argument.getInt(ARGUMENT_STATUS_ID))
        viewModel.setWorkerId(argument.getInt(ARGUMENT_WORKER_ID))
        viewModel.setCategoryId(argument.getInt(ARGUMENT_CATEGORY_ID))
        // The "services" key is the one newInstance writes.
        viewModel.checkedServices = Extensions.getParcelableArrayListExtra(argument, "services", Service::class.java)
        // The adapter marks selection by service id, so only the ids of the checked services are
        // passed to it.
        val listId = ArrayList<Long>()
        viewModel.checkedServices.forEach {
            listId.add(it.id)
        }
        mServicesAdapter.setSelectedItems(listId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPrivateServiceSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus goes to the query field; onResume also opens the keyboard, so the user can type at
        // once.
        binding?.etSearch?.requestFocus()
        binding?.rvServices?.adapter = mServicesAdapter
        binding?.rvServices?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // Only IME_ACTION_SEARCH starts a query and is consumed by returning true; any other
        // action returns false and falls through to the default handling.
        binding?.etSearch?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.onSearch(binding?.etSearch?.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
        binding?.btnClearSearch?.setOnClickListener {
            // Acts only when there is text. It hides the empty message and restores the condition
            // hint before the view model empties the list.
            if (binding?.etSearch?.text.toString().isNotEmpty()) {
                binding?.tvEmpty?.visibility = View.GONE
                binding?.tvCondition?.visibility = View.VISIBLE
                viewModel.onClearSearchClick()
            }
        }
        binding?.btnNavBack?.setOnClickListener { viewModel.onNavBackClick() }
    }

    override fun onPause() {
        super.onPause()
        // This undoes the toolbar hiding done in onResume, so the toolbar is back when the user
        // leaves this screen.
        context?.toolbar?.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Поиск приватной услуги", this)
        // The keyboard is shown on every resume, together with the focus requested in
        // onViewCreated.
        context?.let { KeyboardUtil.showKeyboard(it) }
        context?.hideToolbar()
    }

    override fun showServicesFragment() {
        // Going back only pops this screen from the parent's back stack.
        parent?.popBackStack()
    }

    override fun openAddEditServiceFragment(service: Service) {
        // In this branch the tapped service is not sent on. Every id currently selected in the
        // adapter is posted as a string list under "selected_services" through the activity's
        // fragment manager.
        if (context is EntryActivity) {
            val bundle = Bundle()
            val list = ArrayList<String>()
            // If selectedItems is null, an empty list is posted.
            for (item in mServicesAdapter.selectedItems ?: ArrayList<Long>()){
                list.add(item.toString())
            }
            bundle.putStringArrayList("selected_services", list)
            requireActivity().supportFragmentManager.setFragmentResult("selected_services", bundle)
        } else {
            // Otherwise the edit screen for the tapped service replaces this one, with 0 as its
            // second argument.
            parent?.replaceFragment(AddEditServiceFragment.newInstance(service, 0))
        }
    }

    override fun updateView(services: List<Service>) {
        mServicesAdapter.setAll(services)
    }

    override fun showEmptyTextView(show: Boolean) {
        // Once results arrive, the condition hint is always hidden; the empty message follows the
        // flag.
        binding?.tvCondition?.visibility = View.GONE
        binding?.tvEmpty?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearSearchField() {
        binding?.etSearch?.text?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ARGUMENT_STATUS_ID = "ARGUMENT_STATUS_ID"
        const val ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID"
        const val ARGUMENT_CATEGORY_ID = "ARGUMENT_CATEGORY_ID"

        /**
         * Packs the filters and the checked services into the arguments that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(statusFilterId: Int, workerId: Int, categoryId: Int, checkedServices: ArrayList<Service>) = SearchFragment().apply {
            arguments = Bundle().apply {
                putInt(ARGUMENT_STATUS_ID, statusFilterId)
                putInt(ARGUMENT_WORKER_ID, workerId)
                putInt(ARGUMENT_CATEGORY_ID, categoryId)
                putSerializable("services", checkedServices)
            }
        }
    }
}
