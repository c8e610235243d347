/*
 * Promo screen of the sales section: it explains the feature, uses freelancer wording when the
 * arguments ask for it, and offers two buttons that open pages in a browser tab. After returning
 * from an activity started with SALES_RESULT, it reloads the projects from the API and replaces
 * the cached ones. It then swaps itself for SalesNavigationFragment once the checked project
 * allows inserting finance.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.promo

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.FragmentSalesPromoBinding
import ru.garnetix.beauty.business.feature_sales_analytics.navigation.SalesNavigationFragment

class SalesPromoFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentSalesPromoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSalesPromoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The freelancer flag is read only when arguments exist. Fragments built through
        // newInstance always have it, while a bare constructor gives the default texts.
        if (arguments != null && requireArguments().getBoolean(BUNDLE_KEY_IS_FREELANCER, false)) {
            binding?.descHeader3?.let {
                it.text = getString(R.string.sales_promo_title_3_freelancer)
            }
            binding?.descText3?.let {
                it.text = getString(R.string.sales_promo_desc_3_freelancer)
            }
            binding?.icon3?.let {
                it.setImageResource(R.drawable.sales_promo_icon_3_freelancer_30dp_x_30dp)
            }
        }

        val terms = App.getStr(R.string.sales_promo_terms)
        val variants = App.getStr(R.string.minimal) + ", " + App.getStr(R.string.standard) + ", " + App.getStr(R.string.full)
        val termsText = "$terms $variants"
        // Bold runs from the first variant name to the end of the text. For example, with terms
        // "Terms:" and variants "Minimal, Standard, Full", all three names are bold and the
        // lead-in stays regular.
        val spannableString = SpannableString(termsText)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), termsText.indexOf(App.getStr(R.string.minimal)), termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.paymentTermsDescription?.let {
            it.text = spannableString
        }

        binding?.enable?.let {
            it.setOnClickListener {
                // The page address is built from Api.main, the app language, the checked project
                // id and the session token, read afresh on each click.
                AnalyticsHelper.logEvent("click_sales_enable")

                // BUILD URL
                val builder = Api.main + Preferences.getInstance().appLang +
                        "/business/tariff/?company=" + Preferences.getInstance().checkedProjectID +
                        "&token=" + Preferences.getInstance().token

                // The cast needs the host context to be an Activity; with no context attached, the
                // click does nothing.
                context?.let { context ->
                    GoogleTabsUtils.openGoogleTabs(context as Activity, builder)
                }
            }
        }

        binding?.details?.let {
            // This page address depends only on the app language.
            it.setOnClickListener {
                // BUILD URL
                val builder = "https://" + "support.example/" +
                        Preferences.getInstance().appLang +
                        "/knowledge-bases/4-baza-znanij/categories/52-prodazhi-analitika/articles"

                context?.let { context ->
                    GoogleTabsUtils.openGoogleTabs(context as Activity, builder)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.sales)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only the SALES_RESULT request code is handled and the result code is not checked, so any
     * return from that request triggers the reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == SALES_RESULT -> {
                showProgressDialog()
                // On success, the cached projects are wiped and refilled from the response before
                // the access check, so getCheckedProject reads refreshed data. The navigation
                // screen replaces this one without a back-stack entry only when finance insert
                // access is true; a null access counts as no.
                viewModel.safeApiCall(call = { Repository.instance.apiGetProjects(Preferences.getInstance().currentVersion) }, onSuccess = { r: ProjectsResponse ->
                    Repository.instance.deleteAllProjects()
                    Repository.instance.insertAll(r.data)

                    if (viewModel.repository.getCheckedProject().access?.finance?.insert == true) {
                        parent?.replaceFragmentWithoutStack(SalesNavigationFragment())
                    }

                    hideProgressDialog()
                }, onError = { viewModel.onError(it) })
            }
        }
    }

    companion object {
        const val SALES_RESULT = 666
        private const val BUNDLE_KEY_IS_FREELANCER = "BUNDLE_KEY_IS_FREELANCER"

        /**
         * Stores the freelancer flag that onViewCreated uses to swap the third block's title, text
         * and icon.
         */
        fun newInstance(isFreelancer: Boolean): Fragment {
            val fragment = SalesPromoFragment()
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_KEY_IS_FREELANCER, isFreelancer)
            fragment.arguments = bundle
            return fragment
        }
    }
}
