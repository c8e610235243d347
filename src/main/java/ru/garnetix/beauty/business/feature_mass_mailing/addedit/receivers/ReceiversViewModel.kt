/*
 * Keeps the receiver list of one mailing for a paged screen. loadReceivers fetches pages through
 * the use case with the current search text, appends them to the shared receivers list and
 * publishes it through providerReceivers and providerReceiversData. onReceiverRemoveClicked asks
 * the repository to delete one receiver and, on success, drops it from that same list and tells
 * the view which row to remove. mailingId must be set before either call, since both send it to
 * the server.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common._domain._mailing.LoadMailingReceiversUseCase
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.entity.massmailing.Receiver

class ReceiversViewModel : BaseViewModel<ReceiversView>(), ReceiversViewModelInterface {
    /**
     * Stays 0 until the screen assigns the mailing, and every request uses whatever value it holds
     * at call time.
     */
    var mailingId: Int = 0

    private val loadMailingReceiversUseCase = LoadMailingReceiversUseCase(repository)

    /**
     * When false, remove clicks are ignored: no dialog is shown and no request is sent.
     */
    var canEdit = true

    override fun init() {
    }

    override fun onReceiverRemoveClicked(receiverId: String, position: Int) {
        if (canEdit) {
            view?.showProgressDialog()
            safeApiCall({
                repository.apiRemoveMailingReceiver(
                    receiverId.toInt(),
                    mailingId
                )
            }, {
                runOnUi {
                    // Runs on the UI thread because it changes the receivers list and the view
                    // together.
                    removeReceiver(this, position, receiverId)
                }
            }, {
                onError(it)
            })
        }
    }

    val providerSearchString = MutableLiveData<String?>(null)
    /**
     * providerReceivers starts out holding this same list object, so later appends and removals
     * change what it holds before any new value is posted.
     */
    var receivers = arrayListOf<Receiver>()

    val providerReceivers = MutableLiveData<ArrayList<Receiver>?>(receivers)

    // Drops the receiver with the given recipient id locally and removes its row from the list
    private fun removeReceiver(
        model: ReceiversViewModel,
        position: Int,
        recipientId: String,
    ) {
        // first throws if no receiver has this recipient id, so the view row is removed only when
        // a match exists; position comes from the adapter and is not checked against the match's
        // index in receivers.
        model.receivers.first {
            it.recipientId == recipientId
        }.let {
            (model.receivers).remove(it)
            model.view?.removeByIndex(position)
        }
    }

    val providerReceiversData = MutableLiveData(MailingReceiversResponse.ReceiversData())
    // Bumped by each first-page request, so a page still in flight from before a reset is
    // dropped.
    private var loadGeneration = 0
    override fun searchByReceiver(string: String?) {
        providerSearchString.value = string
    }

    /**
     * With 20 receivers cached and offset 0, this calls updatePaging(20) and returns without a
     * request.
     */
    override fun loadReceivers(limit: Int, offset: Int) {
        // First page is already cached, only the paging state needs refreshing
        if (!receivers.isNullOrEmpty() && offset == 0) {
            view?.updatePaging(receivers.size)
            return
        }
        // The progress dialog is shown only for a first page when nothing is cached.
        if (offset == 0 && receivers.isEmpty() && providerReceiversData.value != null)
            showProgressDialog()
        // Only first-page requests raise the generation, so later pages keep the number of the
        // first page they follow.
        if (offset == 0) loadGeneration++
        val generation = loadGeneration
        safeApiCall({
            loadMailingReceiversUseCase(
                mailingId,
                limit,
                offset,
                providerSearchString.value ?: ""
            )
        }, {
            runOnUi {
                // If the generation was 3 when this request began and another first-page load has
                // raised it to 4, this result is dropped.
                if (generation != loadGeneration) return@runOnUi
                view?.hideProgressBar()
                view?.hideProgressDialog()
                it.data.receivers.let { recipients ->
                    providerReceiversData.postValue(it.data)
                    recipients?.let { recipientsLst ->
                        recipientsLst.forEach { recipient ->
                            receivers.add(recipient)
                        }
                    }
                    // The same list object is posted again so that observers are notified after
                    // the append.
                    providerReceivers.postValue(receivers)
                    // Receives this page's size, or 0 when the page carries no list.
                    view?.updatePaging(recipients?.size ?: 0)
                }
            }
        }, {
            // The error handler is told whether the failed page was the first.
            onPagingError(it, offset == 0)
        })
    }
}
