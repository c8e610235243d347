/*
 * Android fragment that shows a Compose screen for adding exceptions to a default-percent salary
 * scheme. newInstance packs the screen mode, the full exception list and the category filters into
 * the arguments bundle. onCreate reads them back and sends one InitValues intent to the view
 * model. onViewCreated then redraws the screen from every state the view model emits, and the
 * screen's user actions go back to the view model as intents.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.chip.CategoryChipModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.DefaultPercentMode
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.composables.DefaultPercentAddScreen
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.mvi.DefaultPercentAddIntent

class DefaultPercentAddFragment : BaseAppFragment() {

    /**
     * Created on first access, which is in onCreate, and scoped to this fragment through
     * ViewModelProvider(this), so its state outlives view recreation.
     */
    override val viewModel: DefaultPercentAddViewModel by lazy {
        ViewModelProvider(this)
            .get(DefaultPercentAddViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no view after that
     * view is gone; this is why every use is a safe call.
     */
    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives an empty list, so a bundle from newInstance that skipped an empty
        // list reads the same as one that stored it.
        val allExceptionsList: List<SchemeSelectableExceptionUi> =
            arguments?.getParcelableArrayListExtra(
                "BUNDLE_KEY_ALL_EXCEPTIONS_LIST",
                SchemeSelectableExceptionUi::class.java
            ) ?: emptyList()
        // With no mode in the arguments, the screen falls back to SELF_SALES.
        val defaultPercentScreenMode =
            arguments?.getParcelableExtra(
                "BUNDLE_KEY_EXCEPTIONS_ADD_SCREEN_MODE",
                DefaultPercentMode::class.java
            ) ?: DefaultPercentMode.SELF_SALES
        val filters: List<CategoryChipModel> =
            arguments?.getParcelableArrayListExtra(
                "BUNDLE_KEY_SALARY_SCHEMES_FILTERS",
                CategoryChipModel::class.java
            ) ?: emptyList()
        // This runs only while the view model has no state yet, so a view model retained across
        // recreation keeps the user's edits.
        if (viewModel.state.value == null) viewModel.sendIntent(DefaultPercentAddIntent.InitValues(allExceptionsList, defaultPercentScreenMode, filters))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a new
        // one is added for the next view. Each emission calls setContent again with the latest
        // state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                DefaultPercentAddScreen(
                    state = state!!,
                    onIntent = { intent -> viewModel.sendIntent(intent) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen sends the screen-view event
        // again and sets the title back to the exceptions_add string.
        AnalyticsHelper.sendView("Схемы зарплаты. Добавление исключений", this)
        context?.setCurrentTitle(App.getStr(R.string.exceptions_add))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The call to the view model runs in a coroutine on lifecycleScope, so it is cancelled if the
     * fragment is destroyed before the coroutine runs.
     */
    fun sendIntent(intent: DefaultPercentAddIntent) {
        lifecycleScope.launch {
            viewModel.sendIntent(intent)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads, or that value falls back to its
         * default.
         */
        fun newInstance(
            defaultPercentScreenMode: DefaultPercentMode,
            allExceptionsList: List<SchemeSelectableExceptionUi>,
            categories: List<CategoryChipModel>
        ): DefaultPercentAddFragment {
            return DefaultPercentAddFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(
                        "BUNDLE_KEY_EXCEPTIONS_ADD_SCREEN_MODE",
                        defaultPercentScreenMode
                    )
                    // An empty list is not stored at all; onCreate turns the missing key back into
                    // emptyList().
                    if (allExceptionsList.isNotEmpty()) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_ALL_EXCEPTIONS_LIST",
                            ArrayList(allExceptionsList)
                        )
                    }
                    if (categories.isNotEmpty()) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_SALARY_SCHEMES_FILTERS",
                            ArrayList(categories)
                        )
                    }
                }
                arguments = bundle
            }
        }
    }
}
