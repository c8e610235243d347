/*
 * Shows the default-percent settings screen of a salary scheme as Compose content inside a
 * view-binding layout, following an intent-driven pattern. Arguments packed by newInstance are
 * unpacked in onCreate into one InitValues intent. The view model's LiveData state is rendered by
 * DefaultPercentScreen, and the screen's user actions go back to the view model as intents. Two
 * other paths also send intents: a fragment result carrying an edited exceptions list, and the
 * Ready menu item.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent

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
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables.DefaultPercentScreen
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

class DefaultPercentFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance and its state
     * outlive a configuration change, which the null-state check in onCreate relies on.
     */
    override val viewModel: DefaultPercentViewModel by lazy {
        ViewModelProvider(this).get(DefaultPercentViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view; callers use safe calls.
     */
    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or without a key, each value falls back: the percent and both ids to
        // 0 and the mode to SELF_SALES.
        val defaultPercent = arguments?.getInt("BUNDLE_KEY_DEFAULT_PERCENT") ?: 0
        val defaultPercentMode = arguments?.run {
            getParcelableExtra("BUNDLE_KEY_DEFAULT_PERCENT_MODE", DefaultPercentMode::class.java)
        } ?: DefaultPercentMode.SELF_SALES
        val workerId = arguments?.getLong("BUNDLE_KEY_WORKER_ID", 0L) ?: 0L
        val scheme = arguments?.getLong("BUNDLE_KEY_SCHEME_ID", 0L) ?: 0L
        // newInstance omits empty lists from the bundle, so a missing key here means an empty
        // list, and InitValues always receives a list.
        val listKeys: List<SchemeSelectableExceptionUi> = arguments?.run {
            getParcelableArrayListExtra("BUNDLE_KEY_ALL_EXCEPTIONS_LIST", SchemeSelectableExceptionUi::class.java)
        } ?: emptyList()
        val categories: List<CategoryChipModel> = arguments?.run {
            getParcelableArrayListExtra("BUNDLE_KEY_SALARY_SCHEMES_FILTERS", CategoryChipModel::class.java)
        } ?: emptyList()

        // Sent from onCreate only while the view model has no state yet, so a view model retained
        // across recreation keeps the user's edits.
        if (viewModel.state.value == null) viewModel.sendIntent(
                intent = DefaultPercentIntent.InitValues(
                    defaultPercent = defaultPercent,
                    mode = defaultPercentMode,
                    workerId = workerId,
                    schemeId = scheme,
                    exceptionsList = listKeys,
                    categoriesList = categories
                )
            )
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        // Only the exceptions-list result is acted on; any other key is left to the base class.
        if (resultKey == "FRAGMENT_RESULT_EXCEPTIONS_LIST") {
            val list = bundle.getParcelableArrayListExtra(
                "BUNDLE_KEY_EXCEPTIONS_LIST",
                SchemeSelectableExceptionUi::class.java
            )
            // The returned list is passed unchanged to the view model in OnExceptionsUpdate.
            viewModel.sendIntent(
                intent = DefaultPercentIntent.OnExceptionsUpdate(
                    updatedExceptions = list
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Every state emission calls setContent again with the new state, and every intent the
        // screen raises goes straight back to sendIntent. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                DefaultPercentScreen(
                    state = state!!,
                    onIntent = { intent ->
                        viewModel.sendIntent(
                            intent = intent
                        )
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts as a new view; the toolbar
        // title is also reset each time.
        AnalyticsHelper.sendView(
            viewName = "Схемы зарплаты. Исключения",
            clazz = this
        )
        context?.setCurrentTitle(App.getStr(R.string.default_percent))
    }

    /**
     * Bound to viewLifecycleOwner at RESUMED, so the Ready item is present only while the fragment
     * is resumed and the provider is removed with the view, leaving no duplicate after recreation.
     */
    private fun initMenu() = with(requireActivity() as MenuHost) {
        addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.ready_menu, menu)
                    val ready = menu.findItem(R.id.ready)
                    // Clicks are handled by this listener and consumed by returning true, which is
                    // why onMenuItemSelected below returns false.
                    ready.setOnMenuItemClickListener {
                        if (ready.itemId == R.id.ready) {
                            viewModel.sendIntent(
                                intent = DefaultPercentIntent.OnReadyClick
                            )
                            true
                        } else false
                    }
                    // The span runs from 0 to the string's length, so the whole Ready title is
                    // drawn in blue.
                    val spannableString = SpannableString(App.getStr(R.string.ready))
                    spannableString.setSpan(
                        ForegroundColorSpan(App.getClr(R.color.blue)),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ready.title = spannableString
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return false
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        binding = null
    }

    companion object {
        /**
         * Packs every argument that onCreate reads under the same keys. Empty lists are not
         * stored: with an empty categories list the key is absent, and onCreate turns that back
         * into emptyList(), so both cases reach the view model the same way.
         */
        fun newInstance(
            mode: DefaultPercentMode,
            defaultPercent: Int,
            workerId: Long,
            schemeId: Long,
            schemeExceptionsList: List<SchemeSelectableExceptionUi> = emptyList(),
            categories: List<CategoryChipModel>
        ): DefaultPercentFragment {
            val fragment = DefaultPercentFragment()
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_KEY_DEFAULT_PERCENT_MODE", mode)
            bundle.putInt("BUNDLE_KEY_DEFAULT_PERCENT", defaultPercent)
            bundle.putLong("BUNDLE_KEY_WORKER_ID", workerId)
            bundle.putLong("BUNDLE_KEY_SCHEME_ID", schemeId)
            if (schemeExceptionsList.isNotEmpty())
                bundle.putParcelableArrayList("BUNDLE_KEY_ALL_EXCEPTIONS_LIST", ArrayList(schemeExceptionsList))
            if (categories.isNotEmpty())
                bundle.putParcelableArrayList("BUNDLE_KEY_SALARY_SCHEMES_FILTERS", ArrayList(categories))
            fragment.arguments = bundle
            return fragment
        }
    }
}
