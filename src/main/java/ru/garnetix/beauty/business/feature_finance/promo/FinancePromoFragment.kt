/*
 * Shows a promo screen for the finance section and sends the user to the tariff web page from its
 * button. When that page returns with the matching request code, it tries to load finance data for
 * the current period. If the load works it swaps to FinanceFragment, and a NO_ACCESS error
 * rebuilds this promo screen. The toolbar title colour is set in onResume and reset to white in
 * onPause. The view binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_finance.promo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._finance.GetFinanceUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_finance.FinanceFragment
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinancePromoBinding

class FinancePromoFragment : BaseAppFragment() {

    /**
     * Backed by a lazy holder, so the ViewModelProvider lookup, scoped to this fragment, runs on
     * first access and is reused afterwards.
     */
    override val viewModel: BlankViewModel get() {
        return viewModelHolder
    }

    private val viewModelHolder by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    // объект для получения данных финансов
    private val getFinanceUseCase: GetFinanceUseCase by lazy {
        // Built lazily from the view model's repository, so the first use also forces the view
        // model to be created.
        GetFinanceUseCase(viewModel.repository)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a safe call
     * and does nothing when no view exists.
     */
    private var binding: FragmentFinancePromoBinding? = null

    override fun onResume() {
        super.onResume()
        // Sends a screen-view analytics event on each resume, not just the first.
        AnalyticsHelper.sendView("Финансы: остатки", this)
        context?.let { ctx ->
            ctx.toolbar?.setTitleTextColor(Extensions.getClr(ctx, R.color.color_text))
        }
        context?.setCurrentTitle(R.string.title_more_finance)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentFinancePromoBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nsvContent?.let {
            // The padding passed is the sum of margin_16dp twice plus size_48dp, keeping the
            // scrolled content clear of the bottom button area.
            it.applyClipToPadding(
                App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_48dp) +
                        App.getDimen(R.dimen.margin_16dp)
            )
        }
        binding?.btnActivate?.applyNavigationBarMargin(
            additionalBottomMargin = App.getDimen(R.dimen.margin_16dp)
        )
        binding?.cvSecondaryView?.let {
            it.applyClipToPadding()
        }
        binding?.btnActivate?.setOnClickListener {
            AnalyticsHelper.logEvent("click_finances_enable")

            // открываем экранку с тарифами/подпиской
            val tempUrl = "${Api.main}${Preferences.getInstance().getAppLang()}/business/tariff/"
            // The request code given here must equal the one onActivityResult checks. If the
            // fragment is detached and context is null, nothing opens.
            context?.let { context ->
                GoogleTabsUtils.openGoogleTabs(context, tempUrl, 666)
            }
        }
    }

    // отработка закрытия экрана Приобретения Абонемента в веб
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are not read, so a return with this request code starts the reload
        // however the page was closed.
        if(requestCode == 666){
            viewModel.showProgressDialog()
            // The first block loads finance data for the current period. The second block runs its
            // UI work through runOnUi. The third block receives a value that is passed to
            // getApiError.
            viewModel.safeApiCall({
                getFinanceUseCase.invoke(NowPeriod(Calendar.getInstance()))
            },{
                viewModel.runOnUi() {
                    hideProgressDialog()
                    parent?.replaceFragmentWithoutStack(FinanceFragment.newInstance())
                }
            },{
                hideProgressDialog()
                // Only the NO_ACCESS code rebuilds the promo screen. Any other code, or an error
                // getApiError cannot map, goes to onGlobalError.
                if(viewModel.getApiError(it)?.code == "NO_ACCESS") parent?.replaceFragmentWithoutStack(newInstance())
                else viewModel.onGlobalError(it)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        // Undoes the title colour set in onResume.
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.white))
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, so the fragment reads no values from its arguments.
         */
        fun newInstance(): Fragment {
            val arguments = Bundle()
            val fragment = FinancePromoFragment()
            fragment.arguments = arguments
            return fragment
        }

    }
}
