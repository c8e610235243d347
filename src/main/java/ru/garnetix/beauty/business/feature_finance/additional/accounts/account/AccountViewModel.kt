/*
 * Drives an edit screen for one finance entity, which is either an account-like item or a cash
 * box, as an MVI view model. An InitParams intent picks a loader by AccountType, and the loader
 * maps the server response with toState and attaches the given SimpleItem. Field intents then copy
 * single values into the current state variant through updateState, each inside a viewModelScope
 * coroutine. Until a loader has replaced Loading, every field change leaves the state as it is.
 * SaveAccount reads the current state and sends it to the edit use case for that variant, and on
 * success it returns the view with mviBack.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._finance.EditAccountUseCase
import ru.garnetix.beauty.business.common._domain._finance.EditCashboxUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountType
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsIntent
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.AccountsState
import ru.garnetix.beauty.business.feature_finance.additional.accounts.account.mvi.toState

class AccountViewModel: BaseMVIViewModel<AccountsState, AccountsIntent>() {

    /**
     * Both use cases are built on the base class's repository, which the loaders below also call
     * directly.
     */
    private val editAccountUseCase = EditAccountUseCase(repository)
    private val editCashboxUseCase = EditCashboxUseCase(repository)

    /**
     * Starting in Loading means save does nothing and every field intent is a no-op until a loader
     * succeeds.
     */
    override fun getInitialState(): AccountsState {
        return AccountsState.Loading
    }

    /**
     * Dispatch is synchronous, but most handlers only launch a coroutine. Their state change lands
     * after this call returns, in the order the coroutines run.
     */
    override fun processIntents(intent: AccountsIntent) {
        when (intent) {
            is AccountsIntent.ChangeStatus -> changeStatus(intent.status)
            is AccountsIntent.ChangeName -> changeName(intent.name)
            is AccountsIntent.InitParams -> initParams(intent.accountId, intent.accountType, intent.simpleItem)
            is AccountsIntent.ChangeBalance -> changeBalance(intent.balance)
            is AccountsIntent.ChangeBalanceDate -> changeBalanceDate(intent.date)
            is AccountsIntent.SaveAccount -> save()
            is AccountsIntent.ChangeAccount -> changeAccount(intent.account)
            is AccountsIntent.ChangeBankName -> changeBankName(intent.name)
            is AccountsIntent.ChangeBic -> changeBic(intent.bic)
            is AccountsIntent.ChangeCity -> changeCity(intent.city)
            is AccountsIntent.ChangeCorrespondentAccount -> changeCorrespondentAccount(intent.koresp_account)
            is AccountsIntent.ChangeDescription -> changeDescription(intent.description)
            is AccountsIntent.ChangeInn -> changeInn(intent.Inn)
            is AccountsIntent.ChangeKpp -> changeKpp(intent.Kpp)
            is AccountsIntent.ChangeResponsable -> changeResponseble(intent.id)
            // This is the only branch that talks to the view without going through state.
            AccountsIntent.ShowToastMaxDescription -> view?.showMessage(App.getStr(R.string.max_characters_255))
            is AccountsIntent.ChangeCardNumber -> changeCardNumber(intent.number)
            is AccountsIntent.ChangeType -> changeType(intent.type)
        }
    }

    private fun changeType(type: Int) {
        viewModelScope.launch {
            // the selected type is not written into the state
            updateState { state -> state }
        }
    }

    /**
     * The name goes into title in both variants. For example, ChangeName("Main") on a CashBoxState
     * yields a copy with title "Main" and all other fields kept.
     */
    private fun changeName(name: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(title = name)
                    is AccountsState.CashBoxState -> state.copy(title = name)
                    else -> state
                }
            }
        }
    }

    private fun changeCardNumber(number: String) {
        viewModelScope.launch {
            // the card number is not written into the state
            updateState { state -> state }
        }
    }

    /**
     * The balance is kept as the raw text from the input. The save methods only check it for null,
     * so an empty string still passes the guard and is sent.
     */
    private fun changeBalance(balance: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(beginBalance = balance)
                    is AccountsState.CashBoxState -> state.copy(beginBalance = balance)
                    else -> state
                }
            }
        }
    }

    /**
     * The date is stored as a String, unparsed, and passed through to the use case as is.
     */
    private fun changeBalanceDate(date: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(beginBalanceDate = date)
                    is AccountsState.CashBoxState -> state.copy(beginBalanceDate = date)
                    else -> state
                }
            }
        }
    }

    /**
     * This is public, unlike the other field changers, so it can be called from outside as well as
     * through the ChangeResponsable intent.
     */
    fun changeResponseble(id: Int) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(responseBleId = id)
                    is AccountsState.CashBoxState -> state.copy(responseBleId = id)
                    else -> state
                }
            }
        }
    }

    /**
     * Only the two loaded variants are saved. Loading and a null state value fall into the empty
     * branch, so a save tapped before loading finishes does nothing.
     */
    fun save() = with(state.value) {
        when (this) {
            is AccountsState.AccountState -> saveAccount(state.value as AccountsState.AccountState)
            is AccountsState.CashBoxState -> saveCashBox(state.value as AccountsState.CashBoxState)
            AccountsState.Loading, null -> {}
        }
    }

    private fun saveAccount(account: AccountsState.AccountState) {
        // A blank or null title, or a null beginBalance, ends the save silently, with no request
        // and no message to the view.
        if (account.title.isNullOrBlank() || account.beginBalance == null) {
            return
        }

        // typeId is fixed to "2" here and to "1" for cash boxes. The state's name field becomes
        // bankName, raschAccount becomes accountNumber, korespAccount becomes correspondNumber,
        // bik becomes bic and inn becomes tin. On success the screen is closed with mviBack, and
        // failures go to the base onError.
        safeApiCall(call = {
            editAccountUseCase(
                id = account.id,
                title = account.title,
                typeId = "2",
                beginBalance = account.beginBalance,
                beginBalanceDate = account.beginBalanceDate,
                statusId = account.statusId?.toString(),
                responsibleId = account.responseBleId,
                comment = account.comment,
                accountNumber = account.raschAccount,
                correspondNumber = account.korespAccount,
                bic = account.bik,
                city = account.city,
                bankName = account.name,
                tin = account.inn,
                kpp = account.kpp,
            )
        }, onSuccess = {
            view?.mviBack()
        }, onError = {
            onError(it)
        })
    }

    /**
     * The cash box request carries only the fields shared with accounts. This matches the changers
     * below, which only write bank details into AccountState.
     */
    fun saveCashBox(cashBox: AccountsState.CashBoxState) {
        if (cashBox.title.isNullOrBlank() || cashBox.beginBalance == null) {
            return
        }

        safeApiCall(call = {
            editCashboxUseCase(
                id = cashBox.id,
                title = cashBox.title,
                typeId = "1",
                beginBalance = cashBox.beginBalance,
                beginBalanceDate = cashBox.beginBalanceDate,
                statusId = cashBox.statusId?.toString(),
                responsibleId = cashBox.responseBleId,
                comment = cashBox.comment,
            )
        }, onSuccess = {
            view?.mviBack()
        }, onError = {
            onError(it)
        })
    }

    /**
     * Each bank-detail changer (account number, bank name, BIC, city, INN, KPP, correspondent
     * account) applies only to AccountState. In CashBoxState or Loading the intent is ignored.
     */
    private fun changeAccount(account: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(raschAccount = account)
                    else -> state
                }
            }
        }
    }

    private fun changeBankName(bankName: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(name = bankName)
                    else -> state
                }
            }
        }
    }

    private fun changeBic(bic: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(bik = bic)
                    else -> state
                }
            }
        }
    }

    private fun changeCity(city: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(city = city)
                    else -> state
                }
            }
        }
    }

    private fun changeInn(inn: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(inn = inn)
                    else -> state
                }
            }
        }
    }

    /**
     * The description is stored as comment in both variants and sent as the comment argument on
     * save.
     */
    private fun changeDescription(description: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(comment = description)
                    is AccountsState.CashBoxState -> state.copy(comment = description)
                    else -> state
                }
            }
        }
    }

    private fun changeKpp(kpp: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(kpp = kpp)
                    else -> state
                }
            }
        }
    }

    /**
     * The status is held as an Int and turned into a String only at save time. A state whose
     * statusId was never set sends null.
     */
    private fun changeStatus(status: Int) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(statusId = status)
                    is AccountsState.CashBoxState -> state.copy(statusId = status)
                    else -> state
                }
            }
        }
    }

    private fun changeCorrespondentAccount(korespAccount: String) {
        viewModelScope.launch {
            updateState { state ->
                when (state) {
                    is AccountsState.AccountState -> state.copy(korespAccount = korespAccount)
                    else -> state
                }
            }
        }
    }

    /**
     * Four account types map to three endpoints plus the cash box endpoint. Which state variant
     * results depends on toState for the returned data.
     */
    private fun initParams(accountId: Long, type: AccountType, simpleItem: SimpleItem?) {
        when(type) {
            AccountType.ACCOUNT -> loadAccount(accountId, simpleItem)
            AccountType.CARD -> loadCard(accountId, simpleItem)
            AccountType.PURSE -> loadPurse(accountId, simpleItem)
            AccountType.CASH_BOX -> loadCashBox(accountId, simpleItem)
        }
    }

    /**
     * Only this loader checks the response's isError flag. An error payload goes to onError and
     * the state stays as it was. Otherwise the mapped data replaces the state.
     */
    private fun loadCard(accountId: Long, simpleItem: SimpleItem?) {
        safeApiCall(
            call = { repository.apiViewCard(id = accountId) },
            onSuccess = { accounts ->
                if (accounts.isError) onError(accounts.error)
                else viewModelScope.launch { updateState { accounts.data.toState().copy(simpleItem = simpleItem) } }
            },
            onError = { onError(it) }
        )
    }

    /**
     * The updateState lambda ignores the previous state, so the loaded data overwrites any field
     * edits made before the response arrived.
     */
    private fun loadAccount(accountId: Long, simpleItem: SimpleItem?) {
        safeApiCall(
            call = { repository.apiViewAccount(id = accountId) },
            onSuccess = { accounts -> viewModelScope.launch { updateState { accounts.data.toState().copy(simpleItem = simpleItem) } } },
            onError = { onError(it) }
        )
    }

    /**
     * The cash box data goes through the same toState mapping. The SimpleItem passed in with
     * InitParams is kept in the new state.
     */
    private fun loadCashBox(accountId: Long, simpleItem: SimpleItem?) {
        safeApiCall(
            call = { repository.apiViewCashbox(id = accountId) },
            onSuccess = { accounts -> viewModelScope.launch { updateState { accounts.data.toState().copy(simpleItem = simpleItem) } } },
            onError = { onError(it) }
        )
    }

    /**
     * The purse loader follows the same pattern as the account loader: the response data is mapped
     * with no isError check, and the whole state is replaced.
     */
    private fun loadPurse(accountId: Long, simpleItem: SimpleItem?) {
        safeApiCall(
            call = { repository.apiViewPurse(id = accountId) },
            onSuccess = { accounts -> viewModelScope.launch { updateState { accounts.data.toState().copy(simpleItem = simpleItem) } } },
            onError = { onError(it) }
        )
    }

}
