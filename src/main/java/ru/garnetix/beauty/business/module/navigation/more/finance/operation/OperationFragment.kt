/*
 * Drives a screen for entering or viewing one finance operation, with its title, labels and
 * article colour chosen by whether the "type" argument equals "debt". onCreate copies the
 * arguments from newInstance into the view model and registers result listeners that feed the
 * chosen payer, cashbox, article and date back into it. Observers and flow collectors then render
 * those values and their validation errors. Clicks go to the view model, which calls back through
 * the OperationView methods to open pickers, show the calendar or finish. Saving posts a fragment
 * result under the "code" argument and pops the back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.FragmentFinanceOperationBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list.ArticlesFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox.CashboxFragment

class OperationFragment : BaseAppFragment(), OperationView {
    private var binding: FragmentFinanceOperationBinding? = null

    /**
     * Kept as a Lazy so the overridden viewModel getter builds the model on first use;
     * ViewModelProvider(this) scopes it to this fragment, so it survives configuration changes.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this)[OperationViewModel::class.java]
    }

    /**
     * Built on first access in onViewCreated, after onCreate has set providerType, so the adapter
     * gets the real type. The cast throws ClassCastException if the view model is not a
     * SimpleItemClickListener.
     */
    private val articlesAdapter by lazy {
        ArticlesAdapter(viewModel as SimpleItemClickListener, viewModel.providerType.value)
    }

    override val viewModel get() = viewModelDelegate.value

    /**
     * Repeats the title and colour each time the screen returns, because onPause switches the
     * toolbar text back to white.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: экран операции", this)
        context?.let { it.toolbar?.setTitleTextColor(Extensions.getClr(it, R.color.color_text)) }
        context?.setCurrentTitle(
            if (viewModel.providerType.value == "debt") Beauty.getStr(R.string.profit)
            else Beauty.getStr(R.string.charge)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The values are set synchronously, so the title below and onViewCreated read the current
        // ones.
        viewModel.providerType.value = arguments?.getString("type")
        // getBoolean gives false when the key is absent; only missing arguments leave null, which
        // onViewCreated treats as not residue.
        viewModel.providerResidue.value = arguments?.getBoolean("RESIDUE")
        context?.setCurrentTitle(
            if (viewModel.providerType.value == "debt") Beauty.getStr(R.string.profit)
            else Beauty.getStr(R.string.charge)
        )
        // A missing id or missing arguments fall back to 0, the same default newInstance uses.
        viewModel.setId(arguments?.getInt("group_id") ?: 0)

        // Registered in onCreate with this fragment as owner, so each listener outlives view
        // recreation and fires only once the fragment is at least started again. Setting a
        // listener for a key replaces any earlier one for that key.
        registerCashbox()
        registerArticle()
        registerDate()
        registerPayer()
    }

    private fun registerPayer() {
        requireActivity().supportFragmentManager.setFragmentResultListener("PAYER", this) { _: String?, bundle ->
            val payer: Payer? = bundle.getParcelable("PAYER")
            payer?.let {
                // postValue hands the payer to the main thread, so observers see it on a later
                // frame rather than inside this callback.
                viewModel.providerPayer.postValue(payer)
            }
        }
    }

    private fun registerCashbox() {
        requireActivity().supportFragmentManager.setFragmentResultListener("CASHBOX", this) { _: String?, bundle ->
            val cashBox: CashBox? = bundle.getParcelable("cashbox")
            cashBox?.let {
                viewModel.providerCashBox.postValue(cashBox)
            }
        }
    }

    private fun registerArticle() {
        requireActivity().supportFragmentManager.setFragmentResultListener("ARTICLE", this) { _: String?, bundle ->
            val article: ArticleModelUi? = bundle.getParcelableExtra("article", ArticleModelUi::class.java)
            article?.let {
                viewModel.onArticleReceived(it)
            }
        }
    }

    private fun registerDate() {
        requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _: String?, bundle ->
            val date = bundle.getString("date")
            date?.let {
                viewModel.providerDate.postValue(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceOperationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initObservers so the cast in bindArticles finds an ArticlesAdapter when the
        // first article list arrives.
        binding?.rvArticles?.adapter = articlesAdapter
        // In residue mode, no click handlers are set, but the observers still bind the views.
        if (viewModel.providerResidue.value != true) initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding?.llPayer?.setOnClickListener { viewModel.onPayerClicked() }
        binding?.llCashbox?.setOnClickListener { viewModel.onCashBoxClicked() }
        binding?.tvDateValue?.setOnClickListener { viewModel.onDateClicked() }

        binding?.btnDone?.setOnClickListener { viewModel.onSaveClicked() }
        binding?.btnAdd?.setOnClickListener { viewModel.onAddClicked() }
    }

    private fun initObservers() {
        // Beyond the skipped listeners, residue mode hides residueContainer and both buttons and
        // marks the three pickers not clickable.
        viewModel.providerResidue.observe(viewLifecycleOwner) { isResidue ->
            binding?.residueContainer?.visibility = if (isResidue) View.GONE else View.VISIBLE
            binding?.llPayer?.isClickable = !isResidue
            binding?.llCashbox?.isClickable = !isResidue
            binding?.tvDateValue?.isClickable = !isResidue
            binding?.btnAdd?.isVisible = !isResidue
            binding?.btnDone?.isVisible = !isResidue
        }

        viewModel.providerType.observe(viewLifecycleOwner) { type ->
            binding?.tvPayer?.text =
                if (type == "debt") Beauty.getStr(R.string.payer) else Beauty.getStr(R.string.payee)
        }

        // With no payer title the placeholder check text is shown in the normal text colour; a
        // chosen payer shows in blue. The type line is hidden only when payer is null.
        viewModel.providerPayer.observe(viewLifecycleOwner) { payer ->
            binding?.tvPayerName?.text =
                if (payer?.title == null) Beauty.getStr(R.string.check) else payer.title
            binding?.tvPayerName?.setTextColor(
                if (payer?.title == null) Beauty.getClr(R.color.color_text)
                else Beauty.getClr(R.color.blue)
            )
            binding?.tvPayerType?.text = payer?.typeName
            binding?.tvPayerType?.isVisible = payer != null
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection ends with the view. Example: payer
            // null, testField true, residue false gives a visible error; residue true hides it
            // whatever the payer.
            viewModel.providerPayerAndTestFieldAndResidue.collectLatest { (payer, testField, isResidue) ->
                binding?.tvErrPayer?.isVisible = payer == null && testField && !isResidue
            }
        }

        viewModel.providerCashBox.observe(viewLifecycleOwner) { cashBox ->
            binding?.tvCashboxName?.text =
                if (cashBox == null) Beauty.getStr(R.string.check) else cashBox.title
            binding?.tvCashboxName?.setTextColor(
                if (cashBox == null) Beauty.getClr(R.color.color_text)
                else Beauty.getClr(R.color.blue)
            )
            binding?.tvAccountValue?.isVisible = cashBox != null
            cashBox?.let {
                // Balance text is only written for a real cashbox; with null the old text stays
                // but the view is hidden.
                binding?.tvAccountValue?.text = StringUtils.priceToString(it.balance)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCashBoxAndTestField.collectLatest { (cashBox, testField) ->
                binding?.tvErrCashbox?.isVisible = cashBox == null && testField
            }
        }

        viewModel.providerDate.observe(viewLifecycleOwner) { date ->
            binding?.tvDateValue?.text = DateUtil.dashedToDot(date)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerDateAndTestField.collectLatest { (date, testField) ->
                binding?.tvErrDate?.isVisible = date == null && testField
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Articles are tinted green when type is "debt" and red otherwise; the colour is
            // reapplied whenever either value changes.
            viewModel.providerArticlesAndType.collectLatest { (articles, type) ->
                bindArticles(
                    binding?.rvArticles,
                    if (type == "debt") Beauty.getClr(R.color.green)
                    else Beauty.getClr(R.color.red), articles
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerArticlesAndTestField.collectLatest { (articles, testField) ->
                binding?.tvErrArticles?.isVisible = articles.isEmpty() && testField && viewModel.checkArticles() == true
            }
        }

        // The done button stays disabled while providerSaving is true, so a second save tap cannot
        // start while one is running.
        viewModel.providerSaving.observe(viewLifecycleOwner) { isSaving ->
            binding?.btnDone?.isEnabled = !isSaving
        }
    }

    fun bindArticles(rv: RecyclerView?, color:Int?, articles: ArrayList<CashFlow>?) {
        // Returns without change on any null, for example after onDestroyView cleared binding;
        // otherwise the adapter is assumed to be an ArticlesAdapter.
        if (rv == null || color == null || articles == null) return
        (rv.adapter as ArticlesAdapter).setItems(articles)
        (rv.adapter as ArticlesAdapter).setColor(color)
    }

    override fun openArticles(operationType: String?) {
        // Without an operation type no article list is opened.
        if (operationType == null) return
        parent?.replaceFragment(ArticlesFragment.newInstance(operationType, true))
    }

    override fun openCashBoxes() {
        parent?.replaceFragment(CashboxFragment.newInstance())
    }

    /**
     * Shown through childFragmentManager under the tag "CalendarDialog".
     */
    override fun showCalendar(providerPeriod: String) {
        CalendarDialog
            .newInstance(providerPeriod)
            .show(this.childFragmentManager, "CalendarDialog")
    }

    override fun openPayers(value: String?) {
        parent?.replaceFragment(
            CounterpartiesFragment.newInstance(value)
        )
    }

    override fun onSaved() {
        val bundle = Bundle()
        // newInstance always stores code, so the fallback applies only when the fragment gets its
        // arguments some other way. The bundle is empty: listeners learn only that a save
        // happened.
        val resultParamName = arguments?.getString("code") ?: "OPERATION_INSERT_FINANCE"
        requireActivity().supportFragmentManager.setFragmentResult(resultParamName, bundle)
        parent?.popBackStack()
    }

    override fun onPause() {
        super.onPause()
        // Undoes the text colour set in onResume so other screens get a white toolbar title.
        context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding drops the destroyed view; every binding access is null-safe, so late
        // callbacks do nothing.
        binding = null
    }

    companion object{
        /**
         * Packs the argument keys that onCreate and onSaved read back.
         */
        fun newInstance(type: String, id: Int = 0, residue: Boolean = false, code: String): Fragment {
            val bundle = Bundle()
            val fragment = OperationFragment()
            bundle.putInt("group_id", id)
            bundle.putString("type", type)
            bundle.putString("code", code)
            bundle.putBoolean("RESIDUE", residue)
            fragment.arguments = bundle
            return fragment
        }
    }
}
