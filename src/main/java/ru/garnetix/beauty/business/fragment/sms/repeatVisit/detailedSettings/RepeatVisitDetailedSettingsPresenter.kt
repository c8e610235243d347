/*
 * Turns the fragment's requests into string maps for the repository. It subscribes on the io
 * scheduler and delivers results to the view on the ui scheduler. Each subscription is kept in
 * compositeDisposable. Loading is shown before each request and hidden on both success and error.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.detailedSettings

import ru.garnetix.beauty.business.data.model.RepeatVisitDetail
import ru.garnetix.beauty.business.ui.base.BasePresenter

class RepeatVisitDetailedSettingsPresenter<V : RepeatVisitDetailedSettingsMvpView> : BasePresenter<V>(), RepeatVisitDetailedSettingsMvpPresenter<V> {

    override fun getRecordConfigDetail(query: String?, categoryId: Int?) {
        mvpView?.showLoading()

        val options: MutableMap<String, String> = mutableMapOf()
        // Absent values are left out. For example, query "cut" with categoryId 5 gives {query=cut,
        // category_id=5}, and null for both gives an empty map.
        query?.let { options["query"] = it }
        categoryId?.let { options["category_id"] = "$it" }

        compositeDisposable.add(
            repository.getRecordConfigDetail(options)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    // If the response has no repeatVisitDetail, the view keeps what it already
                    // shows.
                    response?.data?.repeatVisitDetail?.let {
                        mvpView?.setupView(it)
                    }
                }, {
                    mvpView?.hideLoading()
                    handleError(it)
                })
        )
    }

    override fun saveRecordConfigDetail(services: List<RepeatVisitDetail>) {
        mvpView?.showLoading()

        val options = mutableMapOf<String, String>()
        // Every service adds three keys. For example, serviceId 7 with type 2 and count 3 gives
        // repeat_visit[7][type]=2 and repeat_visit[7][count]=3, plus a [check] entry. A repeated
        // serviceId overwrites the earlier entries.
        for (item in services) {
            options["repeat_visit[${item.serviceId}][type]"] = "${item.repeatVisitType}"
            options["repeat_visit[${item.serviceId}][count]"] = "${item.repeatVisitCount}"
            options["repeat_visit[${item.serviceId}][check]"] = "${item.repeatVisitCheck}"
        }

        compositeDisposable.add(
            repository.saveRecordConfigDetail(options)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    // A null or empty error message counts as success. Any other message is shown,
                    // and the screen stays open.
                    if (response.error?.message.isNullOrEmpty()) {
                        mvpView?.onSuccessSaveDetails()
                    } else {
                        mvpView?.showMessage(response.error?.message!!)
                    }
                }, {
                    mvpView?.hideLoading()
                    handleError(it)
                })
        )
    }
}
