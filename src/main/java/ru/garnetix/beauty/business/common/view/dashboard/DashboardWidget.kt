/*
 * Base class for dashboard cards. The constructor inflates the subclass layout through
 * onCreateView, then builds the default period from the stored dashboard group and primary
 * preferences. Subclasses implement onBindView and query, send createRequest through viewModel,
 * and fill their views with setValue and setPrice. setPeriod marks cached data stale so that the
 * next onBindView reloads it. Failures go to onError, which shows either a retry error view or,
 * for error code "777", a blurred body with the activate prompt.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import jp.wasabeef.blurry.Blurry

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.factory.PeriodFactory
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.core_network.dashboard.DashboardRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FormatUtils

abstract class DashboardWidget : FrameLayout {

	/**
	 * Subclass queries run inside viewModel?.run, so while this is null no request is sent.
	 */
	var viewModel: BlankViewModel? = null
	private var callback: ActivateCallback? = null

	@JvmField
	protected var events: ArrayList<DashboardEvent>? = null

	protected val containerView: View

	/**
	 * The comparison text and colour are shown only when the model enables comparison; otherwise
	 * the compare view is set to GONE.
	 */
	protected fun setValue(value: TextView, compared: TextView, model: DashboardValue) {
		value.text = model.value
		if (model.isCompareEnabled) {
			compared.visibility = View.VISIBLE
			compared.text = model.percent
			compared.setTextColor(model.compareColor)
		} else {
			compared.visibility = View.GONE
		}
	}

	fun setActivateCallback(activateCallback: ActivateCallback?) {
		callback = activateCallback
	}

	/**
	 * A null model is shown as the formatted value of "0", with the comparison hidden.
	 */
	protected fun setPrice(value: TextView, compared: TextView, model: DashboardValue?) {
		setPrice(value, model?.value)
		if (model != null && model.isCompareEnabled) {
			compared.visibility = View.VISIBLE
			compared.text = model.percent
			compared.setTextColor(model.compareColor)
		} else {
			compared.visibility = View.GONE
		}
	}

	protected fun setPrice(valueText: TextView, value: String?) {
		valueText.text = FormatUtils.getMoneyValue(value ?: "0")
	}

	protected fun applyBlur(error: String) {
		postDelayed(action(error), 100)
	}

	private fun action(error: String) = Runnable {

		// The body is made visible first because a query leaves it INVISIBLE, and the capture
		// below is taken from the parent layout. The blur itself is posted to run 100 ms after
		// applyBlur is called.
		findViewById<View>(R.id.widget_body).visibility = View.VISIBLE

		val imageView = findViewById<ImageView>(R.id.blurred)
		imageView.visibility = View.VISIBLE

		Blurry.with(context)
			.color(Beauty.getClr(R.color.white_2))
			.radius(5)
			.sampling(4)
			.capture(findViewById(R.id.parent))
			.into(imageView)

		// This is set once the blur is applied, so later "777" errors do not blur again.
		blurred = true

		findViewById<ViewGroup>(R.id.activate_layout).visibility = View.VISIBLE
		(findViewById<View>(R.id.message_text) as TextView).text = error
	}

	var isPeriodChanged = false

	@JvmField
	protected var period: MainPeriod
	private var blurred = false

	/**
	 * This only flags the change. The reload happens on the next onBindView, and the flag stays
	 * true until a query succeeds.
	 */
	fun setPeriod(newPeriod: MainPeriod) {
		period = newPeriod
		isPeriodChanged = true
	}

	/**
	 * events is assigned only after the other constructor has already called onCreateView, so it
	 * is still null during view creation.
	 */
	constructor(context: Context, events: ArrayList<DashboardEvent>?) : this(context) {
		this.events = events
	}

	constructor(context: Context) : super(context) {
		val inflater = LayoutInflater.from(context)
		containerView = onCreateView(inflater, this)
		period = PeriodFactory()
			.createPeriod(Preferences.getInstance().dashGroup, Preferences.getInstance().primary)
	}

	abstract fun onBindView()

	abstract fun query()

	protected abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View

	protected fun createRequest(): DashboardRequest {
		return DashboardRequest(
			period
		)
	}

	protected open fun setupDefaultContent() {}

	protected fun setupWarning(daysLeft: Int, name: String) {
		// The warning appears only for 1 to 7 days inclusive; for example, 0 or 8 days leaves it
		// hidden. The days text is parsed as HTML.
		if (daysLeft in 1..7) {
			findViewById<View>(R.id.functionality_ends).visibility = View.VISIBLE
			val daysLeftText = findViewById<TextView>(R.id.days_left)
			findViewById<TextView>(R.id.hint_text).text =
				Beauty.getStr(R.string.hint_functionality_ends, name)
			daysLeftText.text = Html.fromHtml(Beauty.getStr(R.string.days_left, daysLeft.toString()))
		}
	}



	fun onError(error: ApiError?) {
		findViewById<View>(R.id.progress_bar).visibility = View.GONE

		// Retry re-runs the subclass query, which shows the progress bar again.
		findViewById<View>(R.id.retry_button).setOnClickListener {
			query()
		}

		// Error code "777" switches to the activation flow. Both buttons report this widget to the
		// callback, subclasses may fill default content, and the body is blurred once with the
		// error message; a null message skips the blur.
		if (error?.code == "777") {
			findViewById<View>(R.id.activate_button).setOnClickListener {
				callback?.onActivateClicked(this)
			}
			findViewById<View>(R.id.extend_button).setOnClickListener {
				callback?.onActivateClicked(this)
			}
			setupDefaultContent()
			if (!blurred)
				error.message?.let { applyBlur(it) }

		} else {
			findViewById<View>(R.id.error_view).visibility = View.VISIBLE
		}
	}


}
