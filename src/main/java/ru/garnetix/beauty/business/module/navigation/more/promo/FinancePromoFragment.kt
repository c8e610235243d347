/*
 * Shows a finance promo screen whose button opens the tariff page in a browser tab and, on return,
 * checks finance access with a request for the current period. onResume logs a screen view, sets
 * the toolbar title colour to color_text and sets the title; onPause sets the title colour back to
 * white, so these two calls bracket the time the screen is visible. The click reuses
 * CertificatesPromoFragment.TARIFF_RESULT as its request code, and onActivityResult matches that
 * code before calling apiGetFinance. Success replaces this screen with FinanceFragment, NO_ACCESS
 * replaces it with a fresh promo instance, and any other error goes to the global error handler.
 */
package ru.garnetix.beauty.business.module.navigation.more.promo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.FinanceRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.module.navigation.more.finance.FinanceFragment

class FinancePromoFragment : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: остатки", this)
        // The let only guards against a null context; the colour is resolved from that context.
        context?.let {
            context?.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text))
        }
        context?.setCurrentTitle(R.string.title_more_finance)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_finance_promo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnActivate).setOnClickListener {
            AnalyticsHelper.logEvent("click_finances_enable")
            // Unlike the certificates screen, this URL carries no company or token parameters,
            // only the language and the tariff path.
            val path = Api.main + Preferences.getInstance().appLang + "/business/tariff/"
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it as Activity, path, CertificatesPromoFragment.TARIFF_RESULT)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are not read, so any return carrying the shared code starts the
        // check.
        if (requestCode == CertificatesPromoFragment.TARIFF_RESULT) {
            viewModel.showProgressDialog()
            val repos = viewModel.repository
            val cal: Calendar = Calendar.getInstance()
            // The period is built from the current calendar instant; only the response's error
            // state is used afterwards, not its finance data.
            val mainPeriod = NowPeriod(cal)
            viewModel.executeQuery(repos.apiGetFinance(FinanceRequest(mainPeriod)), {
                hideProgressDialog()
                if (it.isError) {
                    if (it.error?.code == "NO_ACCESS") {
                        parent?.replaceFragmentWithoutStack(newInstance())
                    } else {
                        viewModel.onGlobalError(it.error)
                    }
                } else {
                    parent?.replaceFragmentWithoutStack(FinanceFragment.newInstance())
                }
            }) {
                hideProgressDialog()
                // Unlike the certificates screen, a JsonSyntaxException is not handled like
                // NO_ACCESS here and goes to onGlobalError.
                if (viewModel.getApiError(it).code == "NO_ACCESS") {
                    parent?.replaceFragmentWithoutStack(newInstance())
                } else {
                    viewModel.onGlobalError(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This undoes the color_text title colour that onResume sets, so other screens show a
        // white title.
        context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
    }

    companion object {

        /**
         * Attaches an empty argument bundle; the access check also calls it to rebuild this screen
         * when the result is NO_ACCESS.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = FinancePromoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
