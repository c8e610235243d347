/*
 * Shows the cash boxes and accounts list with a total balance, and drives the view model as the
 * AccountsView side. onViewCreated listens on the activity's fragment manager for a "CASHBOX"
 * result and passes each received CashBox to the view model. It also binds the filter switch both
 * ways and observes the balance and list LiveData. The add button goes to the view model,
 * showPopup feeds the chosen menu item id back through onTypeSelected, and openCashBox or
 * openAccount replaces this screen with an AccountFragment. The view model is reset on every
 * resume.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.AccountFragment
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountType
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinanceAccountsBinding

class AccountsFragment : BaseAppFragment(), AccountsView {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance outlives view
     * recreation.
     */
    override val viewModel: AccountsViewModel by lazy {
        ViewModelProvider(this)[AccountsViewModel::class.java]
    }

    /**
     * Lazy field on the fragment, so one adapter instance is reused each time the view is
     * recreated.
     */
    val adapter: AccountsAdapter by lazy {
        AccountsAdapter(viewModel)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later access uses safe calls, so
     * observer or listener callbacks after the view is gone do nothing.
     */
    var binding: FragmentFinanceAccountsBinding? = null

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: счета", this)
        context?.apply { toolbar?.setTitleTextColor(this.getClr(R.color.color_text)) }
        context?.apply { setCurrentTitle(R.string.account_cahsbox) }
        // Runs on every resume, including when returning from AccountFragment.
        viewModel.reset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceAccountsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun registerCashbox() {
        requireActivity().supportFragmentManager.apply {
            // The key "CASHBOX" is registered with this fragment as lifecycle owner, and
            // registering again replaces the earlier listener for the key. A bundle without a
            // "cashbox" parcelable gives null and is ignored.
            setFragmentResultListener("CASHBOX", this@AccountsFragment) { _, bundle ->
                bundle.getParcelableExtra("cashbox", CashBox::class.java)?.let { cashbox ->
                    viewModel.onCashBoxReceived(cashbox)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerCashbox()

        binding?.apply {
            rvAccounts.adapter = adapter
            rvAccounts.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
            btnAddAccount.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp),
                App.getDimen(R.dimen.margin_16dp))

        }

        binding?.btnAddAccount?.setOnClickListener {
            viewModel.onAddBtnClicked()
        }

        binding?.switchTypeAccount?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.changeActiveFilter(1) else viewModel.changeActiveFilter(0)
        }
        viewModel.activeFilterState.observe(viewLifecycleOwner) {
            // Writes the filter back: 1 checks the switch and any other value unchecks it.
            binding?.switchTypeAccount?.isChecked = it == 1
        }

        viewModel.balance.observe(viewLifecycleOwner) {
            // The balance is converted to Double and formatted by StringUtils.priceToString.
            binding?.textSum?.text = StringUtils.priceToString(it.toDouble())
        }
        viewModel.providerCashBoxes.observe(viewLifecycleOwner) {
            // Only a null list hides the container, so an empty list still shows it.
            binding?.cashboxContainer?.visibility = when {
                it != null -> View.VISIBLE
                else -> View.GONE
            }

            bindAccounts(
                binding?.rvAccounts,
                it
            )
        }
    }

    /**
     * Replaces the adapter's items in place. A null RecyclerView or a null list changes nothing,
     * so the previous items stay.
     */
    private fun bindAccounts(rv: RecyclerView?, operations: ArrayList<CashBox>?) {
        rv?.let { recyclerView ->
                operations?.apply {
                    val adapter: AccountsAdapter = recyclerView.adapter as AccountsAdapter
                    adapter.items = this
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showPopup(types: List<SimpleItem>) {
        // Wraps the context with PopupMenuStyle so the menu uses that style.
        val ctx = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        // Anchored to the add button and aligned to its end. With no binding, popup stays null and
        // nothing is shown.
        val popup: PopupMenu? = binding?.btnAddAccount?.let { PopupMenu(ctx, it, Gravity.END) }
        // Each SimpleItem id becomes both the group and item id, the list index sets the order,
        // and the name is the title.
        types.forEachIndexed { index, it ->
            popup?.menu?.add(it.id, it.id, index, it.name)
        }

        popup?.setOnMenuItemClickListener {
            // The item id passed on is the SimpleItem id set above.
            viewModel.onTypeSelected(it.itemId)
            false
        }

        popup?.show()
    }

    override fun openCashBox(cashBox: CashBox?, type: SimpleItem?) {
        // A null cash box opens AccountFragment with id 0L. AccountType.CASH_BOX separates this
        // case from openAccount.
        parent?.replaceFragment(AccountFragment.newInstance(cashBox?.id ?: 0L, AccountType.CASH_BOX, type))
    }

    override fun openAccount(cashBox: CashBox?, type: SimpleItem?) {
        parent?.replaceFragment(AccountFragment.newInstance(cashBox?.id ?: 0L, AccountType.ACCOUNT, type))
    }

    companion object {
        /**
         * Arguments are an empty Bundle.
         */
        fun newInstance() : Fragment {
            val args = Bundle()
            val fragment = AccountsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
