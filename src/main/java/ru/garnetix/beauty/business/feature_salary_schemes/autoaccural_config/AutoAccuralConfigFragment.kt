/*
 * Shows the auto-accrual settings screen by hosting composable content inside a view-binding
 * layout. The Config given to newInstance travels in the arguments bundle. onCreate reads it back
 * and passes it to the view model as an Init intent. Each state update rebuilds the content with
 * that state and two callbacks: one that sends intents back to the view model, and one that opens
 * a help page in a browser tab. The binding exists only from onCreateView until onDestroyView.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.Config
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.composables.AutoAccuralConfig
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi.AutoAccuralConfigIntent
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding

class AutoAccuralConfigFragment : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this).get(AutoAccuralConfigViewModel::class.java) }

    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when there are no arguments or no stored config, and Init is still sent
        // with null.
        val config = arguments
            ?.getParcelableExtra("BUNDLE_KEY_CONFIG", Config::class.java)

        // The view model outlives the fragment's recreation, so once it holds state it is not
        // initialized a second time.
        if (viewModel.state.value == null) viewModel.sendIntent(AutoAccuralConfigIntent.Init(config))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSalarySchemesBinding
        .inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call on binding makes a state delivered after the view is gone do nothing.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                AutoAccuralConfig(
                    state!!,
                    { intent: AutoAccuralConfigIntent -> viewModel.sendIntent(intent) },
                    {
                        context?.let { context ->
                            GoogleTabsUtils.openGoogleTabs(
                                context,
                                Api.main + Preferences.getInstance().appLang + "/link/calculation"
                            )
                        }
                    },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Схемы зарплаты. Автоначисления", this)
        context?.setCurrentTitle(App.getStr(R.string.autoaccurals))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        fun newInstance(config: Config?) = AutoAccuralConfigFragment().apply {
            val bundle = Bundle().apply {
                // This key must match the one read in onCreate.
                putParcelable("BUNDLE_KEY_CONFIG", config)
            }
            arguments = bundle
        }
    }
}
