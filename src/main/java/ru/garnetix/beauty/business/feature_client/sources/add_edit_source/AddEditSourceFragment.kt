/*
 * Screen for creating a new source or renaming an existing one. It has one text field, a save
 * action in the toolbar and back handling, and the state lives in AddEditSourceViewModel. onCreate
 * loads the arguments into the view model, and onViewCreated subscribes to its LiveData and
 * attaches the text watcher. Each edit goes through nameWatcher to onTextChanged, which updates
 * source, and the source observer writes the text back only when it differs. The goBack flag pops
 * the parent's back stack, and showProgress toggles the progress dialog.
 */
package ru.garnetix.beauty.business.feature_client.sources.add_edit_source

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.FragmentAddEditSourceBinding

class AddEditSourceFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * The view model is scoped to this fragment through ViewModelProvider, so it keeps the edited
     * name across configuration changes.
     */
    override val viewModel: AddEditSourceViewModel by lazy {
        ViewModelProvider(this)[AddEditSourceViewModel::class.java]
    }

    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // Each finished edit sends the whole current field text to the view model, not just
            // the changed range.
            viewModel.onTextChanged(s.toString())
        }
    }

    /**
     * The binding is nullable because the view can be destroyed while the fragment lives on; it is
     * cleared in onDestroyView.
     */
    private var binding: FragmentAddEditSourceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Источники привлечения. Изменение источника", this)

        // Without this flag onCreateOptionsMenu is never called, and the save item would not
        // appear.
        setHasOptionsMenu(true)

        // The arguments are read only when no source is held yet, so a re-created fragment keeps
        // the name the user had already typed.
        if (viewModel.source.value == null) viewModel.readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddEditSourceBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The fragment registers itself as the toolbar's click handler before it inflates the menu
        // whose save item it handles.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.save -> {
                viewModel.onSaveClick()
            }
        }

        // It returns true for every item, so all toolbar clicks are consumed even though only save
        // does anything.
        return true
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.text_sources_title))
    }

    override fun onReloadView() {
        // Reloading only hides the error view; it does not run the save again.
        hideErrorView()
    }

    override fun onBackPressed(): Boolean {
        // Returning true stops the default back handling; the actual navigation happens when the
        // goBack observer pops the stack.
        viewModel.onBackClick()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initObservers() {
        viewModel.source.observe(viewLifecycleOwner) { source ->
            // Detach the watcher so setting the text doesn't feed back into the view model
            if (binding?.sourceName?.text.toString() != source.name) {
                binding?.sourceName?.removeTextChangedListener(nameWatcher)
                binding?.sourceName?.setText(source.name)
                binding?.sourceName?.addTextChangedListener(nameWatcher)
            }
        }

        viewModel.goBack.observe(viewLifecycleOwner) { goBack ->
            if (goBack) parent?.popBackStack()
        }

        viewModel.showProgress.observe(viewLifecycleOwner) { show ->
            if (show) showProgressDialog() else {
                hideProgressDialog()
                hideErrorView()
            }
        }
    }

    private fun initListeners() {
        // This is the first time the watcher is attached; after this, the source observer only
        // detaches and re-attaches it around its own setText calls.
        binding?.sourceName?.addTextChangedListener(nameWatcher)
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            return AddEditSourceFragment().apply {
                // Arguments are assigned only when a bundle is given, so a null keeps the
                // fragment's default.
                args?.let { arguments = it }
            }
        }
    }
}
