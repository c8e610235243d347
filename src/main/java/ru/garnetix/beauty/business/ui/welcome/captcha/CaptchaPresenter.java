/*
 * Handles the captcha screen: init and image taps both ask the view to redraw, and onContinueClick
 * sends the callback, with the answer already appended, to the repository. The request runs on the
 * io scheduler with results on the ui scheduler; success hides loading and opens the confirmation
 * screen, failure hides loading and passes the error to handleError.
 */
package ru.garnetix.beauty.business.ui.welcome.captcha;

import ru.garnetix.beauty.business.ui.base.BasePresenter;

public class CaptchaPresenter<V extends CaptchaMvpView> extends BasePresenter<V> implements CaptchaMvpPresenter<V> {
    @Override
    public void init() {
        getMvpView().updateView();
    }

    @Override
    public void onCaptchaClick() {
        getMvpView().updateView();
    }

    @Override
    public void onContinueClick(String callBack) {
        getMvpView().showLoading();
        getCompositeDisposable().add(
                getRepository().doSendCaptchaCodeApiCall(callBack)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(emptyResponse -> {
                            // Results arriving after the view detached are dropped, so no view
                            // method runs on a screen that is gone.
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();
                            getMvpView().openConfirmationFragment();
                        }, throwable -> {
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();
                            handleError(throwable);
                        }));
    }
}
