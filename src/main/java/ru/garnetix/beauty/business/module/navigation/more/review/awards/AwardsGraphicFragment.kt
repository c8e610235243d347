/*
 * Shows a rating screen with a combined chart of monthly bars and a line, rating and amount texts,
 * and click handlers that pass to the view model. Each emission of the view model's LiveData sets
 * the texts and calls bindChart, which sets up both y axes and the x axis, builds bar and line
 * data from the months list, installs the custom renderer and redraws. setupChart runs once per
 * view before any data arrives and sets chart-wide options. The binding lives from onCreateView to
 * onDestroyView, and every access is null-checked, so calls outside that span do nothing.
 * renderText paints gradient shaders on the two rating texts.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.awards

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChart
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChartRenderer
import ru.garnetix.beauty.business.common.base.chart.CustomValueFormatter
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.review.RatingReviewsData
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentAwardsGraphicBinding

class AwardsGraphicFragment : BaseAppFragment(), AwardsGraphicView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are not held after the
     * fragment's view is gone.
     */
    private var binding: FragmentAwardsGraphicBinding? = null
    /**
     * Lazy and scoped to this fragment, so the same view model outlives view recreation and is
     * only built on first use.
     */
    override val viewModel: AwardsGraphicViewModel by lazy {
        ViewModelProvider(this).get(AwardsGraphicViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAwardsGraphicBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs each time the fragment becomes visible, so analytics, drawer state and title are
     * reapplied after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Рейтинг", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.rating))
    }

    /**
     * Does nothing when parent is null, because of the safe call.
     */
    override fun openQueryReview(url: String) {
        parent?.replaceFragment(WebFragment.newInstance(url))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede the observer below so chart options are in place before the first bindChart
        // call.
        setupChart()

        binding?.llRating?.setOnClickListener {
            showSnack(viewModel.reviewsData.ratingReviewInfo?.ratingTerm ?: "")
        }

        // Начинаем рендерить текст
        viewModel.providerReviewsData.observe(viewLifecycleOwner) { data ->
            binding?.tvNumberRating?.text = data.ratingReviewInfo?.rating

            // A null amount leaves the text null, not "null", because the safe call short-circuits
            // toString.
            binding?.tvPublic?.text = data.ratingReviewInfo?.amount?.toString()

            // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears
            // the binding.
            val chart = binding?.combinedChart
            bindChart(chart, data)

            binding?.tvWellMarked?.text = data.ratingReviewInfo?.ratingMarksData?.wellMarkText

            binding?.tvNeutralMarked?.text = data.ratingReviewInfo?.ratingMarksData?.neutralMarkText

            binding?.tvBadMarked?.text = data.ratingReviewInfo?.ratingMarksData?.badMarkText

            binding?.tvTextPublicDescription?.text = data.ratingReviewInfo?.publicTerm
        }
        binding?.cvHowTo?.setOnClickListener {
            viewModel.onIncreaseRatingClicked()
        }
    }

    /**
     * Rebuilds axes, data and renderer from scratch on every call, so repeated emissions replace
     * the previous chart state rather than adding to it.
     */
    private fun bindChart(chart: CustomCombinedChart?, ratingReviewsData: RatingReviewsData?) {
        if (chart == null || ratingReviewsData == null) return

        chart.axisRight.let { axisRight ->
            axisRight.setDrawGridLines(true)
            // Dashes of 10 on and 10 off.
            axisRight.setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 0f))
            axisRight.textColor = chart.context.getColor(R.color.gray_2)
            axisRight.axisMinimum = 0f
            axisRight.typeface = Beauty.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawZeroLine(false)
            // Largest monthly amount, or 0 when there are no months.
            val axisMaximum = ratingReviewsData.ratingReviewInfo?.months?.maxOfOrNull { it.amount }?.toFloat() ?: 0f
            // Keeps at least a 0..5 scale: a largest amount of 3 gives a maximum of 5, while 12
            // gives 12.
            axisRight.axisMaximum = if (axisMaximum < 5) 5f else axisMaximum
            // Forced count spreads six labels evenly from minimum to maximum, so 0..12 steps by
            // 2.4.
            axisRight.setLabelCount(6, true)
        }

        //Левая ось
        chart.axisLeft.let { axisLeft ->
            axisLeft.textColor = Beauty.getClr(R.color.orange)
            axisLeft.setDrawGridLines(false)
            axisLeft.axisMinimum = 0f
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawZeroLine(false)
            axisLeft.typeface = Beauty.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            // With six forced labels from 0, the step is 5.05 / 5 = 1.01.
            axisLeft.axisMaximum = 5.05f
            axisLeft.setLabelCount(6, true)
        }

        val xAxis = chart.xAxis
        xAxis.let {
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.disableGridDashedLine()
            xAxis.setDrawAxisLine(false)
            xAxis.textColor = Beauty.getClr(R.color.gray_2)
            xAxis.axisMinimum = 0f
            xAxis.typeface = Beauty.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            // Shared by every label call of this formatter, and 0 means no label of the current
            // pass has been formatted yet. Labels are formatted in order, so the first label of a
            // new year gets the year suffix.
            var lastYear = 0
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The rounded x value is multiplied by a fixed factor to get the millisecond
                    // value both DateUtil calls read.
                    val realTimeInMillis = value.roundToLong() * 2600000000L
                    // Resets the year tracking when the first computed axis entry is formatted, so
                    // each redraw starts without a carried-over year.
                    if (value == xAxis.mEntries.firstOrNull()) lastYear = 0
                    val yearFromDate: Int = DateUtil.getYearFromDate(realTimeInMillis)
                    // getMonthName is given monthFromDate - 1, so the two DateUtil calls must
                    // agree on that offset.
                    val monthFromDate: Int = DateUtil.getMonthFromDate(realTimeInMillis)

                    return if (lastYear == 0 || yearFromDate == lastYear) {
                        lastYear = yearFromDate
                        DateUtil.getMonthName(monthFromDate - 1)
                    } else {
                        // The suffix is yearFromDate % 100 with no padding, so a year ending in 05
                        // is shown as 5.
                        lastYear = yearFromDate
                        "${DateUtil.getMonthName(monthFromDate - 1)}'${(yearFromDate % 100)}"
                    }
                }
            }
        }

        val data = CombinedData()
        // With no months the chart gets an empty CombinedData and the x axis keeps its minimum of
        // 0.
        if (!ratingReviewsData.ratingReviewInfo?.months.isNullOrEmpty()) {
            val fromDate = ratingReviewsData.ratingReviewInfo?.months?.firstOrNull()?.date
            val toDate = ratingReviewsData.ratingReviewInfo?.months?.lastOrNull()?.date
            // Forced label count is half the whole-month span, using integer division: first and
            // last dates 11 months apart give 11 / 2 = 5 labels.
            xAxis.setLabelCount(
                ChronoUnit.MONTHS.between(LocalDate.parse(fromDate), LocalDate.parse(toDate))
                    .toInt() / 2, true
            )
            // Padding of 0.2 before the first month and 0.1 after the last leaves room beyond the
            // outer bars, which are 0.1 wide.
            xAxis.axisMinimum = (ratingReviewsData.ratingReviewInfo?.months?.firstOrNull()?.minutes ?: 0f) - 0.2f
            xAxis.axisMaximum = (ratingReviewsData.ratingReviewInfo?.months?.lastOrNull()?.minutes ?: 0f) + 0.1f
            val barData = generateBarData(ratingReviewsData)
            data.setData(barData)

            val lineData: LineData = generateLineData(ratingReviewsData)
            data.setData(lineData)
        }
        // Applied after both data sets are set, so the font reaches the bar values too.
        data.setValueTypeface(Beauty.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) })

        chart.data = data

        // Installed on every bind, after the data is set.
        chart.setRenderer(CustomCombinedChartRenderer(chart, chart.animator, chart.viewPortHandler))

        // Makes the chart recompute its ranges from the new data before invalidate redraws it.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    companion object {
        private fun generateBarData(ratingReviewsData: RatingReviewsData): BarData {

            val entries = ratingReviewsData.ratingReviewInfo?.months?.map { it.toBarEntry() }

            // Bars are plotted against the right axis, whose range bindChart sets from the monthly
            // amounts.
            val set = BarDataSet(entries, "")
            set.setDrawIcons(false)
            set.formLineWidth = 50f
            set.axisDependency = YAxis.AxisDependency.RIGHT

            // Colors cycle by entry index: the first bar is red, the second yellow, the third
            // green, the fourth red again.
            set.setColors(
                Beauty.getClr(R.color.red),
                Beauty.getClr(R.color.yellow),
                Beauty.getClr(R.color.green)
            )
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)
            val d = BarData(dataSets)
            d.setValueFormatter(CustomValueFormatter())
            d.setValueTextColor(Color.WHITE)
            // Width in x-axis units, matching the 0.2 and 0.1 padding set in bindChart.
            d.barWidth = 0.1f

            return d
        }

        private fun generateLineData(ratingReviewsData: RatingReviewsData): LineData {
            val data = LineData()
            val entries = ArrayList<Entry>()

            ratingReviewsData.ratingReviewInfo?.months?.forEach { month ->
                entries.add(month.toEntry())
            }

            // Plotted against the left axis, whose range bindChart fixes at 0..5.05.
            val set = LineDataSet(entries, null)
            set.color = Beauty.getClr(R.color.orange)
            set.lineWidth = 2.0f
            set.setDrawCircles(false)
            // Curves between points, with no circles, values or highlighting, so only the line
            // itself is drawn.
            set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set.setDrawValues(false)
            set.isHighlightEnabled = false
            set.axisDependency = YAxis.AxisDependency.LEFT

            data.addDataSet(set)
            return data
        }

        fun newInstance(args: Bundle): Fragment = AwardsGraphicFragment().apply { arguments = args }
    }

    /**
     * Paints each text with a gradient running from its left edge to the width of the measured
     * string and down to the text size, so the colors span exactly the drawn text; CLAMP holds the
     * end colors past those bounds.
     */
    override fun renderText(amount: String, rating: String) {

        // Falls back to 0 when the binding is gone, giving a zero-size gradient.
        var f: Float = binding?.tvNumberRating?.paint?.measureText(rating) ?: 0f

        var shader: Shader = LinearGradient(
            0f, 0f, f, binding?.tvNumberRating?.textSize ?: 0f,
            Beauty.getClr(R.color.color_review_gradient_start),
            Beauty.getClr(R.color.color_review_gradient_end),
            Shader.TileMode.CLAMP
        )
        // Assigning the shader to the paint affects every later draw of this view until replaced.
        binding?.tvNumberRating?.paint?.shader = shader

        binding?.tvTextRating?.text = Beauty.getStr(R.string.rating)
        // Measures the same string just set, so the gradient matches the shown label.
        f = binding?.tvTextRating?.paint?.measureText(Beauty.getStr(R.string.rating)) ?: 0f

        shader = LinearGradient(
            0f, 0f, f, binding?.tvTextRating?.textSize ?: 0f,
            Beauty.getClr(R.color.color_review_gradient_start),
            Beauty.getClr(R.color.color_review_gradient_end),
            Shader.TileMode.CLAMP
        )
        binding?.tvTextRating?.paint?.shader = shader
    }

    /**
     * Sets options that bindChart does not touch, so they hold for every later data update.
     */
    private fun setupChart() {
        binding?.combinedChart?.description?.isEnabled = false
        context?.let { binding?.combinedChart?.setBackgroundColor(it.getClr(R.color.color_card)) }

        binding?.combinedChart?.setDrawGridBackground(false)
        binding?.combinedChart?.setDrawBarShadow(false)
        binding?.combinedChart?.setHighlightFullBarEnabled(false)
        // With touch off, the scale and pinch settings below take no effect on user gestures.
        binding?.combinedChart?.setTouchEnabled(false)
        binding?.combinedChart?.setScaleEnabled(true)
        binding?.combinedChart?.setPinchZoom(false)
        binding?.combinedChart?.legend?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding access in this class resolves to null and does nothing.
        binding = null
    }
}
