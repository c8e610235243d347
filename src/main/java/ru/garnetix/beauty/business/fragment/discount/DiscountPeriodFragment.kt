/*
 * Shows the form for choosing the dates over which a discount is published and paid, then starts
 * either a free activation or a paid checkout. onActivityCreated reads the arguments into start,
 * end and discountEnd, wires the buttons and asks the server for the discount's public packets.
 * The packets answer fills extensionID and freeId and creates an empty period, then asks for the
 * price of the chosen range; that answer fills period and draws the pay area. Each date picked in
 * DateDialog comes back through onActivityResult, replaces start or end and asks for the price
 * again.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import org.json.JSONObject
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.DateDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Currency
import ru.garnetix.beauty.business.model.Discount
import ru.garnetix.beauty.business.model.DiscountPeriod
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

/*
    Страничка выбора периода оплаты акции
 */

class DiscountPeriodFragment : ChildFragment(), View.OnClickListener {

    private val locale = Locale.getDefault().language
    /**
     * Read once when the fragment is built; its id goes into every request and its currency is the
     * fallback when a period has none.
     */
    private var project = ProjectsDao.getInstance().checkedProject
    private lateinit var fragmentView: View
    private lateinit var startDate: TextView
    private lateinit var endDate: TextView
    private var discountId = 0
    /**
     * Taken from the packets answer; stays 0 until that answer arrives, and is sent with both
     * payment paths.
     */
    private var extensionID = 0
    /**
     * Stays null until the packets answer creates an empty period; the custom-period answer then
     * fills its days, cost and currency.
     */
    private var period: DiscountPeriod? = null
    private lateinit var currency: Currency
    /**
     * Both date strings are built by DateUtil.createDate and sent as-is to Queries.customPeriod.
     */
    private lateinit var start: String
    private lateinit var end: String
    /**
     * Upper bound, in millis, for both date pickers.
     */
    private var discountEnd: Long = 0
    /**
     * Decides which field a picked date replaces and which minimum date the picker uses.
     */
    private var startClicked = false
    /**
     * Id of the zero-cost packet, used only by the free button.
     */
    private var freeId = 0
    private lateinit var publicButton: Button

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Выбор периода оплаты")
        val context = context
        // The drawer is disabled only when the host is a BeautyActivity.
        if (context is BeautyActivity) {
            context.disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.discount_title_public))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_discount_period, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        discountId = requireArguments().getInt("discount_id")
        publicButton = fragmentView.findViewById(R.id.pubic_button)

        // Must run before setupDates, which reads the lateinit start and end.
        parseDates()

        fragmentView.findViewById<View>(R.id.free_button).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.start_button).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.end_button).setOnClickListener(this)
        fragmentView.findViewById<TextView>(R.id.requirements).setOnClickListener(this)
        publicButton.setOnClickListener(this)
        fragmentView.findViewById<TextView>(R.id.requirements).text =
            Html.fromHtml(Beauty.getStr(R.string.discount_requirements_public, "#02aec4"))

        startDate = fragmentView.findViewById(R.id.start_date_value)
        endDate = fragmentView.findViewById(R.id.end_date_value)
        setupDates()

        // The period field outlives a recreated view when the fragment instance is kept, so the
        // pay area is redrawn from it without a new request.
        if (period == null) {
            val query = Queries.publicPeriods(discountId, project.id)
            val callback = createPeriodsListener()
            MultiPartQuery(query, callback, fragmentView).execute()
        } else {
            fragmentView.findViewById<View>(R.id.period_layout).visibility = View.VISIBLE
            setupPayArea()
        }
    }

    /**
     * Unless the type is Discount.CREATOR.RECORD, the start is one day from now: 1000 * 60 * 60 *
     * 24 = 86,400,000 ms added to the current time.
     */
    private fun parseDates() {
        val args = requireArguments()
        val startMinimal = args.getLong("start_time")
        val type = args.getString("type")
        val end = args.getLong("end_time")
        discountEnd = args.getLong("end_discount")
        val startCorrected = if (type == Discount.CREATOR.RECORD)
            startMinimal
        else
            DateUtil.getNowMillis() + 1000 * 60 * 60 * 24
        start = DateUtil.createDate(startCorrected)
        this.end = DateUtil.createDate(end)
    }

    /**
     * Needs a non-null period whose days and cost are already filled by the custom-period answer.
     */
    fun setupPayArea() {
        fragmentView.findViewById<TextView>(R.id.cost).text = period!!.price
        fragmentView.findViewById<TextView>(R.id.currency).text =
            period?.currency ?: currency.abbr

        // Whole values lose the fraction: 300 over 30 days shows "10". Others are cut to two
        // decimals by FLOOR: 200 over 3 days shows "66.66", not "66.67".
        val costPerDay = period!!.floatPrice / period!!.days
        fragmentView.findViewById<TextView>(R.id.cost_per_day).text = if (costPerDay
                .toInt()
                .toFloat() == costPerDay
        ) costPerDay
            .toInt()
            .toString() + ""
        else
            DecimalFormat("#.##")
                .apply {
                    roundingMode = RoundingMode.FLOOR
                }
                .format(costPerDay.toBigDecimal())

        fragmentView.findViewById<TextView>(R.id.currency_per_day).text =
            (period?.currency ?: currency.abbr) + "/" + Beauty.getStr(R.string.day)
        fragmentView.findViewById<TextView>(R.id.period_label).text =
            Beauty.getStr(R.string.discount_range, period!!.days.toString())
    }

    /**
     * Only request code 123 is read as a picked date. Any OK result still redraws the dates and
     * asks for the price again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK)
            return

        if (requestCode == 123) {
            val date = DateUtil.createDate(
                data!!.getIntExtra("year", 0),
                data.getIntExtra("month", 0),
                data.getIntExtra("day", 0)
            )
            // The button tapped last decides whether the start or the end is replaced.
            if (startClicked)
                start = date
            else
                end = date
        }
        setupDates()
        updateCustomPeriod()
    }

    private fun setupDates() {
        startDate.text = DateUtil.UI.year(start, true)
        endDate.text = DateUtil.UI.year(end, true)
    }

    /**
     * Asks the server for the days and price of the current start..end range; createCustomCallback
     * handles the answer.
     */
    private fun updateCustomPeriod() {
        val query = Queries.customPeriod(discountId, project.id, start, end)
        val callback = createCustomCallback()
        MultiPartQuery(query, callback).execute()
    }

    private fun createCustomCallback(): HttpResponseListener =
        object : HttpResponseListener {
            override fun onError(error: String, code: Int) {
                Beauty.showToast(error)
            }

            override fun onAnswerReceived(jsonObject: JSONObject?) {
                // Drops the answer while the packets answer has not yet created period. This can
                // happen if a date is picked before the first load finishes.
                if (this@DiscountPeriodFragment.period == null) return
                val data = JSON(jsonObject!!.getJSONObject("data"))
                val days = data.getInt("days")
                val price = data.getFloat("price")
                this@DiscountPeriodFragment.period!!.days = days
                this@DiscountPeriodFragment.period!!.cost = price
                this@DiscountPeriodFragment.period!!.currency = data.getString("currency")
                fragmentView.findViewById<View>(R.id.period_layout).visibility = View.VISIBLE
                setupPayArea()
            }
        }

    /**
     * Each check is separate, but a view has one id, so at most one branch runs per tap.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.requirements) {
            val args = Bundle()
            args.putString(
                "link",
                "https://support.example/hc/ru/articles/115003480865"
            )
            wrapper
                .setFragment(
                    SimpleWebViewFragment(),
                    args,
                    true
                )
        }
        if (view.id == R.id.free_button) {
            // Pays for the zero-cost packet, passing "balance" as the payment method string.
            val query = Queries.createPayment(project.id, extensionID, discountId, freeId, "balance")
            MultiPartQuery(query, createPaymentCallback()).execute()
        }
        if (view.id == R.id.pubic_button) {
            openDiscountPayFragment(project.id, extensionID, discountId)
        }
        if (view.id == R.id.start_button) {
            startClicked = true
            showDateDialog(start)
        }
        if (view.id == R.id.end_button) {
            startClicked = false
            showDateDialog(end)
        }
    }

    /**
     * Opens the payment page in DiscountPayFragment. The URL carries the locale, company id,
     * discount id, extension id and the saved token.
     */
    private fun openDiscountPayFragment(companyId: Int, extensionId: Int, discountId: Int) {
        wrapper
            .setFragment(
                DiscountPayFragment.newInstance(
                    "https://payments.example/" + locale + "/payment/?company=" + companyId +
                            "&share=" + discountId + "&extension=" + extensionId + "&token=" + Preferences.getInstance().token,
                    getString(R.string.the_pay)
                ),
                null,
                true
            )
    }

    private fun createPaymentCallback(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject?) {
                // The discounts list is told to refresh before the back stack is cleared, so that
                // screen gets the result.
                wrapper
                    .sendResultToTarget(
                        DiscountsFragment::class.java,
                        DiscountsFragment.STATUS_UPDATE,
                        Activity.RESULT_OK,
                        null
                    )
                wrapper.clearBackStack()
            }

            override fun onError(error: String, code: Int) {
                Beauty.showToast(error)
            }
        }
    }

    /**
     * Opens the picker on the date being edited, with limits set by the startClicked flag.
     */
    private fun showDateDialog(date: String) {
        val millis = DateUtil.getMillis(date)
        val dialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(millis),
            DateUtil.getMonthFromDate(millis),
            DateUtil.getDayFromDate(millis)
        )
        // A start may not be earlier than now, and an end may not be earlier than the current
        // start; both are capped at discountEnd.
        dialog.setMinDate(if (startClicked) System.currentTimeMillis() else DateUtil.getMillis(start))
        dialog.setMaxDate(discountEnd)
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private fun createPeriodsListener(): HttpResponseListener =
        object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject?) {
                // Expects a "data" object holding an "extension" object and a "packets" array.
                val data = JSON(jsonObject?.getJSONObject("data"))
                currency = project.currency
                extensionID = data.getJSONObject("extension").getInt("id")

                val packets = data.getArray("packets")
                val list = arrayListOf<DiscountPeriod>()
                for (i in 0 until packets.size()) {
                    list.add(DiscountPeriod(packets.getJSONObject(i)))
                }
                var isFreeAvailable = false
                // If several packets cost 0, freeId keeps the id of the last one.
                for (item in list) {
                    if (item.cost == 0f) {
                        isFreeAvailable = true
                        freeId = item.id
                    }
                }
                // A blank period lets createCustomCallback accept the price answer requested next.
                period = DiscountPeriod()

                if (isFreeAvailable)
                    fragmentView.findViewById<View>(R.id.free_button).visibility = View.VISIBLE
                updateCustomPeriod()
            }

            override fun onError(error: String, code: Int) {
                // Shows the error view, leaving the period area hidden.
                fragmentView.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
                Beauty.showToast(error)
            }
        }
}
