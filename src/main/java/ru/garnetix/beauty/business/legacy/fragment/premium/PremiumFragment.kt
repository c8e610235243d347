/*
 * Shows the premium placement status screen. On the first resume it loads the status through the
 * view model and shows either the empty layout or the success layout with a formatted end date. It
 * caches that date in endingValue so later resumes redraw without a network call. onActivityResult
 * with request code 444 sets needUpdate again, so the next onResume reloads. Clicks launch another
 * app or a dialog, open a details page in custom tabs, or check online booking status before
 * opening a payment link.
 */
package ru.garnetix.beauty.business.legacy.fragment.premium

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.Beauty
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
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.extension.EmptyAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentPremiumPagerBinding
import ru.garnetix.beauty.business.legacy.dialog.GarnetixDialog

class PremiumFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {
    private var binding: FragmentPremiumPagerBinding? = null
    /**
     * Starts true so the first onResume loads from the server; checkState clears it right after
     * starting the load.
     */
    private var needUpdate = true
    /**
     * Holds the raw end date string from the server; empty means no end date was received, which
     * the cached path draws as the empty layout.
     */
    private var endingValue = ""

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Премиум размещение", this)
        // The drawer is disabled only when the hosting context implements DrawerImpl.
        if (context is DrawerImpl) {
            (context as DrawerImpl).disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.premium_placement))
        checkState()
    }

    /**
     * Decides between a fresh load and redrawing from the cached endingValue. On the cached path
     * only one layout is made visible, and the other keeps whatever visibility it already had.
     */
    private fun checkState() {
        if (needUpdate) {
            loadStatus()
            needUpdate = false
        } else {
            if (endingValue == "") {
                binding?.emptyLayout?.visibility = View.VISIBLE
            } else {
                binding?.successLayout?.visibility = View.VISIBLE
                // The server string is parsed into milliseconds and then formatted for display,
                // the same conversion loadStatus uses.
                binding?.ending?.text = DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
            }
        }
    }

    private fun loadStatus() {
        showProgressBar()
        viewModel.executeQuery(
                viewModel.repository.apiLoadPremiumStatus(),
                Consumer { response ->
                    if (response.isError) {
                        viewModel.onGlobalError(response.error)
                    } else {
                        hideProgressBar()
                        // A null endDate leaves endingValue unchanged, so a later cached redraw
                        // shows whatever the previous value selects.
                        if (response.data.endDate == null) {
                            binding?.emptyLayout?.visibility = View.VISIBLE
                        } else {
                            binding?.emptyLayout?.visibility = View.GONE
                            binding?.successLayout?.visibility = View.VISIBLE
                            // Once an end date exists, the activate button is hidden; the extend
                            // button stays available for renewal.
                            binding?.activateButton?.visibility = View.GONE
                            endingValue = response?.data?.endDate ?: ""
                            binding?.ending?.text = DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
                        }
                    }
                },
                Consumer {
                    viewModel.onGlobalError(it)
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPremiumPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.emptyList?.adapter = EmptyAdapter()
        binding?.premiumDescription?.setOnClickListener(this)
        binding?.premiumDetail?.setOnClickListener(this)
        binding?.activateButton?.setOnClickListener(this)
        binding?.extendBtn?.setOnClickListener(this)

        // The string resources take a colour hex as a format argument and are rendered as HTML.
        binding?.premiumDescription?.text = Html.fromHtml(Beauty.getStr(R.string.premium_placement_description, "#007AFF"))
        binding?.premiumDetail?.text = Html.fromHtml(Beauty.getStr(R.string.premium_detail, "#007AFF"))
    }

    override fun onClick(v: View?) {
        // The listener is only attached to non-null views in onViewCreated, and a null view would
        // throw here.
        val id = v!!.id
        if (id == R.id.premium_description) {
            startGarnetix()
        }

        // Activation and extension both go through the same online booking check before any
        // payment page opens.
        if (id == R.id.activate_button || id == R.id.extend_btn) {
            loadOnlineBooking()
        }
        if (id == R.id.premium_detail) {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it, Constants.PREMIUM_DETAILS)
            }
        }
    }

    private fun loadOnlineBooking() {
        showProgressDialog()
        viewModel.executeQuery(
                viewModel.repository.apiLoadOnlineBookingStatus(),
                Consumer { response ->
                    if (response.isError) {
                        viewModel.onError(response.error)
                    } else {
                        hideProgressDialog()
                        // Only the status code "active" leads to the payment link; any other
                        // status, including null, shows the warning dialog.
                        if (response.data.status?.code == "active") {
                            // The link is built from the API base plus the selected project id,
                            // session token and app language stored in Preferences.
                            val paymentLink = Api.main + "payment/?company=" + Preferences.getInstance().checkedProjectID + "&token=" + Preferences.getInstance().token + "&lang=" + Preferences.getInstance().appLang + "&extension=11"
                            context?.run {
                                GoogleTabsUtils.openGoogleTabs(this, paymentLink)
                            }
                        } else showMistake()
                    }
                },
                Consumer {
                    viewModel.onError(it)
                }
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 444 marks the status stale; the reload itself happens on the next
        // onResume through checkState.
        if (requestCode == 444) {
            needUpdate = true
        }
    }

    private fun showMistake() {
        val dialog = OneButtonDialog.Builder()
                .title(Beauty.getStr(R.string.error))
                .description(Beauty.getStr(R.string.text_dialog_attention_online_booking))
                .btnText(Beauty.getStr(R.string.yes))
                .build()
        dialog.show(childFragmentManager)
    }

    private fun startGarnetix() {
        // If the package is installed but has no launch intent, nothing happens.
        if (Beauty.isAppInstalled("ru.garnetix")) {
            val intent = context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
            if (intent != null) {
                startActivity(intent)
            }
        } else {
            val dialog = GarnetixDialog()
            dialog.show(childFragmentManager, "GarnetixDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views; query callbacks that arrive afterwards reach
        // only safe calls and change nothing.
        binding = null
    }

    /**
     * Retrying from the error view calls loadStatus directly and ignores needUpdate.
     */
    override fun onReloadView() {
        loadStatus()
    }

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
}
