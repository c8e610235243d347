/*
 * Promo screen for retention, shown instead of the retention screen. Its button opens the business
 * tariff web page in a browser tab with TARIFF_RESULT as the request code. When that request
 * returns, the fragment loads retention data for the current month under a progress dialog. It
 * then replaces itself, without a back stack entry, with RetentionFragment or a fresh promo,
 * depending on whether the server reports NO_ACCESS. The view binding lives from onCreateView
 * until onDestroy.
 */
package ru.garnetix.beauty.business.feature_retention.promo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentRetentionPromoBinding
import ru.garnetix.beauty.business.feature_retention.main.RetentionFragment

class RetentionPromoFragment : BaseAppFragment() {
    companion object {
        /**
         * Request code passed to openGoogleTabs and matched again in onActivityResult.
         */
        const val TARIFF_RESULT = 666

        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = RetentionPromoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fragment-scoped view model, created on first use; it shows the progress dialog, runs the API
     * call and handles global errors.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through a safe call.
     */
    private var binding: FragmentRetentionPromoBinding? = null

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(R.string.recoverability)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRetentionPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value passed is the sum of two margin dimensions and one size dimension.
        binding?.nsvContent?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp) +
            App.getDimen(R.dimen.size_48dp) +
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.btnActivate?.applyNavigationBarMargin(bottomMargin = App.getDimen(R.dimen.margin_16dp))
        binding?.cvSecondaryView?.applyClipToPadding()

        binding?.btnActivate?.setOnClickListener {
            // The URL is the main API base, then the current app language, then the tariff path.
            val url = Api.getMain() + Preferences.getInstance().appLang + "/business/tariff/"
            context?.let { GoogleTabsUtils.openGoogleTabs(it, url, TARIFF_RESULT) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, and resultCode and data are not checked, so the reload
        // runs however the tab was closed.
        if (requestCode == TARIFF_RESULT) {
            viewModel.showProgressDialog()

            // The request pairs the current month's period with the period returned by its prev().
            val currentMonth = CurrentMonthPeriod(Calendar.getInstance())
            viewModel.safeApiCall(
                apiFun = { Repository.getInstance().apiLoadRetention(RetentionRequest(currentMonth, currentMonth.prev())) },
                onSuccess = { response ->
                    hideProgressDialog()

                    if (response.isError) {
                        // NO_ACCESS keeps the user on the promo by swapping in a new instance; any
                        // other error goes to the global error handler.
                        if (response.error?.code == "NO_ACCESS")
                            parent?.replaceFragmentWithoutStack(newInstance())
                        else {
                            viewModel.onGlobalError(response.error)
                        }
                    } else {
                        // A successful response swaps in the retention screen.
                        parent?.replaceFragmentWithoutStack(RetentionFragment())
                    }
                },
                onError = { e ->
                    hideProgressDialog()
                    if (viewModel.getApiError(e).code == "NO_ACCESS")
                        parent?.replaceFragmentWithoutStack(newInstance())
                    else {
                        viewModel.onGlobalError(e)
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so this fragment no longer holds the inflated views.
        binding = null
    }
}
