/*
 * Loads per-service repeat-visit settings from the repository into the view, and sends the edited
 * ones back. Each request shows a progress dialog first. On success the dialog is hidden and then
 * the view is updated. Error responses and stream failures both go to onError. After a successful
 * save, a stored flag is cleared before the view is told.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.detailedSettings

import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.RepeatVisitDetail
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RepeatVisitDetailResponse
import ru.garnetix.beauty.business.common.preferences.Preferences

class RepeatVisitDetailedSettingsViewModel : BaseViewModel<RepeatVisitDetailedSettingsView>(), RepeatVisitDetailedSettingsVMInterface {
    override fun init() {

    }

    override fun getRecordConfigDetail(query: String?, categoryId: Int?) {
        view?.showProgressDialog()
        val options = HashMap<String, String>()
        // A null filter is left out of the map entirely, so categoryId 5 with no query sends only
        // category_id=5.
        query?.let { options["query"] = query }
        categoryId?.let { options["category_id"] = categoryId.toString() }
        executeQuery(repository.getRecordConfigDetail(options), Consumer<RepeatVisitDetailResponse> { response ->
            if (response.isError) {
                onError(response.error)
            } else {
                view?.hideProgressDialog()
                // setupView is skipped when the response has no detail payload, so the view keeps
                // its current content after the dialog closes.
                if (response.data?.repeatVisitDetail != null) view?.setupView(response.data?.repeatVisitDetail!!)
            }
        }, Consumer { onError(it) })
    }

    override fun saveRecordConfigDetail(services: List<RepeatVisitDetail>) {
        view?.showProgressDialog()
        val options = HashMap<String, String>()
        // Each service becomes three bracketed keys: serviceId 7 gives repeat_visit[7][type],
        // repeat_visit[7][count] and repeat_visit[7][check]. A repeated serviceId overwrites the
        // earlier entries.
        services.forEach {
            options["repeat_visit[${it.serviceId}][type]"] = it.repeatVisitType.toString()
            options["repeat_visit[${it.serviceId}][count]"] = it.repeatVisitCount.toString()
            options["repeat_visit[${it.serviceId}][check]"] = it.repeatVisitCheck.toString()
        }
        executeQuery(repository.saveRecordConfigDetail(options), Consumer<ErrorResponse> { response ->
            if (response.isError) {
                onError(response.error)
            } else {
                view?.hideProgressDialog()
                // The default-settings flag is cleared only after the server accepts the save, and
                // before onSuccessSaveDetails runs.
                Preferences.getInstance().setRepeatVisitDefaultSettings(false)
                view?.onSuccessSaveDetails()
            }
        }, Consumer { onError(it) })
    }
}
