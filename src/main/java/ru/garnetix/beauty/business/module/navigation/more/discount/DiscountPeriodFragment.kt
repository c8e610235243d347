/*
 * Lets the user choose a start and end date for extending a discount, has the server price that
 * custom period, shows the result and opens a payment page for it. Fragment arguments seed the
 * dates in parseDates. Every date change goes through the date dialog and onActivityResult, which
 * resend apiSetCustomPacket and redraw the pay area from the returned extension. The fields start,
 * end, extension and startClicked carry this state between the dialog, the request callbacks and
 * the pay button, and they outlive the view, since only binding is cleared.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.annotation.SuppressLint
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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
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
import ru.garnetix.beauty.business.legacy.databinding.FragmentDiscountPeriodBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.fragment.PaymentFragment

/**
 * Also acts as the ErrorView listener, so a retry from the error view comes back through
 * onReloadView.
 */
class DiscountPeriodFragment : BaseAppFragment(), ErrorView.ErrorListener {
    private var binding: FragmentDiscountPeriodBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var discountId = 0
    /**
     * Last priced period from the server; null until the first request succeeds, and its
     * extensionId goes into the payment link.
     */
    private var extension: CustomPeriodResponse.Data? = null
    private var start: String? = null
    private var end: String? = null
    /**
     * Upper bound in millis for both date pickers, taken from the "end_discount" argument.
     */
    private var discountEnd: Long = 0

    private var startClicked = false

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Выбор периода оплаты", this)
        // The drawer is turned off while this screen is showing.
        if (context is DrawerImpl) {
            (context as DrawerImpl?)?.disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.discount_title_public))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDiscountPeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.supportFragmentManager?.setFragmentResultListener(
            "SUCCESS_PAY_SIGNAL",
            this
        ) { _, _ ->
            // After a successful payment leave both the payment screen and this one
            getParent()?.popBackStack()
            getParent()?.popBackStack()
        }
        discountId = arguments?.getInt("discount_id") ?: 0
        parseDates()
        binding?.pubicButton?.setOnClickListener {
            // If pricing has not finished, extension is null and the link is built with extension
            // id 0.
            openDiscountPayFragment(extension?.extensionId ?: 0, discountId)
        }
        binding?.startButton?.setOnClickListener {
            // Records which field the picked date goes to, read by the dialog's min date and in
            // onActivityResult once the dialog returns.
            startClicked = true
            showDateDialog(start.orEmpty())
        }
        binding?.endButton?.setOnClickListener {
            startClicked = false
            showDateDialog(end.orEmpty())
        }
        binding?.requirements?.setOnClickListener {
            // The host is cast to Activity to open the requirements page in a browser tab.
            context?.let { GoogleTabsUtils.openGoogleTabs(it as Activity, Constants.DISCOUNTS_REQUIREMENTS) }
        }
        binding?.requirements?.setText(
            Html.fromHtml(
                Beauty.getStr(
                    R.string.discount_requirements_public,
                    "#007AFF"
                )
            )
        )
        setupDates()
        // Fields survive view recreation, so an already priced period is redrawn without another
        // request; only the first view loads.
        if (extension == null) {
            loadPackets()
        } else {
            binding?.periodLayout?.visibility = View.VISIBLE
            setupPayArea()
        }
    }

    private fun loadPackets() {
        // Unlike updateCustomPeriod, this path shows the progress bar and clears the error view,
        // so it is the one used on first load and on retry.
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiSetCustomPacket(
                discountId,
                start.orEmpty(),
                end.orEmpty()
            ),
            {
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                } else {
                    hideErrorView()
                    hideProgressBar()
                    extension = it.data
                    // Hands over to updateCustomPeriod, which sends the same request again and
                    // then shows and fills the pay area.
                    updateCustomPeriod()
                }
            },
            { viewModel.onGlobalError(it) })
    }

    private fun parseDates() {
        val date = arguments?.getLong("start_time") ?: 0L
        val type = arguments?.getString("type")
        val recordDate = arguments?.getLong("end_time") ?: 0L
        discountEnd = arguments?.getLong("end_discount") ?: 0
        // RECORD deals start at the given start_time; any other type starts tomorrow, now plus
        // 24*60*60*1000 = 86,400,000 ms.
        start = if (type == Deal.RECORD) {
            DateUtil.createDate(date)
        } else {
            DateUtil.createDate(DateUtil.getNowMillis() + 24 * 60 * 60 * 1000)
        }
        // The end always comes from end_time, whatever the type.
        end = DateUtil.createDate(recordDate)
    }

    @SuppressLint("SetTextI18n")
    fun setupPayArea() {
        binding?.cost?.text = extension?.price.toString()
        binding?.tvCurrency?.text = extension?.currency
        val forDay: Float = extension?.perDay ?: 0F
        // A whole value is shown without decimals, so 150.0 becomes "150". Otherwise it is cut,
        // not rounded, to two places, so 33.339 becomes "33.33".
        binding?.costPerDay?.text = if (forDay.toInt().toFloat().equals(forDay)) {
            "${forDay.toInt()}"
        } else {
            DecimalFormat("#.##").apply {
                roundingMode = RoundingMode.FLOOR
            }.format(forDay.toBigDecimal())
        }
        // For example, currency "₽" and R.string.day give text such as "₽/day".
        binding?.currencyPerDay?.text = "${extension?.currency}/${Beauty.getStr(R.string.day)}"
        binding?.periodLabel?.text =
            Beauty.getStr(R.string.discount_range, "${extension?.days}")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // 123 is the date picker's result. The start or end field is chosen by startClicked,
            // and data must be non-null here.
            if (requestCode == 123) {
                val date = DateUtil.createDate(
                    data!!.getIntExtra("year", 0),
                    data.getIntExtra("month", 0),
                    data.getIntExtra("day", 0)
                )
                when {
                    startClicked -> start = date
                    else -> end = date
                }
            }
            // Any RESULT_OK, whatever the request code, redraws the dates and reprices the period.
            setupDates()
            updateCustomPeriod()
        }
    }

    private fun setupDates() {
        binding?.startDateValue?.text = DateUtil.UI.year(start, true)
        binding?.endDateValue?.text = DateUtil.UI.year(end, true)
    }

    private fun updateCustomPeriod() {
        viewModel.executeQuery(
            viewModel.repository.apiSetCustomPacket(
                discountId,
                start.orEmpty(),
                end.orEmpty()
            ),
            {
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                } else {
                    extension = it.data
                    // The period block stays hidden until a price arrives.
                    binding?.periodLayout?.visibility = View.VISIBLE
                    setupPayArea()
                }
            },
            { viewModel.onGlobalError(it) })
    }

    private fun openDiscountPayFragment(extensionId: Int, discountId: Int) {
        val sId = StringBuilder()
        val token = Preferences.getInstance().token
        // Builds Api.main + language +
        // "/payment/?company=<project>&share=<discountId>&extension=<extensionId>&token=<token>".
        // With discount 7 and extension 3 this gives "...&share=7&extension=3&token=...".
        // Extensions.applyLinkParams then processes it before PaymentFragment opens.
        sId.append(Api.main + Preferences.getInstance().appLang + "/payment/?company=")
            .append(Preferences.getInstance().checkedProjectID).append("&share=")
            .append(discountId.toString()).append("&extension=")
            .append(extensionId.toString()).append("&token=").append(token)
        getParent()?.replaceFragment(PaymentFragment.newInstance(Extensions.applyLinkParams(sId.toString())))
    }

    private fun showDateDialog(date: String) {
        // The picker opens on the field's current date. An empty string is passed when that date
        // is unset.
        val millis = DateUtil.getMillis(date)
        DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(millis),
            DateUtil.getMonthFromDate(millis),
            DateUtil.getDayFromDate(millis)
        ).apply {
            // A start date cannot be before now. An end date cannot be before the current start.
            // Both are capped at discountEnd.
            setMinDate(if (startClicked) System.currentTimeMillis() else DateUtil.getMillis(start))
            setMaxDate(discountEnd)
        }.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    companion object {
        /**
         * Expects discount_id, type, start_time, end_time and end_discount in args. A missing
         * number reads as 0.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = DiscountPeriodFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onReloadView() {
        // Retry from the error view goes through the progress-bar path.
        loadPackets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding access is null-safe, so request callbacks that arrive after the view is
        // gone update nothing.
        binding = null
    }
}
