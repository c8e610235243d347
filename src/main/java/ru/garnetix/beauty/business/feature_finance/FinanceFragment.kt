/*
 * Shows a finance summary for a chosen period. It renders totals, percentage changes, a line
 * chart, a two-bar chart, a pie or linear breakdown and an operations list from the view model's
 * LiveData and flow. Clicks go to FinanceViewModel, which calls back through the FinanceView
 * methods here to swap screens via parent. New periods arrive as fragment results under
 * "CUSTOM_PERIOD" and "PERIOD", are posted to providerPeriod and loaded with loadPeriod. binding
 * exists only between onCreateView and onDestroyView, so every view access uses safe calls. A
 * floating button toggles an animated three-item menu whose state lives in isFABOpen.
 */
package ru.garnetix.beauty.business.feature_finance

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YesterdayPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.view.PieChartView
import ru.garnetix.beauty.business.feature_finance.additional.accounts.AccountsFragment
import ru.garnetix.beauty.business.feature_finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.feature_finance.balance.BalanceFragment
import ru.garnetix.beauty.business.feature_finance.compare.CompareDialog
import ru.garnetix.beauty.business.feature_finance.customperiod.CustomPeriodFragment
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceBinding
import ru.garnetix.beauty.business.feature_finance.operation.OperationFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.article_list.ArticlesFragment
import ru.garnetix.beauty.business.feature_finance.operation.move.MoveFragment
import ru.garnetix.beauty.business.feature_finance.operations.OperationsFragment
import ru.garnetix.beauty.business.module.navigation.control.finance.FinanceView
import ru.garnetix.beauty.business.module.navigation.control.finance.LinearView
import java.util.Calendar

/**
 * Acts as the FinanceView target for navigation callbacks and as the ErrorView listener whose
 * reload request re-runs viewModel.init().
 */
class FinanceFragment : BaseAppFragment(), FinanceView, ErrorView.ErrorListener {
    /**
     * Created on first access and scoped to this fragment's ViewModelStore through
     * ViewModelProvider(this), so every observer and listener below talks to the same instance.
     */
    override val viewModel: FinanceViewModel by lazy { ViewModelProvider(this).get(FinanceViewModel::class.java) }
    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null; observers and
     * animation callbacks may fire around those points, which is why they all go through binding?.
     */
    var binding: FragmentFinanceBinding? = null
    /**
     * True while the add-operation menu is expanded. showFABMenu sets it, closeFABMenu clears it,
     * and onDestroyView resets it so a recreated view starts closed.
     */
    private var isFABOpen = false
    /**
     * Forwards the tapped period to the view model. Its selection index is driven back from
     * providerPeriod, and its customPeriod is filled when a CUSTOM_PERIOD result arrives.
     */
    private val periodAdapter = PeriodAdapter {
        viewModel.onPeriodChecked(it)
    }
    /**
     * Row clicks with a null view are dropped; otherwise view and position go to
     * viewModel.onItemClick. bindOperations relies on this instance being the adapter of
     * rvOperations, which initViews attaches.
     */
    var adapter: OperationsAdapter = OperationsAdapter { view, pos ->
        view?.let { viewModel.onItemClick(it, pos) }
    }

    /**
     * Registering for a key that already has a listener replaces it, because the activity's
     * FragmentManager keeps one listener per key. Repeating the onCreate registration here
     * therefore leaves exactly one listener per key. Toolbar colour, icon tint and title are
     * reapplied on every resume.
     */
    override fun onResume() {
        super.onResume()
        // A custom period is stored in periodAdapter before being posted. postValue delivers to
        // observers later on the main thread, while loadPeriod starts right away with the same
        // value. A bundle without a "period" entry is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("CUSTOM_PERIOD", this) { _, bundle ->
            bundle.getParcelable<CustomPeriod>("period")?.let {
                periodAdapter.customPeriod = it
                viewModel.providerPeriod.postValue(it)
                viewModel.loadPeriod(it)
            }
        }
        // Any MainPeriod result is posted and loaded. Unlike the custom case,
        // periodAdapter.customPeriod is left untouched.
        requireActivity().supportFragmentManager.setFragmentResultListener("PERIOD", this) { _, bundle ->
            bundle.getParcelable<MainPeriod>("period")?.let {
                viewModel.providerPeriod.postValue(it)
                viewModel.loadPeriod(it)
            }
        }
        disableDrawer()
        AnalyticsHelper.sendView("Финансы: главная", this)
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.white))
        context?.let { setNavigationIconTint(Extensions.getClr(it, R.color.white)) }
        context?.setCurrentTitle(R.string.title_more_finance)
        context?.setToolbarColor(App.getClr(R.color.finance_theme))
    }


    /**
     * With this fragment as lifecycle owner, results are delivered only while it is at least
     * STARTED. A result set while it is stopped is held until it starts again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().supportFragmentManager.setFragmentResultListener("CUSTOM_PERIOD", this) { _, bundle ->
            bundle.getParcelable<CustomPeriod>("period")?.let {
                periodAdapter.customPeriod = it
                viewModel.providerPeriod.postValue(it)
                viewModel.loadPeriod(it)
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("PERIOD", this) { _, bundle ->
            bundle.getParcelable<MainPeriod>("period")?.let {
                viewModel.providerPeriod.postValue(it)
                viewModel.loadPeriod(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentFinanceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_finance, menu)
        // Menu clicks are handled through the toolbar's own listener, not onOptionsItemSelected.
        // Each matching item replaces the screen via parent, or does nothing if parent is null.
        // help opens a help page through GoogleTabsUtils. The lambda always returns false, so the
        // click is never reported as consumed.
        context?.toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_accounts) parent?.replaceFragment(AccountsFragment.newInstance())
            if (item.itemId == R.id.menu_counterparties) parent?.replaceFragment(CounterpartiesFragment.newInstance())
            if (item.itemId == R.id.menu_cashflow) parent?.replaceFragment(ArticlesFragment.newInstance("", false))
            if (item.itemId == R.id.help) {
                context?.let {
                    GoogleTabsUtils.openGoogleTabs(it, "help-center.example/link/aboutfinance")
                }
            }
            false
        }
    }

    /**
     * initViews runs first so rvOperations already holds the OperationsAdapter that bindOperations
     * casts to. The flow collector launched in initObservers can deliver data as soon as it
     * starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        initListeners()
    }

    /**
     * Lifts the floating button by 16dp and the three menu layouts by 20dp above the navigation
     * bar. It attaches both adapters and configures the line chart once; bindChartGraph later only
     * swaps its data.
     */
    private fun initViews() {
        binding?.fabAddOperation?.applyNavigationBarMargin(
            horizontalMargin = App.getDimen(R.dimen.margin_16dp),
            additionalBottomMargin = App.getDimen(R.dimen.margin_16dp)
        )
        binding?.debtLayout?.applyNavigationBarMargin(
            horizontalMargin = App.getDimen(R.dimen.margin_20dp),
            additionalBottomMargin = App.getDimen(R.dimen.margin_20dp)
        )
        binding?.credLayout?.applyNavigationBarMargin(
            horizontalMargin = App.getDimen(R.dimen.margin_20dp),
            additionalBottomMargin = App.getDimen(R.dimen.margin_20dp)
        )
        binding?.moveLayout?.applyNavigationBarMargin(
            horizontalMargin = App.getDimen(R.dimen.margin_20dp),
            additionalBottomMargin = App.getDimen(R.dimen.margin_20dp)
        )
        binding?.nsvFinance?.applyClipToPadding()
        binding?.nsvFinance?.isNestedScrollingEnabled = true
        binding?.rvOperations?.adapter = adapter
        context?.setCurrentTitle(R.string.title_more_finance)
        binding?.rvPeriodFilter?.adapter = periodAdapter

        // This instance is used only to apply padding to rvPeriodFilter: 0, then 16dp three times.
        // A second instance with the same 16dp margin is the one added as the item decoration.
        val decoration = LayoutMarginDecoration(App.getDimen(R.dimen.margin_16dp))
        binding?.rvPeriodFilter?.let { rv ->
            decoration.setPadding(
                rv,
                0,
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp)
            )
        }
        binding?.rvPeriodFilter?.addItemDecoration(LayoutMarginDecoration(App.getDimen(R.dimen.margin_16dp)))
        binding?.rvPeriodFilter?.isNestedScrollingEnabled = true
        setupChart()
    }

    private fun initObservers() {
        // One FinanceData value fills both layouts, the summary and the "Plot" variants. When it
        // is null, clFinance is hidden and the text fields receive priceToString of null.
        viewModel.providerData.observe(viewLifecycleOwner) {
            binding?.apply {
                this.balance?.text = StringUtils.priceToString(it?.balance)
            }
            updateDebtPlot(it)
            updateCredPlot(it)
            binding?.tvForecast?.text = App.getStr(R.string.forecast).format(
                StringUtils.priceToString(
                    it?.stats?.forecast
                )
            )
            binding?.tvForecastPlot?.text = App.getStr(R.string.forecast).format(
                StringUtils.priceToString(
                    it?.stats?.forecast
                )
            )
            // A null saldo leaves both titles as they were. A negative saldo picks the loss title;
            // zero or positive picks sales_income.
            val saldo = it?.stats?.saldo
            if (saldo != null) {
                binding?.tvProfitTitleGraph?.text =
                    App.getStr(if (saldo < 0) R.string.loss else R.string.sales_income)
                binding?.tvProfitTitle?.text =
                    App.getStr(if (saldo < 0) R.string.loss else R.string.sales_income)
            }
            binding?.tvDebt?.text = StringUtils.priceToString(it?.stats?.debt)
            // Percent strings are prefixed by their sign text. "12.5" becomes "+ 12.5%", and "-3"
            // becomes " -3%" because the minus already in the string is kept.
            binding?.tvDebtChange?.text = "${if (it?.stats?.debtPercent?.contains("-") == true) " " else "+ " }${it?.stats?.debtPercent}%"
            binding?.tvCred?.text = StringUtils.priceToString(it?.stats?.cred)
            binding?.tvCredChange?.text = "${if (it?.stats?.credPercent?.contains("-") == true) " " else  "+ " }${it?.stats?.credPercent}%"
            // A cred change containing "-" is coloured finance_theme and any other is red.
            // updateDebtPlot uses the opposite mapping for debt.
            binding?.tvCredChange?.setTextColor(
                if (it?.stats?.credPercent?.contains("-") == true) App.getClr(R.color.finance_theme)
                else App.getClr(R.color.red)
            )
            binding?.tvProfitGraph?.text = StringUtils.priceToString(it?.stats?.saldo)
            // A missing profitability is formatted as 0.0 so the format string always gets a
            // number.
            binding?.tvProfitProfGraph?.text = App.getStr(R.string.profitability).format(
                it?.stats?.profitability ?: 0.0
            )
            binding?.tvProfit?.text = StringUtils.priceToString(it?.stats?.saldo)
            binding?.tvProfitProf?.text = App.getStr(R.string.profitability).format(
                it?.stats?.profitability ?: 0.0
            )
            // Both chart binders return early on null input, so a null emission keeps the last
            // drawn charts.
            bindChartGraph(binding?.vLineChart, it?.graph)
            bindChartFinance(binding?.rlChart, it)
            binding?.clFinance?.isVisible =
                it != null
        }


        // Maps the period type to the adapter's chip index. Now is 0, yesterday 1, current week 2
        // and current month 3; any other type, such as CustomPeriod, is 4.
        viewModel.providerPeriod.observe(viewLifecycleOwner) {
            periodAdapter.selection = when (it) {
                is NowPeriod -> 0
                is YesterdayPeriod -> 1
                is CurrentWeekPeriod -> 2
                is CurrentMonthPeriod -> 3
                else -> 4
            }
            // Exactly one of periodLength and cardPeriodLength is visible. A length of 7 or more
            // shows periodLength; 6 or less shows cardPeriodLength.
            binding?.periodLength?.isVisible = it.length() >= 7
            binding?.tvPeriodDatePlot?.text = it.uiDate()
            binding?.cardPeriodLength?.isVisible = it.length() < 7
            binding?.tvPeriodDate?.text = it.uiDate()
            // A full refresh is needed because selection is a plain property and the adapter is
            // not told which chips changed.
            periodAdapter.notifyDataSetChanged()
        }

        // true marks income: btnIncome gets color_text, btnExpend gets gray_2, and only the income
        // indicator shows. false reverses all three. Text colours are skipped when context is
        // null; indicator visibility is always set.
        viewModel.providerDataType.observe(viewLifecycleOwner) { isIncome ->
            context?.let {
                binding?.btnIncome?.setTextColor(
                    if (isIncome) Extensions.getClr(it, R.color.color_text)
                    else Extensions.getClr(it, R.color.gray_2)
                )

                binding?.btnExpend?.setTextColor(
                    if (!isIncome) Extensions.getClr(it, R.color.color_text)
                    else Extensions.getClr(it, R.color.gray_2)
                )

            }

            binding?.btnIncomeIndicator?.isVisible = isIncome
            binding?.btnExpendIndicator?.isVisible = !isIncome

        }
        // true shows linearView and hides viewPieChart; false does the reverse.
        viewModel.providerViewType.observe(viewLifecycleOwner) { isRadial ->
            binding?.linearView?.isVisible = isRadial
            binding?.viewPieChart?.isVisible = !isRadial
        }
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed. When
        // isIncome is true, debtData feeds the list, the pie chart and linearView; when false,
        // credData does. A null data leaves all three as they were.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous block when a new pair arrives. The layout has no
            // shimmer loader to hide.
            viewModel.providerDataAndDataType.collectLatest { (data, isIncome) ->
                if (data != null) if (!isIncome) bindOperations(
                    binding?.rvOperations,
                    data.tables.credData
                ) else bindOperations(
                    binding?.rvOperations,
                    data.tables.debtData
                )
                if (data != null) if (!isIncome) {
                    bindChart(binding?.viewPieChart, data.tables.credData)
                } else bindChart(binding?.viewPieChart, data.tables.debtData)
                if (data != null) if (!isIncome) {
                    bindClients(binding?.linearView, data.tables.credData)
                } else bindClients(binding?.linearView, data.tables.debtData)
            }
        }
    }

    /**
     * Ignores a null view or list. The cast requires rvOperations to have its OperationsAdapter
     * attached; initViews does this, and onDestroyView detaches it.
     */
    fun bindOperations(rv: RecyclerView?, operations: List<FinanceResponse.TableItem>?) {
        if (rv == null || operations == null) return
        (rv.adapter as OperationsAdapter).tableItems = operations
    }

    /**
     * Maps each table row, in order, to a pie slice of its sum, name and colour. Color.parseColor
     * throws IllegalArgumentException on a colour string it cannot parse, such as one missing the
     * leading '#'.
     */
    internal fun bindChart(view: PieChartView?, operations: List<FinanceResponse.TableItem>?) {
        if (view == null || operations == null) return
        val items = arrayListOf<PieChartModel>()
        operations.forEach {
            items.add(PieChartModel(it.sum, it.name, Color.parseColor(it.color)))
        }
        view.setItems(items)
    }

    /**
     * The list is assigned first and update() is then called, so the view redraws with the new
     * rows.
     */
    internal fun bindClients(view: LinearView?, operations: List<FinanceResponse.TableItem>?) {
        if (view == null || operations == null) return
        view.items = operations
        view.update()
    }

    /**
     * Builds two identically styled cubic-bezier lines: intensity 0.08, width 1.8, no fill,
     * circles or value labels. They differ only in colour, with cred red and debt
     * finance_period_knot. notifyDataSetChanged makes the chart recompute its ranges before
     * invalidate redraws it.
     */
    private fun bindChartGraph(view: LineChart?, graph: FinanceResponse.Graph?) {
        if (view == null || graph == null) return
        val cred = graph.credData.map { (it.toEntry()) }.toMutableList()
        val credSet = LineDataSet(cred, "")
        credSet.mode =
            LineDataSet.Mode.CUBIC_BEZIER
        credSet.cubicIntensity = 0.08f
        credSet.lineWidth = 1.8f
        credSet.setDrawFilled(false)
        credSet.setDrawCircles(false)
        credSet.setDrawValues(false)
        credSet.setDrawHorizontalHighlightIndicator(false)

        credSet.color = App.getClr(R.color.red)

        val debt = graph.debtData.map { (it.toEntry()) }.toMutableList()

        val debtSet = LineDataSet(debt, "")
        debtSet.mode =
            LineDataSet.Mode.CUBIC_BEZIER
        debtSet.cubicIntensity = 0.08f
        debtSet.lineWidth = 1.8f
        debtSet.setDrawFilled(false)
        debtSet.setDrawCircles(false)
        debtSet.setDrawValues(false)
        debtSet.setDrawHorizontalHighlightIndicator(false)

        debtSet.color = App.getClr(R.color.finance_period_knot)

        view.data  = LineData(credSet, debtSet)
        view.notifyDataSetChanged()
        view.invalidate()
    }

    /**
     * Splits one height budget between the two bars in proportion to debt and cred. Each bar is
     * half the container wide; cred sits bottom-left and debt bottom-right. The -5 margins make
     * them overlap slightly. If the tree observer is no longer alive, nothing is resized.
     */
    private fun bindChartFinance(view: RelativeLayout?, data: FinanceResponse.FinanceData?) {
        if (view == null || data == null) return
        val maxDebt = data.stats.debt.toFloat()
        val maxCred = data.stats.cred.toFloat()
        val vto = view.viewTreeObserver
        if (vto.isAlive) {
            // Bar heights depend on the laid-out size of the chart container
            vto.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener { override fun onGlobalLayout() {
                // Removed first so this runs once; the new heights relayout the chart.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width: Int = view.width
                val height: Int = view.height
                // Worked example: height 700, debt 300 and cred 100 give a debt bar of 700 × 0.75
                // / 1.75 = 300 and a cred bar of 700 × 0.25 / 1.75 = 100. The two always total
                // height / 1.75. If both totals are 0, the ratio is NaN and toInt() yields 0 for
                // both bars.
                val radiusDebt =
                    (height * (maxDebt / (maxDebt + maxCred))) / 1.75
                val radiusCred = (height * (maxCred / (maxDebt + maxCred))) / 1.75
                val credParams = RelativeLayout.LayoutParams(
                    width / 2,
                    radiusCred.toInt()
                )
                credParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                credParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                credParams.setMargins(0, 0, -5, 5)
                view.findViewById<View>(R.id.vChartCred).layoutParams =
                    credParams
                val debtParams = RelativeLayout.LayoutParams(
                    width / 2,
                    radiusDebt.toInt()
                )
                debtParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                debtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                debtParams.setMargins(-5, 0, 5, 5)
                view.findViewById<View>(R.id.vChartDebt).layoutParams =
                    debtParams
            } })
        }
    }


    /**
     * Fills the plot-layout debt fields with the same sign formatting as the summary. A change
     * containing "-" is red; any other change is finance_theme.
     */
    private fun updateDebtPlot(financeData: FinanceResponse.FinanceData?) {
        binding?.tvDebtPlot?.text = StringUtils.priceToString(financeData?.stats?.debt)
        binding?.tvDebtChangePlot?.text = "${if (financeData?.stats?.debtPercent?.contains("-") == true) " " else "+ " }${financeData?.stats?.debtPercent}%"
        binding?.tvDebtChangePlot?.setTextColor(
            if (financeData?.stats?.debtPercent?.contains("-") == true) App.getClr(R.color.red)
            else App.getClr(R.color.finance_theme)
        )
    }

    /**
     * Mirrors updateDebtPlot for cred with the colours reversed, matching the summary's cred
     * colouring.
     */
    private fun updateCredPlot(financeData: FinanceResponse.FinanceData?) {
        binding?.tvCredPlot?.text = StringUtils.priceToString(financeData?.stats?.cred)
        binding?.tvCredChangPlot?.text = "${if (financeData?.stats?.credPercent?.contains("-") == true) " " else "+ " }${financeData?.stats?.credPercent}%"
        binding?.tvCredChangPlot?.setTextColor(
            if (financeData?.stats?.credPercent?.contains("-") == true) App.getClr(R.color.finance_theme)
            else App.getClr(R.color.red)
        )
    }

    /**
     * Most controls exist twice, once in the summary layout and once in the "Plot" layout, and
     * both copies call the same view model method. The menu layouts pass the strings "cred" and
     * "debt" to onAddOperationClicked. The dark overlay closes the menu when tapped.
     */
    private fun initListeners() {
        binding?.tvForecast?.setOnClickListener {
            showSnack(App.getStr(R.string.descr_forecast))
        }
        binding?.tvForecastPlot?.setOnClickListener {
            showSnack(App.getStr(R.string.descr_forecast))
        }
        binding?.tvForecastPlot?.setOnClickListener {
            showSnack(App.getStr(R.string.descr_forecast))
        }
        binding?.tvProfitProf?.setOnClickListener {
            showSnack(App.getStr(R.string.descr_profit))
        }
        binding?.tvPeriodDate?.setOnClickListener {
            viewModel.onDateClicked()
        }
        binding?.tvPeriodDatePlot?.setOnClickListener {
            viewModel.onDateClicked()
        }
        binding?.btnExpend?.setOnClickListener {
            viewModel.onExpendClick()
        }
        binding?.btnIncome?.setOnClickListener {
            viewModel.onIncomeClick()
        }
        binding?.btnNext?.setOnClickListener {
            viewModel.onNextClick()
        }
        binding?.btnNextPlot?.setOnClickListener {
            viewModel.onNextClick()
        }
        binding?.btnPrev?.setOnClickListener {
            viewModel.onPrevClick()
        }
        binding?.btnPrevPlot?.setOnClickListener {
            viewModel.onPrevClick()
        }
        // The segmented control is moved to match: 1 for the pie chart, 0 for the radial view. The
        // pie view is then invalidated so it redraws.
        binding?.btnPie?.setOnClickListener {
            binding?.scDataType?.setSelectedSegmentPosition(1)
            viewModel.showPieChart()
            binding?.viewPieChart?.invalidate()
        }
        binding?.btnRadial?.setOnClickListener {
            binding?.scDataType?.setSelectedSegmentPosition(0)
            viewModel.showRadial()
        }
        binding?.btnBalance?.setOnClickListener {
            parent?.replaceFragment(BalanceFragment.newInstance())
        }
        binding?.btnAllOperations?.setOnClickListener {
            viewModel.onAllOperationsClicked()
        }
        binding?.fabAddOperation?.setOnClickListener {
            onAddButtonClicked()
        }
        binding?.credLayout?.setOnClickListener {
            viewModel.onAddOperationClicked("cred")
        }
        binding?.debtLayout?.setOnClickListener {
            viewModel.onAddOperationClicked("debt")
        }
        binding?.moveLayout?.setOnClickListener {
            viewModel.onMoveClicked()
        }
        binding?.vDark?.setOnClickListener {
            closeFABMenu()
        }
    }


    /**
     * Configures a non-interactive line chart with no legend, description or right axis. Both axes
     * use dashed 10-on/10-off grid lines in gray_3. The x axis sits at the bottom with about 7
     * labels; the y axis starts at 0 with about 3. Colours fall back to 0 (transparent) when
     * context is null.
     */
    private fun setupChart() {
        binding?.vLineChart?.apply {
            setTouchEnabled(false)
            setScaleEnabled(true)
            setPinchZoom(false)
            setDrawGridBackground(true)
            setBackgroundColor(Extensions.getClr(context, R.color.color_card))
            setGridBackgroundColor(Extensions.getClr(context, R.color.color_card))
            setDrawMarkers(false)
            legend.isEnabled = false
            description.isEnabled = false
            axisRight.isEnabled = false
            isDragEnabled = false
        }

        val xAxis = binding?.vLineChart?.xAxis
        xAxis?.textColor = context?.let { Extensions.getClr(it, R.color.color_text) } ?: 0
        // The font is loaded from the application context, so it does not depend on this fragment
        // still being attached.
        xAxis?.typeface = App.appContext.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
        xAxis?.setLabelCount(7, false)
        xAxis?.setDrawGridLines(true)
        xAxis?.let {
            xAxis.gridDashedLine = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            xAxis.setDrawAxisLine(false)
        }
        xAxis?.gridColor = context?.let { Extensions.getClr(it, R.color.gray_3) } ?: 0
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // Labels are truncated toward zero, not rounded: 12.9 shows as "12" and -0.5 as "0".
        xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = value.toInt().toString()
        }

        val yAxis = binding?.vLineChart?.axisLeft
        yAxis?.textColor = context?.let { Extensions.getClr(it, R.color.color_text) } ?: 0
        yAxis?.typeface = App.appContext.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
        yAxis?.gridColor = context?.let { Extensions.getClr(it, R.color.color_text) } ?: 0
        yAxis?.axisMinimum = 0f
        yAxis?.setDrawZeroLine(false)
        yAxis?.setDrawGridLines(true)
        yAxis?.gridColor = context?.let { Extensions.getClr(it, R.color.gray_3) } ?: 0
        yAxis?.gridDashedLine = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        yAxis?.setLabelCount(3, false)
        yAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = value.toInt().toString()
        }

        val rightAxis = binding?.vLineChart?.axisRight
        rightAxis?.setDrawZeroLine(false)
        rightAxis?.setDrawAxisLine(false)

    }

    /**
     * This and the following FinanceView callbacks do nothing if parent is null.
     */
    override fun showPeriodChoosing(period: CustomPeriod) {
        parent?.replaceFragment(CustomPeriodFragment.newInstance(period))
    }

    override fun openCompare(period: MainPeriod) {
        val dialog = CompareDialog.newInstance(period)
        // Shown with childFragmentManager, so the dialog is tied to this fragment rather than the
        // activity.
        dialog.show(childFragmentManager)
    }

    /**
     * The same code string, "OPERATION_INSERT_FINANCE", is passed here and in openMove.
     */
    override fun openAddOperation(operationType: String) {
        parent?.replaceFragment(
            OperationFragment.newInstance(
                operationType,
                code = "OPERATION_INSERT_FINANCE"
            )
        )
    }

    override fun openMove() {
        parent?.replaceFragment(MoveFragment.newInstance(code = "OPERATION_INSERT_FINANCE"))
    }

    override fun openOperations(articlesGroupId: Int, period: MainPeriod?) {
        // A null period falls back to NowPeriod built from the current time.
        parent?.replaceFragment(OperationsFragment.newInstance(articlesGroupId, period ?: NowPeriod(Calendar.getInstance())))
    }

    /**
     * The layouts are made visible before they slide up, by increasing distances (55, 100, 145),
     * so they stack above the button. setListener(null) drops the hide-on-end listeners
     * closeFABMenu left on the same animators. Otherwise those listeners would set the views GONE
     * when this open animation ends.
     */
    private fun showFABMenu() {
        isFABOpen = true
        binding?.debtLayout?.visibility = View.VISIBLE
        binding?.credLayout?.visibility = View.VISIBLE
        binding?.moveLayout?.visibility = View.VISIBLE
        binding?.vDark?.visibility = View.VISIBLE
        // rotation sets an absolute angle, as closeFABMenu does with rotation(0f), so repeated
        // toggles do not accumulate.
        binding?.fabAddOperation?.animate()?.setDuration(500)?.rotation(135f);
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0.7f)?.setListener(null);
        binding?.debtLayout?.animate()?.setDuration(500)?.translationY(-resources.getDimension(R.dimen.standard_55))?.setListener(null);
        binding?.credLayout?.animate()?.setDuration(500)?.translationY(-resources.getDimension(R.dimen.standard_100))?.setListener(null);
        binding?.moveLayout?.animate()?.setDuration(500)?.translationY(-resources.getDimension(R.dimen.standard_145))?.setListener(null);
    }

    /**
     * The flag clears at once, but each layout and the overlay become GONE only when its
     * slide-back or fade ends. The button's rotation back uses the default animation duration.
     */
    private fun closeFABMenu() {
        isFABOpen = false
        binding?.fabAddOperation?.animate()?.rotation(0f);
        binding?.debtLayout?.animate()?.setDuration(500)?.translationY(0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.debtLayout?.visibility = View.GONE
            }
        })
        binding?.credLayout?.animate()?.setDuration(500)?.translationY(0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.credLayout?.visibility = View.GONE
            }
        });
        binding?.moveLayout?.animate()?.setDuration(500)?.translationY(0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.moveLayout?.visibility = View.GONE
            }
        });
        binding?.vDark?.animate()?.setDuration(500)?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.vDark?.clearAnimation()
                binding?.vDark?.visibility = View.GONE
            }
        })
    }

    /**
     * Toggles between the two states using isFABOpen, so repeated taps alternate open and close.
     */
    private fun onAddButtonClicked() {
        if (!isFABOpen) {
            showFABMenu()
        } else {
            closeFABMenu()
        }
    }

    companion object {
        /**
         * The arguments bundle is always empty; FinanceFragment reads no arguments.
         */
        fun newInstance(): FinanceFragment {
            val args = Bundle()
            val fragment = FinanceFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    /**
     * Adapters are fragment fields that outlive the view, so they are detached from the
     * RecyclerViews before binding is dropped. Resetting isFABOpen makes the first tap on a
     * recreated view open the menu.
     */
    override fun onDestroyView() {
        binding?.rvOperations?.adapter = null
        binding?.rvPeriodFilter?.adapter = null
        isFABOpen = false
        this.binding = null
        super.onDestroyView()
    }
    /**
     * Called by ErrorView when the user asks to retry; it re-runs the view model's initial load.
     */
    override fun onReloadView() {
        viewModel.init()
    }

}
