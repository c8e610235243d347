/*
 * Both methods follow the same pattern. They show loading and call the repository with the stored
 * token on the io scheduler. The result arrives on the ui scheduler, and the subscription goes
 * into the composite disposable. On success the view hides loading and then receives init. On
 * failure it gets showError, then handleError runs, then loading is hidden.
 */
package ru.garnetix.beauty.business.fragment.partnerProgram;

import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class PartnerProgramPresenter<V extends PartnerProgramMvpView> extends BasePresenter<V> implements PartnerProgramMvpPresenter<V> {

    @Override
    public void getAgentInfo() {
        // Called without an isViewAttached check, so a view must be attached when this method is
        // called.
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository()
                .getAgentInfo(Preferences.getInstance().getToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                            // The response can arrive after the view has detached; returning early
                            // here skips every view call.
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            getMvpView().init(response);
                        }, throwable -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // The error layout is shown before loading is hidden, so the empty
                            // root never appears on its own.
                            getMvpView().showError();
                            handleError(throwable);
                            getMvpView().hideLoading();
                        }
                ));
    }

    @Override
    public void doCreateAgent() {
        getMvpView().showLoading();
        getCompositeDisposable().add(getRepository()
                .doCreateAgent(Preferences.getInstance().getToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().hideLoading();
                            getMvpView().init(response);
                        }, throwable -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().showError();
                            handleError(throwable);
                            getMvpView().hideLoading();
                        }
                ));
    }
}
