/*
 * Shows the premium placement status and routes the user to activation, payment or more
 * information. On each resume, checkState either asks the repository for the status or, once that
 * has been started, redraws from the cached end date. The needUpdate and endingValue fields are
 * shared by loadStatus, checkState and onActivityResult, and request code 444 in onActivityResult
 * triggers a fresh load on the next resume. The activate and extend buttons first check the online
 * booking status and, only when it is active, open a payment page in a custom tab. The binding
 * exists only between onCreateView and onDestroyView, so every view access is null-safe.
 */
package ru.garnetix.beauty.business.feature_premium.premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.view.GarnetixDialog
import ru.garnetix.beauty.business.feature_premium.R
import ru.garnetix.beauty.business.feature_premium.databinding.FragmentPremiumPagerBinding

class PremiumFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; safe calls make UI callbacks that arrive
     * without a view do nothing.
     */
    private var binding: FragmentPremiumPagerBinding? = null
    /**
     * An empty string stands for no active premium; checkState relies on this to pick the empty
     * layout.
     */
    private var endingValue: String = ""
    /**
     * Starts true so the first onResume loads the status.
     */
    private var needUpdate: Boolean = true

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Премиум размещение", this)
        if (context is DrawerImpl) (context as DrawerImpl).disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.premium_placement))
        checkState()
    }

    /**
     * For example, if the first load returned a null end date, endingValue stays empty, and the
     * next resume shows emptyLayout without a network call.
     */
    private fun checkState() {
        if (needUpdate) {
            loadStatus()
            // Cleared as soon as the request is sent, not on success, so a failed load is not
            // repeated on later resumes; only onReloadView or request code 444 fetches again.
            needUpdate = false
        } else {
            if (endingValue == "") {
                binding?.emptyLayout?.visibility = View.VISIBLE
            } else {
                binding?.successLayout?.visibility = View.VISIBLE
                binding?.ending?.text = DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
            }
        }
    }

    private fun loadStatus() {
        showProgressBar()

        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadPremiumStatus("priority") },
            onSuccess = {
                viewModel.runOnUi {
                    hideProgressBar()
                    // A null end date means no premium, so only the empty layout is shown.
                    if (it.data.endDate == null) {
                        binding?.emptyLayout?.visibility = View.VISIBLE
                    } else {
                        binding?.emptyLayout?.visibility = View.GONE
                        binding?.successLayout?.visibility = View.VISIBLE
                        binding?.activateButton?.visibility = View.GONE
                        // Cached so that later resumes can redraw the date without another
                        // request.
                        endingValue = it.data.endDate ?: ""
                        binding?.ending?.text = DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
                    }
                }
            },
            onError = { viewModel.onGlobalError(it) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPremiumPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.activateButton?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.nsvPromotion?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.margin_36dp)
        )
        binding?.emptyList?.adapter = EmptyAdapter()
        binding?.premiumDescription?.setOnClickListener(this)
        binding?.premiumDetail?.setOnClickListener(this)
        binding?.activateButton?.setOnClickListener(this)
        binding?.extendBtn?.setOnClickListener(this)
        // The colour string is a format argument of the string resource, and the result is parsed
        // as HTML.
        binding?.premiumDescription?.text =
            Html.fromHtml(App.getStr(R.string.premium_placement_description, "#007AFF"))
        binding?.premiumDetail?.text =
            Html.fromHtml(App.getStr(R.string.premium_detail, "#007AFF"))
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.premium_description) {
            startGarnetix()
        }
        // Both buttons share one path: the online booking status is checked before any payment
        // page opens.
        if (id == R.id.activate_button || id == R.id.extend_btn) {
            loadOnlineBooking()
        }
        if (id == R.id.premium_detail) {
            if (context != null) {
                val url = Constants.PREMIUM_DETAILS
                GoogleTabsUtils.openGoogleTabs(requireContext() as Activity, url)
            }
        }
    }

    private fun loadOnlineBooking() {
        showProgressDialog()

        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadOnlineBookingStatus() },
            onSuccess = {
                viewModel.runOnUi {
                    hideProgressDialog()
                    // Only the code "active" opens payment; any other code, or a null status,
                    // shows the error dialog instead.
                    if (it.data.status?.code == "active") {
                        // The company id, token and language come from Preferences at click time,
                        // so the page reflects the currently selected project.
                        val url: String =
                            (Api.main + "payment/?company="
                                    + Preferences.getInstance().checkedProjectID
                                    + "&token=" + Preferences.getInstance().token + "&lang="
                                    + Preferences.getInstance().appLang) + "&extension=11"
                        if (context != null) {
                            GoogleTabsUtils.openGoogleTabs(requireContext() as Activity, url)
                        }
                    } else {
                        showMistake()
                    }
                }
            },
            onError = { viewModel.onError(it) }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code and data are ignored; the reload itself happens later, in checkState on
        // the next onResume.
        if (requestCode == 444) {
            needUpdate = true
        }
    }

    private fun showMistake() {
        val dialog = OneButtonDialog.Builder()
            .title(App.getStr(R.string.error))
            .description(App.getStr(R.string.text_dialog_attention_online_booking))
            .btnText(App.getStr(R.string.yes))
            .build()
        dialog.show(childFragmentManager)
    }

    private fun startGarnetix() {
        // If the package is installed, its launch activity starts, and a null launch intent is
        // silently skipped; otherwise GarnetixDialog is shown.
        if (App.isAppInstalled("ru.garnetix")) {
            val launchIntent: Intent? =
                context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
            if (launchIntent != null) {
                startActivity(launchIntent)
            }
        } else {
            val dialog = GarnetixDialog()
            dialog.show(childFragmentManager, GarnetixDialog::class.java.simpleName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The ErrorView retry calls loadStatus directly, leaving needUpdate unchanged.
     */
    override fun onReloadView() {
        loadStatus()
    }
}
