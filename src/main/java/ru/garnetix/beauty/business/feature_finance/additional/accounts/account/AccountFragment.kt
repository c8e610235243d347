/*
 * Shows one finance account, either a bank account or a cash box, as Compose content hosted inside
 * a fragment. Arguments built by newInstance are read in onCreate and sent to the view model as an
 * InitParams intent, and each state the view model emits decides whether Account or CashBox is
 * drawn. Both composables can open PayerFragment to pick a worker. The chosen payer comes back as
 * a fragment result under "PAYER" and is forwarded as a ChangeResponsable intent. onResume reports
 * the screen to analytics and sets the toolbar title from the account type.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables.Account
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.composables.CashBox
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountType
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.PayerFragment
import ru.garnetix.beauty.business.feature_finance.operation.payers.payer.WorkersLoader

class AccountFragment : BaseAppFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in onCreate; type may be null and is
         * passed through to the view model unchanged.
         */
        fun newInstance(accountId: Long, accountType: AccountType, type: SimpleItem?) =
            AccountFragment().apply {
                val args = Bundle()
                args.putLong("ID_ACCOUNT", accountId)
                args.putParcelable("TYPE_ACCOUNT", accountType)
                args.putParcelable("type", type)
                arguments = args
            }
    }

    private var accountId: Long = 0
    private var accountType: AccountType? = null
    private var simpleItem: SimpleItem? = null

    override val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    private var binding: ComposeContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to account id 0.
        accountId = arguments?.getLong("ID_ACCOUNT", 0) ?: 0
        accountType = arguments?.getParcelableExtra("TYPE_ACCOUNT", AccountType::class.java)

        simpleItem = arguments?.getParcelable("type")

        // accountType is asserted non-null, so creating this fragment without a TYPE_ACCOUNT
        // argument throws here, before any state is produced.
        viewModel.sendIntent(AccountsIntent.InitParams(accountId, accountType!!, simpleItem))
        // The listener sits on the activity's fragment manager with this fragment as lifecycle
        // owner, so it is removed when this fragment is destroyed. Results are delivered only once
        // this fragment is at least started again.
        registerPayer()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Финансы: расчетный счет", this)

        context?.apply {
            toolbar?.setTitleTextColor(getClr(R.color.color_text))
        }

        context?.apply {
            // A null type, or any value other than ACCOUNT, gets the cash box title.
            val type = when(accountType) {
                AccountType.CASH_BOX -> R.string.cashbox
                AccountType.ACCOUNT -> R.string.account
                else -> R.string.cashbox
            }
            setCurrentTitle(type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComposeContainerBinding.inflate(layoutInflater, container, false)

        return binding?.root
    }

    private fun registerPayer() {
        requireActivity().supportFragmentManager.setFragmentResultListener("PAYER", this) { _, bundle ->
            val payer = bundle.getParcelable<Payer>("PAYER")
            // A result bundle without a Payer is ignored, so the responsible person stays
            // unchanged.
            if (payer != null) {
                viewModel.sendIntent(AccountsIntent.ChangeResponsable(payer.id))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state replaces the whole Compose content; state types other than the two
        // handled below render nothing.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.composeContainer?.setContent {
                when(state) {
                    is AccountsState.AccountState -> {
                        // selectWorker swaps this screen in the parent for PayerFragment loaded
                        // with workers; the pick returns through the listener set up in
                        // registerPayer.
                        Account(
                            state = state,
                            intent = { viewModel.sendIntent(it) },
                            selectWorker = {
                                val parent = parent

                                parent?.replaceFragment(
                                    PayerFragment.newInstance(
                                    WorkersLoader()))
                            }
                        )
                    }
                    is AccountsState.CashBoxState -> {
                        // Same worker-selection flow as for the bank account, but drawn with the
                        // cash box layout.
                        CashBox(
                            state = state,
                            intent = { viewModel.sendIntent(it) },
                            selectWorker = {
                                val parent = parent

                                parent?.replaceFragment(
                                    PayerFragment.newInstance(
                                    WorkersLoader()))
                            }
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
