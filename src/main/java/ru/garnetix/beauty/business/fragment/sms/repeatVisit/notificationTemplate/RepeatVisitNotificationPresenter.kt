/*
 * Loads an event template and saves edits to it through the repository for the repeat-visit
 * notification view. Each request shows loading, runs on the io scheduler, delivers on the ui
 * scheduler and is held in compositeDisposable. Safe calls skip view updates while mvpView is
 * null.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.notificationTemplate

import ru.garnetix.beauty.business.data.model.ApiError
import ru.garnetix.beauty.business.data.model.SmsEventTemplate
import ru.garnetix.beauty.business.ui.base.BasePresenter

class RepeatVisitNotificationPresenter<V : RepeatVisitNotificationMvpView?> : BasePresenter<V>(), RepeatVisitNotificationMvpPresenter<V> {

    override fun getEvent(eventId: Int) {
        mvpView?.showLoading()
        compositeDisposable.add(
            repository.getEvent(eventId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ template: SmsEventTemplate ->
                    mvpView?.hideLoading()
                    // A null data payload is not passed on, so the view keeps its current content.
                    if (template.data != null) {
                        mvpView?.setupView(template.data)
                    }
                }, {
                    handleError(it)
                    mvpView?.hideLoading()
                })
        )
    }

    override fun editTemplate(eventId: Int, objectId: Int, typeId: Int, template: String) {
        mvpView?.showLoading()
        val templateMap = HashMap<String, String>()
        // One map entry carries all three ids in its key, e.g. eventId 3, objectId 7, typeId 1
        // gives event[3][7][1].
        templateMap["event[$eventId][$objectId][$typeId]"] = template
        compositeDisposable.add(
            repository.editTemplate(templateMap)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ apiError: ApiError?  ->
                    mvpView?.hideLoading()
                    mvpView?.onSuccessEditTemplate()
                }, {
                    mvpView?.hideLoading()
                    handleError(it)
                })
        )
    }

}
