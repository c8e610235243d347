/*
 * Hosts the retention feature behind an access check that calls the repository for retention data
 * covering the current month and the month before it. A successful answer swaps in the main
 * retention screen. The NO_ACCESS code swaps in the promo screen instead. Any other error goes to
 * the view model's global error handler. The check runs on creation and again whenever the error
 * view asks for a reload. It goes through the BlankViewModel's safeApiCall, which takes the call
 * together with success and error callbacks.
 */
package ru.garnetix.beauty.business.feature_retention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.feature_retention.main.RetentionFragment
import ru.garnetix.beauty.business.feature_retention.promo.RetentionPromoFragment

class RetentionContainer : BaseAppFragment(), ErrorView.ErrorListener {

    companion object {
        fun newInstance(args: Bundle): Fragment =
            RetentionContainer().also { fragment -> fragment.arguments = args }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        checkAccess()
    }

    private fun checkAccess() {
        // The period comes from the device clock, and the request sends it together with
        // period.prev().
        val period = CurrentMonthPeriod(Calendar.getInstance())
        viewModel.safeApiCall(
            call = {
                val request = RetentionRequest(period, period.prev())
                Repository.instance.apiLoadRetention(request)
            },
            onSuccess = {
                with(it) {
                    hideProgressDialog()
                    // An error returned inside a normal response is handled here, separately from
                    // a thrown failure in onError.
                    if (isError) {
                        // Both this branch and onError test for NO_ACCESS, so the promo screen
                        // appears whichever way the denial arrives.
                        if (error?.code == "NO_ACCESS")
                            replaceFragmentWithoutStack(fragment = RetentionPromoFragment.newInstance())
                        else viewModel.onGlobalError(error)
                    } else replaceFragmentWithoutStack(fragment = RetentionFragment())
                }
            },
            onError = {
                val errorParsed = viewModel.getApiError(it)
                if (errorParsed.code == "NO_ACCESS")
                    replaceFragmentWithoutStack(fragment = RetentionPromoFragment.newInstance())
                else viewModel.onGlobalError(it)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(ru.garnetix.beauty.business.common.R.layout.fragment_container, container, false)

    /**
     * A retry from the error view repeats the whole access request.
     */
    override fun onReloadView() {
        checkAccess()
    }
}
