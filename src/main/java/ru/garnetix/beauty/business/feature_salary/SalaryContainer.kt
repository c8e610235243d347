/*
 * Serves as the entry screen for the salary feature. On creation it requests the salary dashboard
 * once, then replaces itself with either the main salary screen or a promo page without adding a
 * back-stack entry. The promo page gets a URL built from Api.main, the stored app language and a
 * fixed salary path. Any other failure goes to the view model's global error handling.
 */
package ru.garnetix.beauty.business.feature_salary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonSyntaxException
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryDashboardRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_salary.main.SalaryMainFragment

class SalaryContainer : BaseAppFragment() {

    /**
     * Lazy, so the view model is first fetched from this fragment's ViewModelProvider scope when
     * onCreate starts the dashboard call.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    companion object {
        fun newInstance(): Fragment {
            val fragment = SalaryContainer()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only a container layout, which the chosen child fragment fills.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without access to salaries the promo page is shown instead of the dashboard
        viewModel.safeApiCall(
                {
                    viewModel.repository.apiLoadSalaryDashboard(SalaryDashboardRequest())
                },
                {
                    if (it.isError) {
                        // A null error makes the code null, so that result falls through to
                        // onGlobalError like any code other than NO_ACCESS.
                        if (it.error?.code == "NO_ACCESS") {
                            replaceFragmentWithoutStack(SalaryPromoFragment.newInstance(
                                    Api.main + Preferences.getInstance().appLang + "/owner/view/salary/balance"
                            ))
                        } else {
                            viewModel.onGlobalError(it.error)
                        }
                    } else {
                        // The response body is not read here, so SalaryMainFragment is created
                        // without dashboard data.
                        replaceFragmentWithoutStack(SalaryMainFragment.newInstance())
                    }
                }, {
            // The thrown exception is turned into an error so its code can be matched the same
            // way, and a JSON parse failure also leads to the promo.
            val err = RestErrorFactory.createError(it, true)
            if (err.code == "NO_ACCESS" || it is JsonSyntaxException ) {
                replaceFragmentWithoutStack(SalaryPromoFragment.newInstance(
                        Api.main + Preferences.getInstance().appLang + "/owner/view/salary/balance"
                ))
            } else {
                viewModel.onGlobalError(it)
            }
        })
    }

}
