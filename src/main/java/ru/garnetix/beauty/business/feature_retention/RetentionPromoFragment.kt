/*
 * Promo screen of the retention feature: a button opens the tariff page in a browser tab for a
 * result. When that result arrives, the fragment loads current-month retention data to decide what
 * to show next. A NO_ACCESS answer, whether it comes as an error response or as a thrown error
 * mapped by getApiError, shows the promo again. Other errors go to onGlobalError, and success
 * replaces the screen with RetentionFragment.
 */
package ru.garnetix.beauty.business.feature_retention

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer
import java.util.Calendar
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.RetentionResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentRetentionPromoBinding

class RetentionPromoFragment : BaseAppFragment() {

    companion object {
        /**
         * Request code passed to openGoogleTabs and checked in onActivityResult to recognize the
         * return from the tariff page.
         */
        const val TARIFF_RESULT = 666

        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = RetentionPromoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: FragmentRetentionPromoBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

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

        binding?.apply {

            btnActivate?.setOnClickListener {
                // Builds the URL from Api.main, then the app language from Preferences, then the
                // tariff path.
                val url = Api.main + Preferences.getInstance().appLang + "/business/tariff/"

                // The context is cast to Activity because openGoogleTabs takes an Activity to
                // start the tab for a result.
                context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, url, TARIFF_RESULT) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the request code is checked; resultCode and data are not read, so any return from
        // the tariff page triggers the access check.
        if (requestCode == TARIFF_RESULT) {
            viewModel.showProgressDialog()
            // Access is checked with a request for the month that contains the present moment.
            val defaultPeriod = CurrentMonthPeriod(Calendar.getInstance())

            val query = RepositoryImpl.getInstance().apiLoadRetention(RetentionRequest(defaultPeriod))
            viewModel.executeQuery(
                query,
                Consumer<RetentionResponse> { responseData ->
                    hideProgressDialog()
                    if (responseData.isError) {
                        if (responseData.error?.code == "NO_ACCESS") {
                            // Swapping in a fresh promo instance keeps the user on the promo
                            // without adding a back-stack entry.
                            parent?.replaceFragmentWithoutStack(RetentionPromoFragment.newInstance())
                        } else viewModel.onGlobalError(responseData.error)
                    } else parent?.replaceFragmentWithoutStack(RetentionFragment())
                },
                { throwable ->
                    hideProgressDialog()
                    if (viewModel.getApiError(throwable).code == "NO_ACCESS") {
                        parent?.replaceFragmentWithoutStack(RetentionPromoFragment.newInstance())
                    } else viewModel.onGlobalError(throwable)
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }
}
