/*
 * Shows the list of cash boxes and lets the user add or open one, with the view model holding the
 * data and choosing which editor to open. The view model is created lazily and shared with the
 * adapter as its click listener, and its providerCashBoxes list is observed here to fill the list.
 * The add button asks the view model for a popup of account types, and a chosen type comes back
 * through one of the open methods, which swap in an editor fragment. When an editor sends back a
 * result under "CASHBOX", it is passed to the view model, which merges it into the list and
 * reposts it.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts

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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentFinanceAccountsBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.account.AccountFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.card.CardFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.cashbox.CashBoxEditFragment
import ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.purse.PurseFragment

class AccountsFragment : BaseAppFragment(), AccountsView {
    companion object {
        /**
         * Arguments start as an empty bundle; the screen needs no input.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = AccountsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the views only between onCreateView and onDestroyView, so every use goes through a
     * null-safe call.
     */
    var binding: FragmentFinanceAccountsBinding? = null

    override val viewModel: AccountsViewModel by lazy {
        ViewModelProvider(this).get(AccountsViewModel::class.java)
    }
    /**
     * The view model implements SimpleItemClickListener, and its onItemClick opens the editor that
     * matches the clicked row's typeId.
     */
    val adapter by lazy { AccountsAdapter(viewModel) }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Финансы: счета", this)
        context?.toolbar?.setTitleTextColor(context?.getClr(R.color.color_text)!!)
        context?.setCurrentTitle(R.string.account_cahsbox)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFinanceAccountsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered once per fragment instance, in onCreate, and lives on the
        // activity's fragment manager. Editors must send their result there, under the "CASHBOX"
        // key, with the box stored as "cashbox". It is bound to this fragment's lifecycle, so
        // results are delivered only while the fragment is at least started.
        registerCashbox()
    }

    private fun registerCashbox() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CASHBOX",
            this
        ) { _, bundle ->
            val cashbox = bundle.getParcelable<CashBox?>("cashbox")
            // A result without a "cashbox" entry is ignored.
            cashbox?.also { viewModel.onCashBoxReceived(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvAccounts?.adapter = adapter
        binding?.btnAddAccount?.setOnClickListener { viewModel.onAddBtnClicked() }
        // The observer uses the view lifecycle so it stops with the views. A null list hides the
        // container, and bindAccounts then returns without touching the adapter.
        viewModel.providerCashBoxes.observe(viewLifecycleOwner) {
            binding?.cashboxContainer?.visibility = if (it != null) View.VISIBLE else View.GONE
            bindAccounts(binding?.rvAccounts, it)
        }
    }

    /**
     * The cast relies on the adapter set in onViewCreated.
     */
    private fun bindAccounts(rv: RecyclerView?, operations: ArrayList<CashBox>?) {
        if (rv == null || operations == null) return
        (rv.adapter as AccountsAdapter).setItems(operations)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each type's id serves as both group and item id, and its list index sets the order. If the
     * button's binding is gone, no popup is built and nothing is shown.
     */
    override fun showPopup(types: List<SimpleItem>) {
        val wrapper =
            ContextThemeWrapper(context, R.style.PopupMenuStyle)
        val popupMenu = binding?.btnAddAccount?.let {
            PopupMenu(wrapper, it, Gravity.END)
        }
        types.forEachIndexed { index, simpleItem ->
            popupMenu?.menu?.add(
                simpleItem.id,
                simpleItem.id,
                index,
                simpleItem.name
            )
        }
        popupMenu?.setOnMenuItemClickListener {
            // No cash box is passed, so the chosen editor opens for a new entry. The handler
            // reports the click as not consumed.
            viewModel.onTypeSelected(it.itemId)
            return@setOnMenuItemClickListener false
        }
        popupMenu?.show()
    }

    override fun openCashBox(cashBox: CashBox?, type: SimpleItem?) {
        // Each open method replaces the current screen through parent; with no parent, nothing
        // happens.
        parent?.replaceFragment(CashBoxEditFragment.newInstance(cashBox, type))
    }

    override fun openAccount(cashBox: CashBox?, type: SimpleItem?) {
        parent?.replaceFragment(AccountFragment.newInstance(cashBox, type))
    }

    override fun openCard(cashBox: CashBox?, type: SimpleItem?) {
        parent?.replaceFragment(CardFragment.newInstance(cashBox, type))
    }

    override fun openPurse(cashBox: CashBox?, type: SimpleItem?) {
        parent?.replaceFragment(PurseFragment.newInstance(cashBox, type))
    }
}
