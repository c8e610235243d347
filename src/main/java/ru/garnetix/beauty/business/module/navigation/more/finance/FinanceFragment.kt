/*
 * Shows the finance summary for one selected period: the balance, debt and cred totals with their
 * percentage change, a forecast, a profit line, a two-line chart, a debt-versus-cred layout chart,
 * and the period's operations as a list, a pie chart or a linear view. Data flows one way, from
 * FinanceViewModel's LiveData and its combined operations/type flow into the views, while clicks
 * go back to the view model. The FinanceView overrides at the end open other screens through
 * parent?.replaceFragment or a dialog. Period picks come back as fragment results under
 * "CUSTOM_PERIOD" and "PERIOD". A floating button toggles an animated three-item menu whose state
 * is kept in isFABOpen.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.LayoutMarginDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.common.view.PieChartView
import ru.garnetix.beauty.business.databinding.FragmentFinanceBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.AccountsFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.balance.BalanceFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.compare.CompareDialog
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.CustomPeriodFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.OperationFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list.ArticlesFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.move.MoveFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operations.OperationsFragment

/**
 * Acts as the FinanceView for the view model, and as the ErrorView listener whose reload re-runs
 * viewModel.init().
 */
class FinanceFragment : BaseAppFragment(), FinanceView, ErrorView.ErrorListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through
     * binding?. and becomes a no-op outside that window.
     */
    private var binding: FragmentFinanceBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance and its period
     * survive view recreation; created lazily on first use in onCreate.
     */
    override val viewModel: FinanceViewModel by lazy {
        ViewModelProvider(this)[FinanceViewModel::class.java]
    }
    override val insertCollapsingLayout: Int = R.layout.collapsing_title
    /**
     * Lives as long as the fragment, not the view, so the chosen period slot survives
     * onDestroyView; a tap on a slot is forwarded to the view model.
     */
    private val periodAdapter = PeriodAdapter {
        viewModel.onPeriodChecked(it)
    }
    /**
     * Also fragment-scoped; a click that reports a null view is dropped instead of being
     * forwarded.
     */
    var adapter = OperationsAdapter { view, position ->
        view?.let { viewModel.onItemClick(view, position) }
    }


    /**
     * Runs on every resume, so the drawer lock, analytics view, white toggle, title and toolbar
     * colours are reapplied each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Финансы: главная", this)
        setUpWhiteDrawerToggle()
        context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
        context?.setCurrentTitle(R.string.title_more_finance)
        context?.setToolbarColor(Beauty.getClr(R.color.finance_theme))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Maps the current period class to its slot in the period filter, e.g. a CurrentWeekPeriod
        // selects slot 2; any other period, including a custom one or a null value, falls to slot
        // 4.
        periodAdapter.setSelection(
            when (viewModel.providerPeriod.value) {
                is NowPeriod -> 0
                is YersterdayPeriod -> 1
                is CurrentWeekPeriod -> 2
                is CurrentMonthPeriod -> 3
                else -> 4
            }
        )
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // a result posted by a screen opened through parent is delivered only once this fragment
        // is back to at least STARTED.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CUSTOM_PERIOD",
            this
        ) { _, bundle ->
            val period =
                bundle.getParcelable<CustomPeriod>("period") ?: return@setFragmentResultListener
            // The adapter's custom slot is updated before the period is posted, so the filter
            // already shows the new range when observers react.
            periodAdapter.setCustomPeriod(period)
            // Only the period LiveData is updated here; unlike the "PERIOD" branch, this branch
            // makes no loadPeriod call.
            viewModel.providerPeriod.postValue(period)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PERIOD",
            this
        ) { _, bundle ->
            val period = bundle.getParcelable<MainPeriod>("period") ?: return@setFragmentResultListener
            // postValue is asynchronous, so loadPeriod below receives the period directly rather
            // than reading providerPeriod.value, which may still hold the old period.
            viewModel.providerPeriod.postValue(period)
            viewModel.loadPeriod(period)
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
        // The click listener is set on the activity toolbar, so it replaces any listener another
        // screen put there, and it is set again each time the menu is created.
        context?.toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_accounts) {
                parent?.replaceFragment(
                    AccountsFragment.newInstance()
                )
            }
            if (item.itemId == R.id.menu_counterparties) {
                parent?.replaceFragment(
                    CounterpartiesFragment.newInstance()
                )
            }
            if(item.itemId == R.id.menu_cashflow){
                parent?.replaceFragment(
                    ArticlesFragment.newInstance("", false)
                )
            }
            if (item.itemId == R.id.help){
                context?.let {

                    // The help article path depends only on whether the stored app language is
                    // exactly "ru"; every other value gets the second path appended to
                    // Api.support.
                    GoogleTabsUtils.openGoogleTabs(it,
                        Api.support+(
                                if(Preferences.getInstance().appLang == "ru")
                                    "ru/knowledge-bases/4/articles/704-funktsional-finansyi-v-prilozhenii-na-android"
                                else "knowledge-bases/6/articles/707-finance-functionality-in-the-application-on-android"
                                )
                    ) }
            }
            // Every item, handled or not, returns false.
            false
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        initListeners()
    }


    private fun initViews() {
        binding?.nsvFinance?.isNestedScrollingEnabled = true
        binding?.rvOperations?.adapter = adapter

        context?.setCurrentTitle(R.string.title_more_finance)
        binding?.rvPeriodFilter?.adapter = periodAdapter
        // This decoration only sets padding on the RecyclerView itself (16dp on three sides, none
        // on the left); the separate instance added below spaces the items.
        val decoration = LayoutMarginDecoration(Beauty.getDimen(R.dimen.margin_16dp))
        binding?.rvPeriodFilter?.let {
            decoration.setPadding(
                it,
                0,
                Beauty.getDimen(R.dimen.margin_16dp),
                Beauty.getDimen(R.dimen.margin_16dp),
                Beauty.getDimen(R.dimen.margin_16dp)
            )
        }
        binding?.rvPeriodFilter?.addItemDecoration(
            LayoutMarginDecoration(Beauty.getDimen(R.dimen.margin_16dp))
        )
        binding?.rvPeriodFilter?.isNestedScrollingEnabled = true
        // Must run after the binding exists, because the scroll listener is attached to nsvFinance
        // from the binding.
        setupNsvScroll()
        setupChart()

    }



    private fun initObservers() {
        // Observed with viewLifecycleOwner, so updates stop at onDestroyView and restart with the
        // new view; a null value hides the whole clFinance block.
        viewModel.providerData.observe(viewLifecycleOwner) {
            binding?.balance?.text = StringUtils.priceToString(it?.balance)
            updateDebtPlot(it)
            updateCredPlot(it)
            binding?.tvForecast?.text = java.lang.String.format(
                Beauty.getStr(R.string.forecast),
                StringUtils.priceToString(
                    it?.stats?.forecast
                )
            )
            binding?.tvForecastPlot?.text = java.lang.String.format(
                Beauty.getStr(R.string.forecast),
                StringUtils.priceToString(
                    it?.stats?.forecast
                )
            )
            binding?.tvDebt?.text = StringUtils.priceToString(it?.stats?.debt)
            // A value that already contains a minus keeps its own sign after a space, e.g. "12.5"
            // becomes "+ 12.5%" and "-3" becomes " -3%".
            binding?.tvDebtChange?.text =
                (if (it?.stats?.debtPercent?.contains("-") == true) " "
                else "+ ") +
                        it?.stats?.debtPercent +
                        "%"
            binding?.tvCred?.text = StringUtils.priceToString(it?.stats?.cred)
            binding?.tvCredChange?.text =
                (if (it?.stats?.credPercent?.contains("-") == true) " "
                else "+ ") +
                        it?.stats?.credPercent +
                        "%"
            // A falling cred percent is shown in the theme colour and a rising one in red;
            // updateDebtPlot uses the opposite mapping for debt.
            binding?.tvCredChange?.setTextColor(
                if (it?.stats?.credPercent?.contains("-") == true) Beauty.getClr(R.color.finance_theme) else Beauty.getClr(
                    R.color.red
                )
            )
            binding?.tvProfit?.text = java.lang.String.format(
                Beauty.getStr(
                    R.string.profit_label
                ), StringUtils.priceToString(it?.stats?.saldo)
            )
            // Both chart binders return early on null input, so a null response leaves the
            // previous chart data in place while the container is hidden.
            bindChartGraph(binding?.vLineChart, it?.graph)
            bindChartFinance(binding?.rlChart, it)
            binding?.clFinance?.visibility = if (it == null) View.GONE else View.VISIBLE
        }

        viewModel.providerPeriod.observe(viewLifecycleOwner) {
            // One threshold drives two views: a period of length 7 or more shows periodLength and
            // hides cardPeriodLength, e.g. length 3 does the reverse.
            binding?.periodLength?.visibility = if (it.length() >= 7) View.VISIBLE else View.GONE
            binding?.tvPeriodDatePlot?.text = it.uiDate()
            binding?.cardPeriodLength?.visibility = if (it.length() >= 7) View.GONE else View.VISIBLE
            binding?.tvPeriodDate?.text = it.uiDate()
        }
        // true means income is selected: the income button text gets the text colour and the
        // expense button goes gray, and only the income indicator is visible.
        viewModel.providerDataType.observe(viewLifecycleOwner) {
            context?.let { context ->
                binding?.btnIncome?.setTextColor(if (it) context.getClr(R.color.color_text) else context.getClr(R.color.gray_2)
                )
                binding?.btnExpend?.setTextColor(if (it) context.getClr(R.color.gray_2) else context.getClr(R.color.color_text)
                )
            }
            binding?.btnIncomeIndicator?.isVisible = it
            binding?.btnExpendIndicator?.isVisible = !it
        }
        // true shows the linear view and hides the pie chart; false does the reverse.
        viewModel.providerViewType.observe(viewLifecycleOwner) {
            binding?.linearView?.isVisible = it
            binding?.viewPieChart?.isVisible = !it
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous binding block when a new operations/type pair
            // arrives; true binds plusOps and false binds minusOps to all three views, and null
            // operations leave the old items shown.
            viewModel.providerDataAndDataType.collectLatest { (operations, type) ->
                operations?.let {
                    if (type) {
                        bindOperations(binding?.rvOperations, it.plusOps)
                        bindChart(binding?.viewPieChart, it.plusOps)
                        bindClients(binding?.linearView, it.plusOps)
                    } else {
                        bindOperations(binding?.rvOperations, it.minusOps)
                        bindChart(binding?.viewPieChart, it.minusOps)
                        bindClients(binding?.linearView, it.minusOps)
                    }
                }
            }
        }
    }

    /**
     * Precondition: the RecyclerView's adapter must be the OperationsAdapter set in initViews,
     * otherwise the cast below throws.
     */
    fun bindOperations(rv: RecyclerView?, operations: List<FinanceResponse.TableItem>?) {
        rv ?: return
        operations ?: return
        (rv.adapter as OperationsAdapter).tableItems = operations
    }

    /**
     * Builds one pie slice per table item from its sum, name and colour, keeping the order of the
     * list.
     */
    fun bindChart(view: PieChartView?, operations: List<FinanceResponse.TableItem>?) {
        view ?: return
        operations ?: return
        val items = ArrayList<PieChartModel>()
        for (item in operations) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, so every item.color must be in a form such as "#RRGGBB".
            items.add(
                PieChartModel(
                    item.sum,
                    item.name,
                    Color.parseColor(item.color)
                )
            )
        }
        view.setItems(items)
    }

    fun bindClients(view: LinearView?, operations: List<FinanceResponse.TableItem>?) {
        view ?: return
        operations ?: return
        // The items are assigned first and update() is then called explicitly to redraw with them.
        view.items = operations
        view.update()
    }

    private fun bindChartGraph(view: LineChart?, graph: FinanceResponse.Graph?) {
        view ?: return
        graph ?: return

        // Both data sets share the same smooth-curve style with no fill, circles, value labels or
        // horizontal highlight; only their colours differ.
        val credDataSet = LineDataSet(graph.credData.map { it.toEntry() }, "").apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
            lineWidth = 1.8f
            setDrawFilled(false)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawHorizontalHighlightIndicator(false)
            color = Beauty.getClr(R.color.red)
        }

        val debtDataSet = LineDataSet(graph.debtData.map { it.toEntry() }, "").apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
            lineWidth = 1.8f
            setDrawFilled(false)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawHorizontalHighlightIndicator(false)
            color = Beauty.getClr(R.color.finance_period_knot)
        }

        // cred is added before debt, so it is drawn first and the debt line paints over it where
        // they cross.
        val data = LineData(credDataSet, debtDataSet)

        view.data = data
        // notifyDataSetChanged recomputes the axis ranges from the new entries before invalidate
        // schedules the redraw.
        view.notifyDataSetChanged()
        view.invalidate()
    }

    private fun bindChartFinance(view: RelativeLayout?, data: FinanceResponse.FinanceData?) {
        if (view == null || data == null) return

        // The raw totals are passed as floats; FinanceChartLayoutListener does the sizing from
        // them once the layout has measured.
        val debtProgress = data.stats.debt.toFloat()
        val credProgress = data.stats.cred.toFloat()

        // The listener needs the measured size of the layout, so it waits for a global layout
        // pass; a dead observer skips the update entirely.
        val vto = view.viewTreeObserver
        // A new listener is added on every data update.
        if (vto != null && vto.isAlive) {
            vto.addOnGlobalLayoutListener(FinanceChartLayoutListener(view, debtProgress, credProgress))
        }
    }

    private fun updateDebtPlot(financeData: FinanceResponse.FinanceData?) {
        binding?.tvDebtPlot?.text = StringUtils.priceToString(financeData?.stats?.debt)
        // Same sign format as the list view; for debt a negative change is shown in red and a
        // positive one in the theme colour.
        binding?.tvDebtChangePlot?.text = (if (financeData?.stats?.debtPercent?.contains("-") == true) " " else "+ ") +
                financeData?.stats?.debtPercent +
                "%"
        binding?.tvDebtChangePlot?.setTextColor(
            if (financeData?.stats?.debtPercent?.contains("-") == true) Beauty.getClr(
                R.color.red
            ) else Beauty.getClr(
                R.color.finance_theme
            )
        )
    }

    private fun updateCredPlot(financeData: FinanceResponse.FinanceData?) {
        binding?.tvCredPlot?.text = StringUtils.priceToString(financeData?.stats?.cred)
        // The cred plot label keeps the same mapping as tvCredChange: negative in the theme
        // colour, positive in red.
        binding?.tvCredChangPlot?.text = (if (financeData?.stats?.credPercent?.contains("-") == true) " " else "+ ") +
                financeData?.stats?.credPercent +
                "%"
        binding?.tvCredChangPlot?.setTextColor(
            if (financeData?.stats?.credPercent?.contains("-") == true) Beauty.getClr(
                R.color.finance_theme
            ) else Beauty.getClr(
                R.color.red
            )
        )
    }


    /**
     * The list and plot layouts have twin controls (forecast, date, next, previous), and each pair
     * calls the same action so both layouts behave the same.
     */
    private fun initListeners() {
        binding?.tvForecast?.setOnClickListener {
            showSnack(Beauty.getStr(R.string.descr_forecast))
        }
        binding?.tvForecastPlot?.setOnClickListener {
            showSnack(Beauty.getStr(R.string.descr_forecast))
        }
        binding?.tvProfit?.setOnClickListener {
            showSnack(Beauty.getStr(R.string.descr_profit))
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

        // Selecting the pie also moves the segmented control to position 1 and forces a redraw of
        // the pie view.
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
            parent?.replaceFragment(
                BalanceFragment.newInstance()
            )
        }
        binding?.btnAllOperations?.setOnClickListener {
            viewModel.onAllOperationsClicked()
        }
        binding?.fabAddOperation?.setOnClickListener {
            onAddButtonClicked()
        }
        // The string passed here is the operation type that openAddOperation gives to
        // OperationFragment.
        binding?.credLayout?.setOnClickListener {
            // открыть процедру добавлния кредита
            viewModel.onAddOperationClicked("cred")
        }
        binding?.debtLayout?.setOnClickListener {
            // открыть процдруу добавление дебетор\кредитор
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
     * Touch is disabled, so the chart cannot be dragged or zoomed; it only displays data.
     */
    private fun setupChart() {
        binding?.vLineChart?.apply {
            setTouchEnabled(false)
            setScaleEnabled(true)
            setPinchZoom(false)
            setDrawGridBackground(true)
            setBackgroundColor(context.getClr(R.color.color_card))
            setGridBackgroundColor(context.getClr(R.color.color_card))
            setDrawMarkers(false)
            legend.isEnabled = false
            description.isEnabled = false
            axisRight.isEnabled = false
            isDragEnabled = false
        }



        binding?.vLineChart?.xAxis?.apply {
            textColor = context?.getClr(R.color.color_text) ?: 0
            typeface = Beauty.getAppContext()?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            // The x axis draws at most 7 labels, and false lets the library choose fewer instead
            // of forcing exactly 7.
            setLabelCount(7, false)
            gridColor = context?.getClr(R.color.color_text) ?: 0
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = XAxisValueFormatter()
        }

        binding?.vLineChart?.axisLeft?.apply {
            textColor = context?.getClr(R.color.color_text) ?: 0
            typeface = Beauty.getAppContext()?.let { ResourcesCompat.getFont(it, R.font.beauty_regular) }
            gridColor = context?.getClr(R.color.color_text) ?: 0
            // The left grid lines are dashed, 20 pixels drawn and 20 skipped, starting with no
            // phase offset.
            setGridDashedLine(DashPathEffect(floatArrayOf(20f, 20f), 0f))
            setLabelCount(3, false)
            // With the right axis disabled, this left axis carries the only y labels, at most 3.
            valueFormatter = YAxisValueFormatter()
        }
    }

    // Tints the toolbar with the colour of the view pixel under the scroll position
    private fun setupNsvScroll() {
        // The drawing cache must be enabled before the listener reads view?.drawingCache.
        view?.isDrawingCacheEnabled = true
        binding?.nsvFinance?.setOnScrollChangeListener { _, x, y, _, _ ->
            val bitmap = view?.drawingCache
            val height = bitmap?.height ?: 0
            // The scroll offset is used as the pixel row, so a y at or beyond the bitmap height
            // returns early instead of letting getPixel throw; a missing bitmap has height 0 and
            // also returns.
            if (height <= y) return@setOnScrollChangeListener
            val pixel = bitmap?.getPixel(x, y)
            val r = if (pixel != null) Color.red(pixel) else 0
            val g = if (pixel != null) Color.green(pixel) else 0
            val b = if (pixel != null) Color.blue(pixel) else 0

            // Only pixels whose red is 2..60, green 80..240 and blue 10..100 change the toolbar,
            // e.g. rgb(30, 150, 50) passes while rgb(255, 255, 255) leaves it unchanged.
            if (r in 2..60 && b in 10..100 && g in 80..240) {
                context?.toolbar?.setBackgroundColor(Color.rgb(r, g, b))
            }
        }
    }

    /**
     * Opens the custom-period screen seeded with the current range; its result comes back through
     * the "CUSTOM_PERIOD" listener set in onCreate.
     */
    override fun showPeriodChoosing(period: CustomPeriod) {
        parent?.replaceFragment(
            CustomPeriodFragment.newInstance(period)
        )
    }

    override fun openCompare(period: MainPeriod) {
        CompareDialog.newInstance(period).show(childFragmentManager)
    }

    /**
     * Every add request uses the "OPERATION_INSERT_FINANCE" key, whatever its operation type.
     */
    override fun openAddOperation(operationType: String) {
        parent?.replaceFragment(
            OperationFragment.newInstance(
                operationType,
                0,
                false,
                "OPERATION_INSERT_FINANCE"
            )
        )
    }

    override fun openMove() {
        parent?.replaceFragment(
            MoveFragment.newInstance(0, "OPERATION_INSERT_FINANCE")
        )
    }

    /**
     * The operations list opens for the given article group and for the period passed in, not the
     * fragment's own state.
     */
    override fun openOperations(articlesGroupId: Int, period: MainPeriod) {
        parent?.replaceFragment(
            OperationsFragment.newInstance(
                articlesGroupId,
                period
            )
        )
    }

    /**
     * Records whether the add menu is open; only showFABMenu and closeFABMenu set it to true or
     * false, and onDestroyView resets it.
     */
    private var isFABOpen = false

    /**
     * The three layouts are made visible before their slide-up starts, otherwise they would
     * animate while still hidden.
     */
    private fun showFABMenu() {
        isFABOpen = true
        binding?.apply {
            debtLayout.visibility = View.VISIBLE
            credLayout.visibility = View.VISIBLE
            moveLayout.visibility = View.VISIBLE

            vDark.visibility = View.VISIBLE
            // rotation is absolute, as is closeFABMenu's reset to 0, so open and close stay
            // paired.
            fabAddOperation.animate()
                .setDuration(500)
                .rotation(135f)



            // Each setListener(null) removes an end listener left by closeFABMenu on the same
            // view's animator, so opening during a close is not followed by the view being hidden.
            vDark.animate()
                .setDuration(500)
                .alpha(.7f)
                .setListener(null)


            // Each layout slides up by its own dimension, so the three items end at different
            // heights above the button.
            debtLayout.animate()
                .setDuration(500)
                .translationY(-resources.getDimension(R.dimen.standard_55))
                .setListener(null)


            credLayout.animate()
                .setDuration(500)
                .translationY(-resources.getDimension(R.dimen.standard_100))
                .setListener(null)

            moveLayout.animate()
                .setDuration(500)
                .translationY(-resources.getDimension(R.dimen.standard_145))
                .setListener(null)
        }
    }

    /**
     * Slides each layout back to 0 and hides it only when its animation ends, so the items stay
     * visible while moving.
     */
    private fun closeFABMenu() {
        isFABOpen = false
        binding?.apply {
            // No duration is set for this rotation, unlike every other animation in both menu
            // methods.
            fabAddOperation.animate()
                .rotation(0.0f)

            debtLayout.animate()
                .setDuration(500)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        binding?.debtLayout?.visibility = View.GONE
                    }
                })

            credLayout.animate()
                .setDuration(500)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        binding?.credLayout?.visibility = View.GONE
                    }
                })

            moveLayout.animate()
                .setDuration(500)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        binding?.moveLayout?.visibility = View.GONE
                    }
                })

            vDark.animate()
                .setDuration(500)
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        // clearAnimation runs before GONE so that no running view animation keeps
                        // drawing the dim overlay after it is hidden.
                        binding?.vDark?.clearAnimation()
                        binding?.vDark?.visibility = View.GONE
                    }
                })
        }

    }

    /**
     * The button toggles the menu from the flag, so the flag must match what is on screen.
     */
    private fun onAddButtonClicked() {
        if (!isFABOpen) {
            showFABMenu()
        } else {
            closeFABMenu()
        }
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view, so they are detached first to
        // release the old RecyclerViews.
        binding?.rvOperations?.adapter = null
        binding?.rvPeriodFilter?.adapter = null
        // A new view starts with the menu closed, so the flag is reset to match.
        isFABOpen = false
        // Nulled before super so that later callbacks, such as animation ends, find no binding and
        // do nothing.
        binding = null
        super.onDestroyView()
    }

    /**
     * The error view's reload re-runs the view model's init.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads its state from the view model, not
         * from arguments.
         */
        fun newInstance(): FinanceFragment {
            val args = Bundle()


            val instance = FinanceFragment()
            instance.arguments = args

            return instance
        }
    }

}
