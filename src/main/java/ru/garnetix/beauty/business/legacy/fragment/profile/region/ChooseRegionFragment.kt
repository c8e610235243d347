/*
 * Screen that lists the regions of a country passed in its arguments and lets the user filter them
 * from a toolbar search field. The fragment hands its arguments to ChooseRegionViewModel, shows
 * whatever list providerRegions holds, and forwards search text to searchRegion. When a region is
 * chosen, the view model calls sendRegion, which publishes it as a fragment result and leaves the
 * screen.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.region

import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.FragmentChooseRegionBinding

class ChooseRegionFragment : BaseAppFragment(), ChooseRegionView, ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    private var binding: FragmentChooseRegionBinding? = null
    override val viewModel: ChooseRegionViewModel by lazy {
        ViewModelProvider(this)[ChooseRegionViewModel::class.java]
    }

    private var regionsAdapter: RegionAdapter? = null

    var searchView: SearchView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so the same adapter outlives view
        // re-creation; onViewCreated attaches it to the RecyclerView.
        regionsAdapter = RegionAdapter(viewModel)
        // The arguments are only stored here; the region request happens later, when init runs,
        // for example from onReloadView.
        arguments?.let { viewModel.readArguments(it) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseRegionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvRegions).adapter = regionsAdapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // late update never reaches a stale binding; a null list is ignored.
        viewModel.providerRegions.observe(viewLifecycleOwner) {
            binding?.rvRegions?.let { rv ->
                if (it != null) {
                    val adapter = (rv.adapter as RegionAdapter)
                    adapter.setItems(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Выбор региона", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.text_choose_region))
    }

    /**
     * Re-runs init, which re-reads the stored country and requests its regions again.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        context?.toolbar?.setOnMenuItemClickListener(this)

        inflater.inflate(R.menu.dialogs_menu, menu)
        val searchItem = menu.findItem(R.id.search)
        val searchManager =
            context?.getSystemService(BaseActivity.SEARCH_SERVICE) as SearchManager
        val searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(context?.componentName))
        searchView.setOnQueryTextListener(createSearchListener())
        searchView.setOnCloseListener(createCloseListener())
        // Starts collapsed to the search icon until the user opens it.
        searchView.isIconified = true
    }

    private fun createCloseListener(): SearchView.OnCloseListener {
        return SearchView.OnCloseListener {
            // Returning false lets SearchView run its default close handling of clearing the query
            // and collapsing.
            false
        }
    }

    private fun createSearchListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.searchRegion(query)
                return true
            }

            /**
             * Filtering runs on every keystroke, not only on submit; an empty query restores the
             * full list because every name contains the empty string.
             */
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.searchRegion(newText)
                return true
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false marks the item as not handled here, so the click can be processed
        // elsewhere.
        return false
    }

    override fun sendRegion(region: Region?) {
        // Posted on the activity's fragment manager under request key "region", with the Region
        // under bundle key "region"; a null region is still sent.
        requireActivity().supportFragmentManager.setFragmentResult("region", Bundle().apply {
            putParcelable("region", region)
        })
        parent?.popBackStack()

    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            return ChooseRegionFragment().apply {
                arguments = args
            }
        }
    }

}
