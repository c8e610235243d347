/*
 * Shows one salary auto-accrual screen by hosting a Compose `Accrual` view inside a view-binding
 * layout, driven by `AccrualViewModel` through `AccrualIntent` messages. `onCreate` sends
 * `InitValues` read from the arguments written by `newInstance`. `onViewCreated` requests updates,
 * then redraws on every state emission and passes UI intents back to the view model. The binding
 * exists only between `onCreateView` and `onDestroyView`.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.auto_accrual.composables.Accrual
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccessRights
import ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi.AccrualIntent
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding

class AccrualFragment : BaseAppFragment() {
    /**
     * Nullable because the fragment outlives its view; it is cleared in `onDestroyView`.
     */
    var binding: FragmentComposeSalaryBinding? = null

    /**
     * Lazy, so the view model exists when `onCreate` first sends to it; scoped to this fragment.
     */
    override val viewModel: AccrualViewModel by lazy { ViewModelProvider(this)[AccrualViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation, before any view exists.
        viewModel.sendIntent(
            AccrualIntent.InitValues(
                accrualId = arguments?.getInt(BUNDLE_KEY_ACCRUAL, 0) ?: 0,
                accessRights = if (arguments?.getBoolean(BUNDLE_KEY_ACCRUAL_ACCESS) == true) {
                    AccessRights.ADMIN
                } else {
                    AccessRights.WORKER
                },
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on each view creation, for example when returning from the back stack.
        viewModel.sendIntent(AccrualIntent.CheckForUpdates)
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            binding?.compose?.setContent {
                Accrual(
                    state = viewState!!,
                    onIntent = remember(this@AccrualFragment) {
                        { intent: AccrualIntent -> viewModel.sendIntent(intent) }
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.accrual))
        AnalyticsHelper.sendView("Зарплата. Просмотр автоначисления", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val BUNDLE_KEY_ACCRUAL = "BUNDLE_KEY_ACCRUAL"
        private const val BUNDLE_KEY_ACCRUAL_ACCESS = "BUNDLE_KEY_ACCRUAL_ACCESS"

        /**
         * Writes the two keys that `onCreate` reads back.
         */
        fun newInstance(accrualId: Int, isAdmin: Boolean) = AccrualFragment().apply {
            arguments = Bundle().apply {
                putInt(BUNDLE_KEY_ACCRUAL, accrualId)
                putBoolean(BUNDLE_KEY_ACCRUAL_ACCESS, isAdmin)
            }
        }
    }
}
