/*
 * Shows a rating screen: rating texts plus a combined chart with monthly review bars and a rating
 * line. The binding exists only between onCreateView and onDestroyView, so every view access goes
 * through it with safe calls. onViewCreated applies the fixed chart settings once, then observes
 * the view model's review data. Each emission refills the texts and rebuilds the chart through
 * bindChart, which configures three axes and a date label formatter. bindChart then fills
 * CombinedData from generateBarData and generateLineData. renderText paints gradient shaders on
 * two text views, and openQueryReview hands a URL to a web fragment.
 */
package ru.garnetix.beauty.business.feature_reviews.awards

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

import com.github.mikephil.charting.components.Legend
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

import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChart
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChartRenderer
import ru.garnetix.beauty.business.common.base.chart.CustomValueFormatter
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.review.RatingReviewsData
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_reviews.R
import ru.garnetix.beauty.business.feature_reviews.databinding.FragmentAwardsGraphicBinding

class AwardsGraphicFragment : BaseAppFragment(), AwardsGraphicView {

    /**
     * Null before onCreateView and after onDestroyView; any code that runs outside that window
     * finds no views and does nothing.
     */
    private var binding: FragmentAwardsGraphicBinding? = null

    /**
     * Created on first access and scoped to this fragment instance through
     * ViewModelProvider(this).
     */
    override val viewModel by lazy { ViewModelProvider(this).get(AwardsGraphicViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAwardsGraphicBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so returning to the screen sends the
        // view again and re-applies the title.
        AnalyticsHelper.sendView("Рейтинг", this)
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.rating))
    }

    override fun openQueryReview(url: String) {
        parent?.replaceFragment(WebFragment.newInstance(url))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The fixed chart settings are applied before the observer is registered, so data binding
        // only ever adds axes and data on top of them.
        setupChart()

        binding?.llRating?.setOnClickListener {
            // The term is read from the view model when the click happens; a missing term shows an
            // empty snackbar.
            showSnack(viewModel.reviewsData.ratingReviewInfo?.ratingTerm.orEmpty())
        }

        // Bound to viewLifecycleOwner so emissions stop with the view, before binding is cleared.
        viewModel.providerReviewsData.observe(viewLifecycleOwner) {
            binding?.tvNumberRating?.text = it.ratingReviewInfo?.rating
            binding?.tvPublic?.text = it.ratingReviewInfo?.amount?.toString()

            // The whole chart, including axis ranges and renderer, is rebuilt on every emission.
            bindChart(binding?.combinedChart, it)
            binding?.tvWellMarked?.text = it.ratingReviewInfo?.ratingMarksData?.wellMarkText
            binding?.tvNeutralMarked?.text = it.ratingReviewInfo?.ratingMarksData?.neutralMarkText
            binding?.tvBadMarked?.text = it.ratingReviewInfo?.ratingMarksData?.badMarkText

            binding?.tvTextPublicDescription?.text = it.ratingReviewInfo?.publicTerm
        }

        binding?.cvHowTo?.setOnClickListener {
            viewModel.onIncreaseRatingClicked()
        }
    }

    private fun bindChart(
        chart: CustomCombinedChart?,
        reviewData: RatingReviewsData?
    ) {
        // Either argument being null leaves the chart as it was.
        if (chart == null || reviewData == null) return

        val yRight = chart.axisRight

        with(yRight) {
            setDrawGridLines(true)
            setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 0f))
            textColor = chart.context.getColor(R.color.gray_2)
            axisMinimum = 0f
            typeface = App.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }

            setDrawAxisLine(false)
            setDrawZeroLine(false)

            // The right axis carries the review-count bars; a month list that is missing or empty
            // yields 0.
            val maxAmountMonth = reviewData.ratingReviewInfo?.months?.maxOfOrNull { it.amount } ?: 0
            // The axis never goes below 5: a busiest month of 3 gives 0..5, and one of 12 gives
            // 0..12, which six forced labels split into steps of 2.4.
            val height = if (maxAmountMonth < 5F) 5F else maxAmountMonth.toFloat()
            axisMaximum = height
            setLabelCount(6, true)
        }

        val yLeft = chart.axisLeft

        with(yLeft) {
            textColor = App.getClr(R.color.orange)
            setDrawGridLines(false)
            axisMinimum = 0f
            setDrawAxisLine(false)
            setDrawZeroLine(false)
            typeface = App.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            // With six forced labels the left axis reads 0, 1.01, 2.02, 3.03, 4.04 and 5.05.
            axisMaximum = 5.05f
            setLabelCount(6, true)
        }

        val xAxis = chart.xAxis

        with(xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            disableGridDashedLine()
            setDrawAxisLine(false)
            textColor = App.getClr(R.color.gray_2)
            axisMinimum = 0f
            typeface = App.appContext?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            // Mutable year shared across formatter calls, so each label's text depends on the
            // labels formatted before it.
            val lastYear = Ref.IntRef()
            // The year suffix is shown only on the label where the year changes
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The x value is rounded to a whole number and scaled by a fixed factor, and
                    // DateUtil reads the year and month from the result.
                    val totalCycle = value.roundToLong() * 2600000000L
                    // Reset on the first axis entry, so each drawing pass starts without a
                    // remembered year.
                    if (value == xAxis.mEntries.firstOrNull()) lastYear.element = 0
                    val year = DateUtil.getYearFromDate(totalCycle)
                    // lastYear is 0 at the first label of each pass, so that label never gets a
                    // year suffix. The state depends on the order labels are formatted in.
                    return if (lastYear.element != 0 && year != lastYear.element) {
                        lastYear.element = year
                        // The month index from DateUtil is lowered by one before the name lookup.
                        val month = DateUtil.getMonthName(DateUtil.getMonthFromDate(totalCycle) - 1)
                        // Two-digit year, so a year of 2024 becomes 24 and the label reads month
                        // name, apostrophe, 24.
                        val shortYear = year % 100
                        "$month'$shortYear"
                    } else {
                        lastYear.element = year
                        DateUtil.getMonthName(DateUtil.getMonthFromDate(totalCycle) - 1)
                    }
                }
            }
        }

        val data = CombinedData()

        // With no months, no bar or line data is set, and the chart receives a CombinedData
        // holding only the typeface.
        if (!reviewData.ratingReviewInfo?.months.isNullOrEmpty()) {
            val startDate = reviewData.ratingReviewInfo?.months?.first()?.date
            val finalDate = reviewData.ratingReviewInfo?.months?.last()?.date

            // LocalDate.parse expects ISO yyyy-MM-dd text; other formats throw
            // DateTimeParseException.
            val monthsBetween = ChronoUnit.MONTHS.between(
                LocalDate.parse(startDate),
                LocalDate.parse(finalDate)
            ).toInt()

            // The label count is half the month span, so months from 2023-01-01 to 2024-01-01 give
            // 12 and therefore 6 forced labels.
            xAxis.setLabelCount(monthsBetween / 2, true)

            // The x range is taken from the minutes field of the first and last month and widened
            // by 0.2 before the first and 0.1 after the last.
            xAxis.axisMinimum = (reviewData.ratingReviewInfo?.months?.first()?.minutes ?: 0f) - 0.2f
            xAxis.axisMaximum =
                (reviewData.ratingReviewInfo?.months?.last()?.minutes
                    ?: 0f) + 0.1f

            // CombinedData keeps one BarData and one LineData, so these two calls fill separate
            // slots and neither replaces the other.
            data.setData(generateBarData(reviewData))
            data.setData(generateLineData(reviewData))
        }

        data.setValueTypeface(App.appContext?.let {
            ResourcesCompat.getFont(
                it,
                R.font.beauty_regular
            )
        })

        chart.data = data
        // A new custom renderer is attached on each bind, after the data is set.
        chart.renderer = CustomCombinedChartRenderer(chart, chart.animator, chart.viewPortHandler)
        // Recomputes ranges from the new data before the redraw is requested.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    /**
     * Each gradient runs diagonally from the origin to the measured text width and text size;
     * CLAMP keeps the end colour past that box.
     */
    override fun renderText(amount: String, rating: String) {
        // The number view's gradient is sized to the rating string, the text shown in
        // tvNumberRating.
        val textWidthAmount = binding?.tvNumberRating?.paint?.measureText(rating) ?: 0f
        val textHeightAmount = binding?.tvNumberRating?.textSize ?: 0f
        var shader = LinearGradient(
            0F,
            0F,
            textWidthAmount,
            textHeightAmount,
            App.getClr(R.color.color_review_gradient_start),
            App.getClr(R.color.color_review_gradient_end),
            Shader.TileMode.CLAMP
        )
        binding?.tvNumberRating?.paint?.shader = shader

        // The label text is set first, and the same string is measured below, so its gradient
        // matches what is displayed.
        binding?.tvTextRating?.text = App.getStr(R.string.rating)

        val textWidthRating = binding?.tvTextRating?.paint?.measureText(
            App.getStr(R.string.rating)
        ) ?: 0f
        val textHeightRating = binding?.tvTextRating?.textSize ?: 0f
        shader = LinearGradient(
            0F,
            0F,
            textWidthRating,
            textHeightRating,
            App.getClr(R.color.color_review_gradient_start),
            App.getClr(R.color.color_review_gradient_end),
            Shader.TileMode.CLAMP
        )
        binding?.tvTextRating?.paint?.shader = shader
    }

    private fun setupChart() {
        // Fixed appearance settings that do not depend on data; bindChart adds axes and data
        // later.
        binding?.combinedChart?.description?.isEnabled = false

        context?.let {
            binding?.combinedChart?.setBackgroundColor(it.getClr(R.color.color_card))
        }

        binding?.combinedChart?.run {
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setHighlightFullBarEnabled(false)
            // With touch disabled the chart takes no taps, drags or highlights from the user.
            setTouchEnabled(false)
            setScaleEnabled(true)
            setPinchZoom(false)
        }

        val legend: Legend? = binding?.combinedChart?.legend
        legend?.isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is destroyed, since the fragment can outlive
        // its view.
        binding = null
    }

    companion object {
        fun newInstance(): Fragment {
            return AwardsGraphicFragment().apply {
                // An empty argument bundle; nothing is read from it in this class.
                arguments = Bundle()
            }
        }

        /**
         * Bars use the right axis, and the three colours repeat in order across the entries, one
         * per bar.
         */
        private fun generateBarData(reviewData: RatingReviewsData): BarData {
            val entries = reviewData.ratingReviewInfo?.months?.map { it.toBarEntry() }

            val set = BarDataSet(entries, "")
            set.setDrawIcons(false)
            set.formLineWidth = 50f
            set.axisDependency = YAxis.AxisDependency.RIGHT
            set.setColors(
                App.getClr(R.color.red),
                App.getClr(R.color.yellow),
                App.getClr(R.color.green)
            )

            val dataSets = mutableListOf<IBarDataSet>()
            dataSets.add(set)

            val d = BarData(dataSets)
            d.setValueFormatter(CustomValueFormatter())
            d.setValueTextColor(Color.WHITE)
            // The bar width is in x-axis units, a tenth of one step on the x scale.
            d.barWidth = 0.1f

            return d
        }

        /**
         * The rating line uses the left axis and draws as a smooth horizontal Bezier curve without
         * points, values or highlighting.
         */
        private fun generateLineData(reviewData: RatingReviewsData): LineData {
            val d = LineData()

            val entries = mutableListOf<Entry>()

            // A missing month list yields an empty data set rather than a failure.
            for (data in reviewData.ratingReviewInfo?.months ?: emptyList()) {
                entries.add(data.toEntry())
            }

            val set = LineDataSet(entries, null).apply {
                color = App.getClr(R.color.orange)
                lineWidth = 2F
                setDrawCircles(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                setDrawValues(false)
                isHighlightEnabled = false
                axisDependency = YAxis.AxisDependency.LEFT
            }
            d.addDataSet(set)

            return d
        }
    }
}
