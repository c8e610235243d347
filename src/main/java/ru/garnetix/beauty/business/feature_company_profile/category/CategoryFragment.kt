/*
 * Shows service categories grouped under sticky headers in a vertical list, with a horizontal
 * filter strip built from the same group list. Tapping a filter scrolls the list to that adapter
 * position, and scrolling the list moves the filter's selection to the first visible list
 * position. CategoryViewModel drives the screen: groupList feeds both adapters, showLoading
 * toggles a progress dialog, and goBack hands a result bundle to the parent before popping back.
 * Arguments are read in onCreate, categories reload on every onResume, views and observers are
 * wired in onViewCreated, and the binding and header observer are released in onDestroyView.
 */
package ru.garnetix.beauty.business.feature_company_profile.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.category.GroupUi
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.category.adapter.GroupAdapter
import ru.garnetix.beauty.business.feature_company_profile.category.adapter.HeaderFilterAdapter
import ru.garnetix.beauty.business.feature_company_profile.container.ProfileContainer
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentProfileCategoryListBinding

class CategoryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(CategoryViewModel::class.java)
    }

    private var binding: FragmentProfileCategoryListBinding? = null

    private var headerObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * The clicked filter index is used directly as a position in the vertical list and scrolled to
     * the top with zero offset.
     */
    private val filterAdapter by lazy {
        HeaderFilterAdapter { _, position ->
            (binding?.list?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Created with the fragment rather than the view, so it outlives each view; observers
     * registered on it must be removed in onDestroyView.
     */
    private val groupAdapter = GroupAdapter(object : OnServiceClickLister {
        override fun onCategoryClicked(category: CategoryUi) {
            viewModel.onCategoryClick(category)
        }
    })

    /**
     * newInstance always sets a Bundle, but it carries the "categories" key only when a non-empty
     * list was given.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            viewModel.readArgs(it)
        }
    }

    /**
     * Routes the activity toolbar's item clicks to onMenuItemClick of this fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        (requireActivity() as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.client_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when {
            // Only the save item is consumed; returning false for anything else leaves the click
            // to other handlers.
            item.itemId == R.id.save -> {
                viewModel.onSaveClick()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfileCategoryListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Выбор категорий", this)
        (requireActivity() as DrawerImpl).disableDrawer()
        (requireActivity() as BaseActivity).setCurrentTitle(App.getStr(R.string.choose_categories))
        // Runs on every resume, so returning to this screen reloads; the flag tells the view model
        // whether the fragment is hosted inside ProfileContainer.
        viewModel.loadCategories(parent is ProfileContainer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, each new view would register another observer on the long-lived adapter,
        // and old decorators would keep being invalidated.
        headerObserver?.let { groupAdapter.unregisterAdapterDataObserver(it) }
        headerObserver = null
        binding = null
    }

    private fun initViews() {
        binding?.list?.applyClipToPadding()
        binding?.list?.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
        )
        binding?.filter?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        binding?.filter?.addItemDecoration(HorizontalMarginItemDecorator(requireContext(), 4))
        addScrollListener()
        // The header decoration is attached before the adapter is set on the list.
        addHeaderDecorator()
        binding?.list?.setAdapter(groupAdapter)
        binding?.filter?.adapter = filterAdapter
        binding?.btnGoToProfile?.setOnClickListener {
            parent?.replaceFragment(ProfileContainer.newInstance())
        }
    }

    private fun addScrollListener() {
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Falls back to 0 when the layout manager is missing. For example, if item 3 is
                // the first visible row, the filter selects 3 and scrolls item 3 to its start
                // edge.
                val pos = (binding?.list?.layoutManager as LinearLayoutManager?)
                    ?.findFirstVisibleItemPosition() ?: 0
                filterAdapter.selection = pos
                (binding?.filter?.layoutManager as LinearLayoutManager?)
                    ?.scrollToPositionWithOffset(pos, 0)
            }
        })
    }

    private fun addHeaderDecorator() {
        val decorator = StickyRecyclerHeadersDecoration(groupAdapter)
        binding?.list?.addItemDecoration(decorator)

        // Register the adapter data observer
        headerObserver = object : RecyclerView.AdapterDataObserver() {
            // Only full data-set change notifications refresh the sticky headers; range insert,
            // remove or move notifications do not reach this callback.
            override fun onChanged() {
                decorator.invalidateHeaders()
            }
        }.also { groupAdapter.registerAdapterDataObserver(it) }
    }

    private fun initObservers() = with(viewModel) {
        goBack.observe(viewLifecycleOwner) {
            // Events with navigate set to false are ignored, so observing a value with that flag
            // has no effect.
            if (it.navigate) {
                parent?.sendResultToChildFragments("FRAGMENT_RESULT_CATEGORY", it.bundle)
                parent?.popBackStack()
            }
        }
        groupList.observe(viewLifecycleOwner) { list ->
            binding?.apply {
                // The empty placeholder appears only when the received group list has no items.
                emptyPlaceholder.isVisible = list.isEmpty()
            }
            groupAdapter.setAll(list as ArrayList<GroupUi>)
            // The filter adapter receives its own copy, so it does not hold the same list instance
            // that was passed to groupAdapter.
            val listWithout = ArrayList<GroupUi>(list)
            filterAdapter.submitList(listWithout)
        }
        showLoading.observe(viewLifecycleOwner) {
            when (it) {
                true -> showProgressDialog()
                false -> hideProgressDialog()
            }
        }
    }

    companion object {
        fun newInstance(categories: List<CategoryUi>?): Fragment = CategoryFragment().apply {
            arguments = Bundle().also {
                if (!categories.isNullOrEmpty()) {
                    // The list is copied into an ArrayList because putParcelableArrayList accepts
                    // only that type; a null or empty list leaves the key absent.
                    it.putParcelableArrayList("categories", ArrayList(categories))
                }
            }
        }
    }

}
