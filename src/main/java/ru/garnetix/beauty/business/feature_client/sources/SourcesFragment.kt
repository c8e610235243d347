/*
 * Shows the list of client sources and lets the user add, edit, delete or choose one before
 * handing the choice back. Every action goes to SourcesViewModel: the adapter callbacks, both add
 * buttons, the save menu item and back press call into it. The fragment only observes its LiveData
 * to show the list and progress, open AddEditSourceFragment, or send the result and leave.
 * readArguments runs last in onViewCreated, after all observers are attached.
 */
package ru.garnetix.beauty.business.feature_client.sources

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.FragmentSourcesBinding
import ru.garnetix.beauty.business.feature_client.sources.adapter.SourcesAdapter
import ru.garnetix.beauty.business.feature_client.sources.add_edit_source.AddEditSourceFragment

/**
 * Picks a client's source of attraction. The chosen source (or null) goes back to the opening
 * screen as the "source" extra under request code 7812.
 */
class SourcesFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * lazy builds the ViewModel on first access, which happens in onViewCreated or in an adapter
     * callback.
     */
    override val viewModel: SourcesViewModel by lazy {
        ViewModelProvider(this)[SourcesViewModel::class.java]
    }

    /**
     * The adapter is created with the fragment and outlives each view; its callbacks reach the
     * ViewModel through the lazy property.
     */
    private val adapter = SourcesAdapter(
        onClick = { viewModel.onSourceClick(it) },
        onEditClick = { viewModel.onEditClick(it) },
        onDeleteClick = { viewModel.onDeleteClick(it) },
    )

    /**
     * Null outside onCreateView to onDestroyView, which is why every use goes through a safe call.
     */
    private var binding: FragmentSourcesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would not run and the save item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSourcesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvSources?.adapter = adapter
        binding?.addSources?.setOnClickListener { viewModel.onAddSourceClick() }
        binding?.emptySourcesPlaceholder?.addServiceButton?.setOnClickListener { viewModel.onAddSourceClick() }

        viewModel.sourceList.observe(viewLifecycleOwner) { sources ->
            adapter.submitList(sources)
            // An empty list hides the RecyclerView and shows the placeholder, and a non-empty list
            // does the opposite.
            binding?.rvSources?.isGone = sources.isEmpty()
            binding?.emptySourcesPlaceholder?.root?.isGone = sources.isNotEmpty()
        }
        viewModel.showProgress.observe(viewLifecycleOwner) { show ->
            if (show) showProgressDialog() else hideProgressDialog()
        }
        viewModel.goEdit.observe(viewLifecycleOwner) {
            // Events whose navigate is false are ignored, so only a real navigation request
            // replaces the fragment.
            if (it.navigate) parent?.replaceFragment(AddEditSourceFragment.newInstance(it.bundle))
        }
        viewModel.goBack.observe(viewLifecycleOwner) {
            if (it.navigate) {
                // The result is sent to the parent's children with UPDATE_SOURCE before the back
                // stack is popped, so it is delivered before this screen leaves.
                parent?.sendResultToChilds(Constants.UPDATE_SOURCE, Activity.RESULT_OK, it.intent)
                parent?.popBackStack()
            }
        }
        // Read on every view creation, so the list is reloaded after returning from editing.
        viewModel.readArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu taps reach this fragment through the activity toolbar's listener, which is why save
        // is handled in onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Every item is reported as consumed, but only save triggers an action.
        if (item?.itemId == R.id.save) viewModel.onReadyClick()
        return true
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.text_sources_title))
    }

    /**
     * Returning true consumes back, leaving it to the ViewModel whether to go back through goBack.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment itself stays alive.
        binding = null
    }

    companion object {
        /**
         * The arguments set here are what readArguments receives in onViewCreated.
         */
        fun newInstance(args: Bundle): Fragment = SourcesFragment().apply {
            arguments = args
        }
    }
}
