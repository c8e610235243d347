/*
 * Shows a bonus-program promo screen whose activate button opens a language-specific tariff page
 * in a browser tab. When that tab returns under its request code, the fragment loads bonus
 * programs through the view model and, on success, replaces itself with the main bonus screen. If
 * the server answers with a NO_ACCESS error, it swaps in a fresh promo instance; any other error
 * goes to the view model's global error handling. The binding is created in onCreateView and read
 * null-safely afterwards.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentBonusPromoBinding

class BonusesPromoFragment : BaseAppFragment() {

    private var binding: FragmentBonusPromoBinding? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, not just once, so it is restored whenever this
        // fragment comes back to the foreground.
        context?.setCurrentTitle(R.string.bonuses_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBonusPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom clip padding adds up two 16dp margins and a 48dp size, 80dp in all, so that
        // the last scrolled content can sit above the activate button.
        binding?.nsvContent?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_48dp) + App.getDimen(R.dimen.margin_16dp)
        )

        // The button is lifted by the navigation bar inset plus an extra 16dp.
        binding?.btnActivate?.applyNavigationBarMargin(additionalBottomMargin = App.getDimen(R.dimen.margin_16dp))
        binding?.cvSecondaryView?.applyClipToPadding()

        binding?.btnActivate?.setOnClickListener {
            // The URL is the API base, then the user's app language, then the business tariff
            // path; the language segment makes the page match the app locale.
            val link = Api.main + Preferences.getInstance().appLang + "/business/tariff/"
            context?.apply {
                GoogleTabsUtils.openGoogleTabs(this, link, TARIFF_RESULT)
            }
        }
    }

    companion object {
        /**
         * Request code that ties the browser-tab launch to the check in onActivityResult.
         */
        const val TARIFF_RESULT = 666
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = BonusesPromoFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    /**
     * Only the request code is tested, so coming back from the tab re-checks access however the
     * tab was closed. A successful load is taken to mean bonuses are now available.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TARIFF_RESULT) {
            viewModel.showProgressDialog()
            viewModel.safeApiCall(
                {
                    viewModel
                        .repository
                        .apiLoadBonusPrograms(20, 0)
                },
                {
                    viewModel.runOnUi {
                        hideProgressDialog()
                        parent?.replaceFragmentWithoutStack(BonusMainFragment())
                    }
                },
                {
                    viewModel.runOnUi {
                        hideProgressDialog()
                        val error = viewModel.getApiError(it)
                        // NO_ACCESS means bonuses are still not enabled, so the promo is shown
                        // again instead of an error.
                        if (error.code == "NO_ACCESS") {
                            parent?.replaceFragmentWithoutStack(newInstance())
                        } else {
                            viewModel.onGlobalError(it)
                        }
                    }
                }
            )
        }
    }
}
