/*
 * Base FrameLayout for dashboard widgets. It inflates the subclass layout during construction and
 * holds the selected period, listeners and view model. It also provides helpers for value and
 * comparison text, money formatting, error display and a locked state. Subclasses implement
 * onCreateView, onBindView and query; setPeriod only marks the data stale, so the next onBindView
 * reloads it. onError shows the generic error view, or, for code "777", wires the activate and
 * extend buttons to the ActivateCallback and blurs the content once under a message overlay. The
 * layouts must contain every view id looked up here.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import java.util.Calendar

import jp.wasabeef.blurry.Blurry

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_dashboard.R

abstract class DashboardWidget : FrameLayout {

    constructor(context: Context) : super(context)

    /**
     * Delegates to this(context), so containerView is built before events is assigned, and
     * onCreateView always sees events as null.
     */
    constructor(context: Context, events: ArrayList<DashboardEvent>?) : this(context) {
        this.events = events
    }

    /**
     * onCreateView runs during base-class construction, before any subclass property initializers.
     */
    protected val containerView: View = onCreateView(LayoutInflater.from(context), this)

    @JvmField
    protected var period: MainPeriod = Last30DaysPeriod(Calendar.getInstance())
    @JvmField
    protected var events: ArrayList<DashboardEvent>? = null
    var viewModel: BlankViewModel? = null
    /**
     * Set by setPeriod; subclasses clear it after a successful reload.
     */
    var isPeriodChanged: Boolean = false
    protected abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View
    /**
     * Called in the locked state before the blur is scheduled, so content it fills in ends up
     * under the blur.
     */
    protected open fun setupDefaultContent() {}
    abstract fun onBindView()
    abstract fun query()

    /**
     * The comparison text is shown with its percent and colour only when comparison is enabled;
     * otherwise it is GONE.
     */
    protected fun setValue(value: TextView, compared: TextView, model: DashboardValue) {
        value.text = model.value
        if (model.isCompareEnabled()) {
            compared.visibility = View.VISIBLE
            compared.text = model.getPercent()
            compared.setTextColor(model.getCompareColor())
        } else {
            compared.visibility = View.GONE
        }
    }

    /**
     * Prevents a second blur once the overlay has been applied.
     */
    private var blurred = false
    private var callback: ActivateCallback? = null

    fun setActivateCallback(activateCallback: ActivateCallback?) {
        this.callback = activateCallback
    }

    /**
     * A null model shows the formatted money value of "0" and hides the comparison text.
     */
    protected fun setPrice(value: TextView, compared: TextView, model: DashboardValue?) {
        setPrice(value, model?.value)
        if (model != null && model.isCompareEnabled()) {
            compared.visibility = View.VISIBLE
            compared.text = model.getPercent()
            compared.setTextColor(model.getCompareColor())
        } else compared.visibility = View.GONE
    }

    protected fun setPrice(valueText: TextView, value: String?) {
        valueText.text = FormatUtils.getMoneyValue(value ?: "0")
    }

    protected fun applyBlur(error: String) {
        // The action runs 100 ms later on this view's message queue.
        postDelayed(action(error), 100L)
    }

    private fun action(error: String): Runnable = Runnable {
        findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
        // This local shadows the field, which is why the flag below is written through
        // this.blurred.
        val blurred = findViewById<ImageView>(R.id.blurred)
        blurred.visibility = View.VISIBLE
        // Captures the parent view into the ImageView with a white_2 tint, radius 5 and sampling
        // 4.
        Blurry.with(context)
            .color(App.getClr(R.color.white_2))
            .radius(5)
            .sampling(4)
            .capture(findViewById(R.id.parent))
            .into(blurred)
        this.blurred = true

        findViewById<ViewGroup>(R.id.activate_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.message_text).text = error
    }

    protected fun createRequest(): DashboardRequest {
        return DashboardRequest(period)
    }

    protected fun setupWarning(daysLeft: Int, name: String?) {
        // The warning shows only for 1 to 7 days left. For example, 0 or 8 leaves the warning view
        // unchanged.
        if (daysLeft in 1..7) {
            findViewById<View>(R.id.functionality_ends).visibility = View.VISIBLE
            val endsDaysText = findViewById<TextView>(R.id.days_left)
            findViewById<TextView>(R.id.hint_text).text =
                App.getStr(R.string.hint_functionality_ends, name)
            // The days_left string is rendered through Html.fromHtml, so it may carry markup.
            endsDaysText.text = Html.fromHtml(App.getStr(R.string.days_left, daysLeft.toString()))
        }
    }

    fun onError(error: ApiError?) {
        findViewById<View>(R.id.progress_bar).visibility = View.GONE
        // Retry is rewired on every error and simply runs query again.
        findViewById<View>(R.id.retry_button).setOnClickListener { query() }
        if (error?.code == "777") { // widget locked: offer activation and blur the content
            findViewById<View>(R.id.activate_button).setOnClickListener { callback?.onActivateClicked(this) }
            findViewById<View>(R.id.extend_button).setOnClickListener { callback?.onActivateClicked(this) }
            setupDefaultContent()
            // With a null message, no blur or overlay appears.
            if (!blurred) error?.message?.let { applyBlur(it) }
        } else {
            findViewById<View>(R.id.error_view).visibility = View.VISIBLE
        }
    }

    fun setPeriod(newPeriod: MainPeriod) {
        // Only marks the data stale; the reload happens on the caller's next onBindView.
        period = newPeriod
        isPeriodChanged = true
    }
}
