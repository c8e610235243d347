/*
 * Holds the state of a finance operation form in LiveData fields and loads and saves it through
 * the repository. init either seeds one blank article row for a new or already loaded operation,
 * or fetches the operation by id and posts its articles, cash box, date and payer into the fields.
 * The combined flows pair each field with providerTestField so the screen can mark missing input
 * after a rejected save. Article picks come back through onArticleReceived, which fills the row
 * chosen earlier by onItemClick through clickedPosition.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

class OperationViewModel : BaseViewModel<OperationView>(), OperationVMInterface {

    /**
     * Index of the article row that the next onArticleReceived fills; onItemClick sets it, and it
     * starts at 0, so picks made through onArticleClicked land in the first row.
     */
    var clickedPosition = 0
    var response: OperationResponse? = null
    /**
     * Zero means a new operation, so init skips the fetch.
     */
    var id = 0
    val providerPayer = MutableLiveData<Payer>()
    val providerCashBox = MutableLiveData<CashBox>()
    val providerDate = MutableLiveData(DateUtil.createDate(System.currentTimeMillis()))
    val providerType = MutableLiveData("debt")
    val providerResidue = MutableLiveData(false)
    val providerArticles = MutableLiveData<ArrayList<CashFlow>>(ArrayList())
    /**
     * Turns true when onSaveClicked finds required input missing; the combined flows below carry
     * it alongside each field.
     */
    val providerTestField = MutableLiveData(false)
    val providerSaving = MutableLiveData(false)
    /**
     * providerPayer has no initial value, so its flow emits nothing until a payer is set, and this
     * combination stays silent until then.
     */
    val providerPayerAndTestFieldAndResidue = combine(providerPayer.asFlow(), providerTestField.asFlow(), providerResidue.asFlow()) {
        payer, testField, residue -> Triple(payer, testField, residue)
    }
    val providerCashBoxAndTestField = combine(providerCashBox.asFlow(), providerTestField.asFlow()) { cashBox, testField -> Pair(cashBox, testField) }
    val providerDateAndTestField = combine(providerDate.asFlow(), providerTestField.asFlow()) { date, testField -> Pair(date, testField) }
    val providerArticlesAndType = combine(providerArticles.asFlow(), providerType.asFlow()) { articles, type -> Pair(articles, type) }
    val providerArticlesAndTestField = combine(providerArticles.asFlow(), providerTestField.asFlow()) { articles, testField -> Pair(articles, testField) }

    override fun init() {

        // A non-null response means the operation was already loaded, so a repeated init does not
        // fetch again and overwrite fields.
        if (id == 0 || response != null) {
            if (providerArticles.value?.isEmpty() == true) {
                // The list is changed in place and then the same list is posted again so observers
                // are notified.
                providerArticles.value?.add(CashFlow())
                providerArticles.postValue(providerArticles.value)
            }
        } else {
            view?.showProgressBar()
            repository.apiGetOperation(id)
                    .executeQuery({
                        view?.hideProgressBar()
                        // When the response carries an error flag, the handler returns early and
                        // the fields keep their current values.
                        it.error?.let { err -> if (err.isError) return@executeQuery onGlobalError(it.error) }
                        response = it
                        providerArticles.postValue(it.data.articles)
                        providerCashBox.postValue(it.data.cashbox)
                        providerDate.postValue(it.data.date)
                        providerPayer.postValue(it.data.user)
                    }, { err -> onGlobalError(err) })
        }
    }

    override fun onArticleClicked() {
        view?.openArticles(providerType.value?:"debt")
    }

    override fun onCashBoxClicked() {
        view?.openCashBoxes()
    }

    override fun onDateClicked() {
        providerDate.value?.let { view?.showCalendar(it) }
    }

    override fun onPayerClicked() {
        view?.openPayers(providerType.value)
    }

    override fun onSaveClicked() {
        // Cash box and date are required, and a payer is required unless residue is true; the
        // articles check passes when the list is non-empty or null.
        if (providerCashBox.value != null && (providerPayer.value != null || providerResidue.value == true) && providerDate.value != null && providerArticles.value?.isEmpty() != true) {
            view?.showProgressDialog()
            // Both callbacks reset this flag, so it is true only while the request is in flight.
            providerSaving.postValue(true)
            repository.apiSaveOperation(SaveOperationRequest(id, providerType.value, providerPayer.value, providerDate.value, providerCashBox.value, providerArticles.value))
                    .executeQuery({
                        providerSaving.postValue(false)
                        view?.hideProgressDialog()
                        if (it.isError) return@executeQuery onError(it.error)
                        view?.onSaved()
                    }, {
                        providerSaving.postValue(false)
                        onError(it)
                    })

        } else providerTestField.postValue(true)
    }

    //Проверка статей на наличие пустых значений
    fun checkArticles(): Boolean? {
        // Returns true when every row has a non-zero id and a non-zero sum, and null when the list
        // is null; rows with ids 3 and 0 give false.
        return providerArticles.value?.filter { it.id == 0 || it.sum.toDouble() == 0.0 }?.isEmpty()
    }

    override fun onArticleReceived(article: ArticleModelUi) {
        // An article whose id is already in the list is rejected with a toast, and the list is
        // left unchanged.
        if (providerArticles.value?.map { it.id }?.contains(article.id.toInt()) == true) return Beauty.showToast(R.string.article_already_added)
        providerArticles.value?.get(clickedPosition)?.let{
            it.id = article.id.toInt()
            it.name = article.articleTitle
        }
        // Reposting the same list notifies observers of the in-place edit.
        providerArticles.postValue(providerArticles.value)
    }

    override fun onAddClicked() {
        providerArticles.value?.add(CashFlow())
        providerArticles.postValue(providerArticles.value)
    }

    override fun onItemClick(v: View, position: Int) {
        // Remembers the row so the article chosen on the next screen is written into it.
        clickedPosition = position
        view?.openArticles(providerType.value?:"debt")
    }
}
