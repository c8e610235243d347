/*
 * Hosts the created-entries percent settings screen in a view-binding layout and refills its
 * compose container each time the observed state emits. The data passed to newInstance seeds the
 * view model once, through InitValues in onCreate. Later edits arrive as intents from three
 * places: the composable, fragment results carrying a chosen worker permission or client discount
 * data, and the toolbar ready item. Every change goes through viewModel.sendIntent, and the screen
 * redraws from the state that the view model emits back. The ready menu is tied to the view
 * lifecycle, so it appears only while the view is resumed.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.composables.CreatedEntriesPercentScreen
import ru.garnetix.beauty.business.feature_salary_schemes.created_entries_percent.mvi.CreatedEntriesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData

class CreatedEntriesPercentFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view lifecycle,
     * and the safe calls then skip their work.
     */
    var binding: FragmentSalarySchemesBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes; lazy creates it on first access, which is in onCreate.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[CreatedEntriesPercentViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each emitted
        // state calls setContent again with the new state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                // Keyed on the fragment, which does not change, so recompositions reuse the same
                // callback instance instead of passing the screen a new lambda each time.
                val onIntent = remember(this) {
                    { intent: CreatedEntriesPercentIntent -> viewModel.sendIntent(intent) }
                }

                CreatedEntriesPercentScreen(
                    state = state,
                    onIntent = onIntent
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the argument stored by newInstance; the result is null when the fragment was
        // created without it.
        val createdEntriesData =
            arguments?.getParcelableExtra(BUNDLE_KEY_CREATED_ENTRIES, CreatedEntriesData::class.java)
        // Without the argument, no InitValues intent is sent and the view model keeps its own
        // initial state. A retained view model already has state and keeps the user's edits.
        if (viewModel.state.value == null) createdEntriesData?.let {
            viewModel.sendIntent(CreatedEntriesPercentIntent.InitValues(createdEntriesData))
        }
    }

    /**
     * Routes results from other screens by key; unknown keys and bundles that lack the expected
     * parcelable are ignored.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        when (resultKey) {
            "FRAGMENT_RESULT_SELECTED_PERMISSION" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_PERMISSION", Permission::class.java)?.let {
                    viewModel.sendIntent(CreatedEntriesPercentIntent.UpdateWorker(it))
                }
            }

            "FRAGMENT_RESULT_SETTINGS_CLIENT_DISCOUNT" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_CREATED_ENTRIES_DATA", CreatedEntriesData::class.java)?.let {
                    viewModel.sendIntent(CreatedEntriesPercentIntent.UpdateCreatedEntriesData(it))
                }
            }
        }
    }

    /**
     * Launches on the fragment's lifecycle scope, so the send is cancelled if the fragment is
     * destroyed before the coroutine runs.
     */
    fun sendIntent(intent: CreatedEntriesPercentIntent) {
        lifecycleScope.launch {
            viewModel.sendIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from screens that deliver results, so the view
        // event is reported and the title restored each time.
        AnalyticsHelper.sendView("Схемы зарплаты. Процент от созданных", this)
        (context as? BaseActivity)?.apply {
            setCurrentTitle(App.getStr(R.string.created_entries))
        }
    }

    private fun initMenu() {
        // With viewLifecycleOwner and RESUMED, the ready item is added when the view resumes and
        // removed when it pauses or is destroyed, so menus do not pile up across view recreations.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)

                menu.findItem(R.id.ready).apply {
                    // The item's own click listener handles the tap, which is why
                    // onMenuItemSelected below returns false for every item.
                    setOnMenuItemClickListener {
                        if (itemId == R.id.ready) {
                            viewModel.sendIntent(CreatedEntriesPercentIntent.OnReadyClick)
                            return@setOnMenuItemClickListener true
                        }
                        return@setOnMenuItemClickListener false
                    }

                    // The span covers the whole title, from index 0 to its length, so the entire
                    // label is drawn in blue.
                    title = SpannableString(App.getStr(R.string.ready)).apply {
                        setSpan(
                            ForegroundColorSpan(App.getClr(R.color.blue)),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem) = false

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private const val BUNDLE_KEY_CREATED_ENTRIES = "BUNDLE_KEY_CREATED_ENTRIES"

        /**
         * Stores the data under the private key that onCreate reads back.
         */
        fun newInstance(createdEntriesData: CreatedEntriesData) =
            CreatedEntriesPercentFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(BUNDLE_KEY_CREATED_ENTRIES, createdEntriesData)
                }
                arguments = bundle
            }
    }
}
