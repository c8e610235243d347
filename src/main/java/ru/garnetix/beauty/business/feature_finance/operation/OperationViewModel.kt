/*
 * Backs a screen that creates or edits one finance operation. It keeps the payer, cash box, date,
 * type and cash-flow article rows in LiveData, and pairs some of them with providerTestField as
 * flows for the view to observe. Through the repository it loads, saves and removes the operation.
 * Set id, and response if there is one, before calling init.
 */
package ru.garnetix.beauty.business.feature_finance.operation

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

class OperationViewModel: BaseViewModel<OperationView>(), OperationVMInterface {

    /**
     * Index of the article row last tapped. onItemClick sets it, and onArticleReceived uses it to
     * pick the row that gets the chosen article.
     */
    var clickedPosition = 0
    /**
     * Zero means a new operation: init loads nothing and removeOperation returns at once.
     */
    var id = 0
    /**
     * Set once the load finishes. While it is non-null, init will not fetch again.
     */
    var response: OperationResponse? = null

    val providerPayer = MutableLiveData<Payer>()
    val providerCashBox = MutableLiveData<CashBox>()
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    val providerType = MutableLiveData("debt")
    var isLoading = true

    val providerResidue = MutableLiveData(false)
    val providerArticles = MutableLiveData(arrayListOf<CashFlow>())
    val providerTestField = MutableLiveData(false)
    val providerSaving = MutableLiveData(false)
    /**
     * combine emits only after every source has emitted once. providerPayer has no initial value,
     * so nothing comes out until a payer is posted. providerCashBoxAndTestField waits on the cash
     * box in the same way.
     */
    val providerPayerAndTestFieldAndResidue = combine(providerPayer.asFlow(), providerTestField.asFlow(), providerResidue.asFlow()) { payer, testField, residue ->
        Triple(payer, testField, residue)
    }

    val providerCashBoxAndTestField = combine(providerCashBox.asFlow(), providerTestField.asFlow()) { cashBox, testField ->
        cashBox to testField
    }
    val providerDateAndTestField = combine(providerDate.asFlow(), providerTestField.asFlow()) { date, testField ->
        date to testField
    }
    val providerArticlesAndType = combine(providerArticles.asFlow(), providerType.asFlow())
        { articles, type -> articles to type }
    val providerArticlesAndTestField = combine(providerArticles.asFlow(), providerTestField.asFlow())
        { articles, testField -> articles to testField }

    override fun init() {
        // For a new or already loaded operation, make sure one blank article row exists. The list
        // is changed in place and then posted again so observers are told.
        if (id==0 || response != null) {
            if (providerArticles.value?.isEmpty() == true) {
                providerArticles.value?.add(CashFlow())
                providerArticles.postValue(providerArticles.value)
            }
            return
        }
        view?.showProgressBar()
        // On success, fills every provider from the returned data and clears isLoading; failures
        // go to onGlobalError.
        safeApiCall({ repository.apiGetOperation(id) }, {
            runOnUi {
                view?.hideProgressBar()
                providerArticles.postValue(it.data.articles)
                providerCashBox.postValue(it.data.cashbox)
                providerDate.postValue(it.data.date)
                providerPayer.postValue(it.data.user)
                response = it
                isLoading = false
            }
        }) { onGlobalError(it) }
    }

    override fun onArticleClicked() {
        view?.openArticles(providerType.value ?: "debt")
    }

    override fun onCashBoxClicked() {
        view?.openCashBoxes()
    }

    override fun onDateClicked() {
        if (providerDate.value == null) return
        view?.showCalendar(providerDate.value!!)
    }

    override fun onPayerClicked() {
        view?.openPayers(providerType.value)
    }

    /**
     * After the server confirms the delete, the view closes the screen.
     */
    fun removeOperation() {
        if (id == 0) return
        view?.showProgressDialog()
        safeApiCall({ repository.apiRemoveOperation(id) }, {
            runOnUi {
                view?.hideProgressDialog()
                view?.mviBack()
            }
        }) {
            onError(it)
        }
    }

    override fun onSaveClicked() {
        // Cash box and date are always required. The payer may be absent only while
        // providerResidue is true. A non-null article list must not be empty. If any rule fails,
        // providerTestField is set to true and no request is sent.
        if (providerCashBox.value == null || (providerPayer.value == null && providerResidue.value != true) ||
            providerDate.value == null || (providerArticles.value != null && providerArticles.value!!.isEmpty())) {
            providerTestField.postValue(true)
        } else {
            view?.showProgressDialog()
            providerSaving.postValue(true)
            safeApiCall({ repository.apiSaveOperation(SaveOperationRequest(id, providerType.value,
                providerPayer.value?.id, providerPayer.value?.type,
                providerDate.value, providerCashBox.value, providerArticles.value)) }, {
                    providerSaving.postValue(false)
                    view?.hideProgressDialog()
                    // The success path can still carry an error in its result, so that is checked
                    // before onSaved.
                    if (it.isError()) {
                        onError(it.error)
                    } else view?.onSaved()
            }) {
                providerSaving.postValue(false)
                onError(it)
            }
        }
    }

    /**
     * Keeps the rows that lack an id or have a zero sum, so the result is true only when no such
     * row is left. For example, rows (id 5, sum 100) and (id 0, sum 50) leave one row, which gives
     * false. The result is null when the list is null.
     */
    fun checkArticles(): Boolean? {
        return providerArticles.value?.filter {
            !(it.id != 0 && it.sum.toDouble() != 0.0)
        }?.isEmpty()
    }

    override fun onArticleReceived(article: ArticleModelUi) {
        // Choosing an article that is already in another row shows a toast and changes nothing.
        val check = providerArticles.value?.map { it.id }
        check?.let {
            if (check.contains(article.id.toInt())) {
                App.showToast(R.string.article_already_added)
                return
            }
        }
        providerArticles.value?.get(clickedPosition)?.apply {
            id = article.id.toInt()
            name = article.articleTitle
        }
        providerArticles.postValue(providerArticles.value)
    }

    override fun onAddClicked() {
        // Appends a blank CashFlow row and posts the same list again so the view redraws.
        providerArticles.value?.add(CashFlow())
        providerArticles.postValue(providerArticles.value)
    }

    override fun onItemClick(v: View, position: Int) {
        // The row must be recorded before the picker opens, because its result comes back through
        // onArticleReceived.
        clickedPosition = position
        view?.openArticles(providerType.value)
    }
}
