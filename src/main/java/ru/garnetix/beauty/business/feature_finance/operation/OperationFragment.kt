/*
 * Drives the screen for creating or editing one finance operation, titled as profit when the type
 * argument is "debt" and as charge otherwise. onCreate copies the arguments into the view model
 * and registers listeners on the activity's fragment manager, so picks made on the payer, cash
 * box, article and date screens are fed into view-model providers. The observers then draw those
 * providers into the layout and show error labels. The view model calls back through the
 * OperationView methods to open pickers, show the calendar and report a finished save. onSaved
 * sends a result under the caller's code and pops back.
 */
package ru.garnetix.beauty.business.feature_finance.operation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.counterparties.CounterpartiesFragment
import ru.garnetix.beauty.business.feature_finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceOperationBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.article_list.ArticlesFragment
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.feature_finance.operation.cashbox.CashboxFragment

class OperationFragment : BaseAppFragment(), OperationView {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance outlives
     * configuration changes and is the one handed to the adapter.
     */
    private val viewModelHolder: OperationViewModel by lazy { ViewModelProvider(this)[OperationViewModel::class.java] }
    override val viewModel: OperationViewModel
        get() = viewModelHolder

    /**
     * The type is read once, on first access from onViewCreated, after onCreate has already set it
     * from the arguments. A later change to providerType does not reach the adapter.
     */
    private val articlesAdapter: ArticlesAdapter by lazy {
        ArticlesAdapter(viewModel, viewModel.providerType.value)
    }
    /**
     * Nothing here sets this back to false, so after the first press of done the cash box and
     * payer error labels stay driven by the observer below.
     */
    private val clickedDone = MutableLiveData(false)

    /**
     * Nulled in onDestroyView. Every use goes through a safe call, so callbacks that arrive
     * without a view do nothing.
     */
    var binding: FragmentFinanceOperationBinding? = null


    companion object {
        /**
         * An id of 0 marks a new operation: the delete button is shown only for a non-zero id.
         * code becomes the result key sent back in onSaved.
         */
        fun newInstance(
            type: String,
            id: Int = 0,
            residue: Boolean = false,
            code: String
        ): Fragment {
            val arguments = Bundle()
            val fragment = OperationFragment()
            arguments.putInt("group_id", id)
            arguments.putString("type", type)
            arguments.putString("code", code)
            arguments.putBoolean("RESIDUE", residue)
            fragment.arguments = arguments
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.providerType.value = arguments?.getString("type")
        // getBoolean returns false for a missing key. Only a null arguments bundle leaves the
        // value null, which the residue check in onViewCreated treats as not residue.
        viewModel.providerResidue.value = arguments?.getBoolean("RESIDUE")
        // The listener is tied to this fragment's lifecycle, not the view's. A result is therefore
        // held until the fragment is started again, even while a picker screen has replaced its
        // view.
        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_SIGNAL", this) { _, _ ->
            viewModel.removeOperation()
        }
        viewModel.id = arguments?.getInt("group_id") ?: 0

        // These are registered in onCreate rather than with the view, so results posted while this
        // fragment's view is gone are still caught when it returns.
        registerCashbox()
        registerArticle()
        registerDate()
        registerPayer()
    }


    private fun registerPayer() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PAYER",
            this
        ) { _, bundle ->
            bundle.getParcelable<Payer>("PAYER")?.let {
                viewModel.providerPayer.postValue(
                    it
                )
            }
        }
    }

    private fun registerCashbox() {
        requireActivity().supportFragmentManager.setFragmentResultListener("CASHBOX", this) { _, bundle ->
            bundle.getParcelable<CashBox>("cashbox")?.let {
                viewModel.providerCashBox.postValue(
                    it
                )
            }
        }
    }

    private fun registerArticle() {
        requireActivity().supportFragmentManager.setFragmentResultListener("ARTICLE", this) { _, bundle ->
            Extensions.getParcelableExtra(bundle, "article", ArticleModelUi::class.java)
                ?.let { viewModel.onArticleReceived(it) }
        }
    }

    private fun registerDate() {
        requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _, bundle ->
            bundle.getString("date")?.let { viewModel.providerDate.postValue(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinanceOperationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvArticles.adapter = articlesAdapter
        }

        // When the residue argument is true, no click listener is attached, but the observers still
        // bind the views to the view model on that screen.
        if (viewModel.providerResidue.value != true) initListeners()
        // Observers are attached in both modes, so a residue screen still shows the current
        // values.
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: экран операции", this)
        context?.let {
            val clr = Extensions.getClr(it, R.color.color_text)
            // This text color is set on every resume and reset to white in onPause, so the two
            // must stay paired.
            context?.toolbar?.setTitleTextColor(clr)
        }
        // Only "debt" gives the profit title. Any other type, including null, gives the charge
        // title.
        context?.setCurrentTitle(if (viewModel.providerType.value == "debt") App.getStr(R.string.profit) else App.getStr(R.string.charge))
    }

    private fun initListeners() {
        binding?.apply {
            llPayer.setOnClickListener { viewModel.onPayerClicked() }
            btnDelete.setOnClickListener { showRemoveDialog() }
            llCashbox.setOnClickListener { viewModel.onCashBoxClicked() }
            tvDateValue.setOnClickListener { viewModel.onDateClicked() }
            // The flag is set before the save call so the missing cash box and payer labels appear
            // even if the view model rejects the save.
            btnDone.setOnClickListener { clickedDone.value = true; viewModel.onSaveClicked() }
            btnAdd.setOnClickListener {
                viewModel.onAddClicked()
            }
        }
    }

    private fun showRemoveDialog() {
        DeleteDialog.newInstance(
            message = App.getStr(R.string.attention_delete_operation)
        ).show(childFragmentManager)
    }

    private fun initObservers() {
        clickedDone.observe(viewLifecycleOwner) { clicked ->
            if (clicked) {
                // This reflects the values at the moment done is pressed. Later picks are handled
                // by the combined flows below.
                binding?.tvErrCashbox?.isVisible = viewModel.providerCashBox.value == null
                binding?.tvErrPayer?.isVisible = viewModel.providerPayer.value == null
            }
        }

        viewModel.providerResidue.observe(viewLifecycleOwner) { residue ->
            binding?.apply {
                // In residue mode the residue container and both action buttons are hidden, and
                // the pickers stop responding to taps.
                residueContainer.isGone = residue
                llPayer.isClickable = !residue
                llCashbox.isClickable = !residue
                tvDateValue.isClickable = !residue
                btnAdd.isGone = residue
                btnDone.isGone = residue
            }
        }

        binding?.llButton?.applyNavigationBarMargin()

        // Checked only once, when the view is built.
        binding?.btnDelete?.isVisible = viewModel.id != 0

        viewModel.providerType.observe(viewLifecycleOwner) {
            binding?.tvPayer?.text =
                if (it == "debt") App.getStr(R.string.payer) else App.getStr(R.string.payee)
        }

        viewModel.providerPayer.observe(viewLifecycleOwner) {
            // A null payer, or one without a title, shows the prompt string in the normal text
            // color. A chosen payer's title is shown in blue.
            binding?.tvPayerName?.text =
                if (it?.title == null) App.getStr(R.string.check) else it.title
            binding?.tvPayerName?.setTextColor(
                if (it?.title == null) App.getClr(R.color.color_text) else App.getClr(
                    R.color.blue
                )
            )
            binding?.tvPayerType?.text = it?.typeName
            binding?.tvPayerType?.isVisible = it != null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The error shows only when all three parts agree. For example, a null payer with true
            // and false shows it, while any residue screen hides it.
            viewModel.providerPayerAndTestFieldAndResidue.collectLatest { triple ->
                binding?.tvErrPayer?.isVisible =
                    triple.first == null && triple.second && !triple.third
            }
        }

        viewModel.providerCashBox.observe(viewLifecycleOwner) {
            binding?.apply {
                tvCashboxName.text = if (it == null) App.getStr(R.string.check) else it.title
                tvCashboxName.setTextColor(
                    if (it == null) App.getClr(R.color.color_text) else App.getClr(
                        R.color.blue
                    )
                )
                // With no cash box the balance line is hidden, and its old text is left as it was.
                tvAccountValue.isVisible = it != null
            }
            if (it != null) {
                binding?.tvAccountValue?.text = StringUtils.priceToString(it.balance)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCashBoxAndTestField.collectLatest { pair ->
                binding?.tvErrCashbox?.isVisible = pair.first == null && pair.second
            }
        }

        viewModel.providerDate.observe(viewLifecycleOwner) { date ->
            binding?.tvDateValue?.text =
                DateUtil.dashedToDot(date)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The date error needs both a null date and a true flag. A null flag is not possible
            // here, because the second value is used directly as a Boolean.
            viewModel.providerDateAndTestField.collectLatest { pair ->
                binding?.tvErrDate?.isVisible = pair.first == null && pair.second
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Articles are tinted green for "debt" and red for any other type.
            viewModel.providerArticlesAndType.collectLatest { pair ->
                bindArticles(
                    binding?.rvArticles,
                    if (pair.second == "debt") App.getClr(R.color.green) else
                        App.getClr(R.color.red),
                    pair.first
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerArticlesAndTestField.collectLatest { pair ->
                binding?.tvErrArticles?.isVisible =
                    pair.first.isEmpty() && pair.second && viewModel.checkArticles() == true
            }
        }

        viewModel.providerSaving.observe(viewLifecycleOwner) {
            // Done is disabled while a save runs, so repeated taps cannot start a second save.
            binding?.btnDone?.isEnabled = !it
        }
    }

    fun bindArticles(rv: RecyclerView?, integer: Int?, articles: ArrayList<CashFlow>?) {
        // Returns quietly if any argument is null. The casts assume the adapter set in
        // onViewCreated is still in place.
        if (rv == null || integer == null || articles == null) return
        (rv.adapter as ArticlesAdapter).items = articles
        (rv.adapter as ArticlesAdapter).color = integer
    }

    override fun openArticles(operationType: String?) {
        // A null type opens nothing.
        operationType ?: return

        parent?.replaceFragment(
            ArticlesFragment.newInstance(
                operationType,
                true
            )
        )
    }

    override fun openCashBoxes() {
        parent?.replaceFragment(CashboxFragment.newInstance())
    }

    override fun showCalendar(providerPeriod: String) {
        CalendarDialog.newInstance(providerPeriod).show(childFragmentManager, "CalendarDialog")
    }

    override fun openPayers(value: String?) {
        parent?.replaceFragment(CounterpartiesFragment.newInstance(value))
    }

    override fun onSaved() {
        val result = Bundle()
        // The bundle is empty, so the key alone tells the caller that a save happened. With no
        // code argument, the fixed insert key is used.
        requireActivity().supportFragmentManager.setFragmentResult(
            arguments?.getString("code") ?: "OPERATION_INSERT_FINANCE",
            result
        )
        // Popping after setting the result lets the caller's listener receive it once it is
        // started again.
        parent?.popBackStack()
    }

    override fun onPause() {
        super.onPause()
        context?.toolbar?.setTitleTextColor(App.getClr(R.color.white))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held while the
        // fragment sits on the back stack.
        binding = null
    }
}
