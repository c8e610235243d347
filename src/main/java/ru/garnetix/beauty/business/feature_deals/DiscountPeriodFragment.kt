/*
 * Lets the user choose the start and end dates of a discount's paid publication period, asks the
 * repository for the matching price, and opens a payment web screen. Dates arrive as arguments
 * through parseDates, are shown by setupDates and are changed through DateDialog. Its result
 * returns in onActivityResult, where startClicked says which date to replace. Each change calls
 * apiSetCustomPacket again, and setupPayArea renders the returned extension. The extension field
 * is shared state: its extensionId goes into the payment URL, and when it is already set on view
 * recreation no request is made. A "SUCCESS_PAY_SIGNAL" fragment result closes the flow.
 */
package ru.garnetix.beauty.business.feature_deals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.math.RoundingMode
import java.text.DecimalFormat
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.fragment.PaymentFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.entity.retrofit.response.CustomPeriodResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.databinding.FragmentDiscountPeriodBinding

class DiscountPeriodFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Supplies the safeApiCall, runOnUi, repository and onGlobalError that both request methods
     * rely on.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Exists only between onCreateView and onDestroyView, which is why every access goes through a
     * safe call.
     */
    private var binding: FragmentDiscountPeriodBinding? = null

    private var discountId = 0
    /**
     * Both dates are strings from DateUtil.createDate and are sent unchanged to
     * apiSetCustomPacket, with an empty string sent when one is null.
     */
    private var start: String? = null
    private var end: String? = null
    /**
     * Millisecond upper bound applied as maxDate to both date pickers.
     */
    private var discountEnd: Long = 0
    /**
     * Remembers which button opened the picker, so onActivityResult overwrites the matching date.
     */
    private var startClicked = false
    /**
     * Last price response, null until the first load; it belongs to the fragment instance, so it
     * outlives a destroyed view.
     */
    private var extension: CustomPeriodResponse.Data? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Выбор периода оплаты", this)

        if (context is DrawerImpl) (context as DrawerImpl).disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.discount_title_public))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentDiscountPeriodBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as? BaseActivity)?.supportFragmentManager?.setFragmentResultListener(
            "SUCCESS_PAY_SIGNAL",
            this
        ) { _, _ ->
            parent?.popBackStack()
            parent?.popBackStack()
        }

        // Falls back to 0 when the argument is absent.
        discountId = arguments?.getInt("discount_id") ?: 0
        parseDates()

        // Uses extension id 0 if no price has loaded yet.
        binding?.pubicButton?.setOnClickListener { openDiscountPayFragment(extension?.extensionId ?: 0, discountId) }
        binding?.startButton?.setOnClickListener {
            startClicked = true
            showDateDialog(start ?: "")
        }
        binding?.endButton?.setOnClickListener {
            startClicked = false
            showDateDialog(end ?: "")
        }
        binding?.requirements?.setOnClickListener {
            context?.let { activity ->
                GoogleTabsUtils.openGoogleTabs(activity, Constants.DISCOUNTS_REQUIREMENTS)
            }
        }
        binding?.requirements?.text = Html.fromHtml(
            App.getStr(R.string.discount_requirements_public, "#007AFF")
        )

        setupDates()

        // When the view is recreated with a price already loaded, the pay area is redrawn from the
        // kept extension instead of requesting again.
        if (extension == null) loadPackets() else {
            // Если данные уже загружены
            binding?.periodLayout?.visibility = View.VISIBLE
            setupPayArea()
        }

    }

    /**
     * Unlike updateCustomPeriod, this shows the progress bar, clears the error view and stores
     * response.data without checking isError; it runs on first load and on retry.
     */
    private fun loadPackets() {
        showProgressBar()
        viewModel.safeApiCall(
            { viewModel.repository.apiSetCustomPacket(discountId, start ?: "", end ?: "") },
            { response ->
                viewModel.runOnUi {
                    hideErrorView()
                    hideProgressBar()
                    extension = response.data
                    updateCustomPeriod()
                }
            },
            { error -> viewModel.onGlobalError(error) }
        )
    }

    private fun parseDates() {
        val startExtra = arguments?.getLong("start_time") ?: 0
        val type = arguments?.getString("type")
        val endExtra = arguments?.getLong("end_time") ?: 0

        // 0 when the argument is missing.
        discountEnd = arguments?.getLong("end_discount") ?: 0

        // For Deal.RECORD the passed start_time is used; any other type starts at now plus
        // 24*60*60*1000 = 86,400,000 ms, one day ahead.
        start = DateUtil.createDate(
            if (type == Deal.RECORD) startExtra else DateUtil.getNowMillis() + 24 * 60 * 60 * 1000
        )
        end = DateUtil.createDate(endExtra)
    }

    fun setupPayArea() {
        binding?.cost?.text = extension?.price.toString()
        binding?.tvCurrency?.text = extension?.currency
        val perDay = extension?.perDay ?: 0f
        // Whole values lose the fraction, so 12.0 shows as "12". Others are truncated to two
        // places, so 12.456 gives "12.45" and 12.5 gives "12.5".
        binding?.costPerDay?.text =
            if (perDay.toInt().toFloat() == perDay) perDay.toInt()
                .toString() else DecimalFormat("#.##").apply { roundingMode = RoundingMode.FLOOR }
                .format(perDay.toBigDecimal())
        binding?.currencyPerDay?.text = extension?.currency + "/" + App.getStr(R.string.day)
        binding?.periodLabel?.text = App.getStr(R.string.discount_range, extension?.days.toString())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 123 carries a picked date, yet any OK result still refreshes the
            // labels and requests a new price.
            if (requestCode == 123) {
                with(data!!) {
                    // Missing year, month or day extras default to 0.
                    val date = DateUtil.createDate(
                        getIntExtra("year", 0),
                        getIntExtra("month", 0),
                        getIntExtra("day", 0),
                    )
                    if (startClicked) start = date else end = date
                }
            }
            setupDates()
            updateCustomPeriod()
        }
    }

    private fun setupDates() {
        binding?.startDateValue?.text = DateUtil.UI.year(start, true)
        binding?.endDateValue?.text = DateUtil.UI.year(end, true)
    }

    private fun updateCustomPeriod() {
        viewModel.safeApiCall(
            { viewModel.repository.apiSetCustomPacket(discountId, start ?: "", end ?: "") },
            { response ->
                viewModel.runOnUi {
                    // An error reported inside the response goes to the global handler and keeps
                    // the previous extension on screen.
                    if (response.isError) {
                        viewModel.onGlobalError(response.error)
                        return@runOnUi
                    }
                    extension = response.data
                    binding?.periodLayout?.visibility = View.VISIBLE
                    setupPayArea()
                }
            },
            { error -> viewModel.onGlobalError(error) }
        )
    }

    // Открываем экран оплаты
    private fun openDiscountPayFragment(extensionId: Int, discountId: Int) {
        val url = StringBuilder()
        val token = Preferences.getInstance().token
        // Builds Api.main + language +
        // "/payment/?company=<project>&share=<discountId>&extension=<extensionId>&token=<token>",
        // then passes it through Extensions.applyLinkParams.
        url.append(Api.main)
            .append(Preferences.getInstance().appLang)
            .append("/payment/?company=")
            .append(Preferences.getInstance().checkedProjectID)
            .append("&share=")
            .append(discountId.toString())
            .append("&extension=")
            .append(extensionId.toString())
            .append("&token=")
            .append(token)
        parent?.replaceFragment(PaymentFragment.newInstance(Extensions.applyLinkParams(url.toString())))
    }


    private fun showDateDialog(date: String) {
        // Converts the current date string to millis so the picker opens on that year, month and
        // day.
        val millis = DateUtil.getMillis(date)
        val year = DateUtil.getYearFromDate(millis)
        val month = DateUtil.getMonthFromDate(millis)
        val day = DateUtil.getDayFromDate(millis)

        childFragmentManager.apply {
            val dialog = DateDialog.createDatePickerDialog(year, month, day).apply {
                // The start cannot be set before now and the end cannot precede the chosen start;
                // both are capped at discountEnd.
                minDate = if (startClicked) System.currentTimeMillis() else DateUtil.getMillis(
                    start
                )
                maxDate = discountEnd
            }
            dialog.show(this, DateDialog::class.java.simpleName)
        }
    }

    /**
     * Retry from the error view repeats the initial load.
     */
    override fun onReloadView() {
        loadPackets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            return DiscountPeriodFragment().apply { arguments = args }
        }
    }
}
