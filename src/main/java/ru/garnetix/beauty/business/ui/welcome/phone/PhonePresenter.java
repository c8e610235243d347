/*
 * Checks an entered phone number with the server and picks the next screen, and loads the country
 * codes when the repository has none. If the check response carries a non-empty captcha, the
 * captcha screen opens; otherwise code entry opens. On failure, an HTTP error body is parsed as
 * ApiError to choose the message, and the SMS_LIMIT and SMS_TIME_BLOCK codes also lead to code
 * entry. Each request runs on the io scheduler, reports on the ui scheduler, and is tracked in the
 * composite disposable.
 */
package ru.garnetix.beauty.business.ui.welcome.phone;

import android.text.TextUtils;

import retrofit2.HttpException;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.ApiError;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.utils.GsonUnmarshaller;

import timber.log.Timber;

public class PhonePresenter<V extends PhoneMvpView> extends BasePresenter<V> implements PhoneMvpPresenter<V> {

    public PhonePresenter() {
    }

    @Override
    public void onContinueClick(String phoneNumber) {
        getMvpView().showLoading();
        // The second argument is the same fixed string for every check.
        getCompositeDisposable().add(getRepository().doCheckPhoneNumberApiCall(
                phoneNumber, "social-link")
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(cnr -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    // The captcha value is passed on as the image URL, together with the callback
                    // from the same response.
                    if (!TextUtils.isEmpty(cnr.getCheckNumberData().getCaptcha())) {
                        getMvpView().openCaptchaFragment(cnr.getCheckNumberData().getCaptcha(), cnr.getCheckNumberData().getCallback());
                    } else {
                        getMvpView().openConfirmationFragment(phoneNumber);
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();

                    // Only HTTP errors are parsed as an ApiError body. If parsing fails, the
                    // failure is logged and a generic message is shown.
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        try {
                            // A missing error body or a failed read throws, which lands in the
                            // catch block below.
                            ApiError apiError = GsonUnmarshaller.unmarshal(ApiError.class,
                                    exception.response().errorBody().string());

                            if (apiError != null && apiError.getError() != null) {
                                String message = apiError.getError().getMessage();
                                String serverCode = apiError.getError().getCode();

                                if (apiError.getError().getMessage() != null) {
                                    getMvpView().showMessage(message);
                                }

                                // An SMS was already sent recently, so go straight to code entry
                                if (apiError.getError().getCode() != null &&
                                    (serverCode.equals("SMS_LIMIT") || serverCode.equals("SMS_TIME_BLOCK"))) {
                                    getMvpView().openConfirmationFragment(phoneNumber);
                                }

                            } else {
                                getMvpView().showMessage(R.string.error_something);
                            }

                        } catch (Exception e) {
                            Timber.e(e);
                            getMvpView().showMessage(R.string.error_something);
                        }
                    }

                    // This is checked separately from the HTTP branch, so a failure that is
                    // neither HTTP nor offline only hides the loading indicator and shows no
                    // message.
                    if (isOffline(throwable)) {
                        getMvpView().showMessage(R.string.error_0);
                    }
                }));
    }

    @Override
    public void init() {
        // The network load runs only when the stored list is empty; otherwise updateView is not
        // called from here.
        if (getRepository().getMobileCodes().isEmpty()) {
            getMobileCodes();
        }
    }

    private void getMobileCodes() {
        getMvpView().showLoading();

        getCompositeDisposable().add(getRepository().seedPreferencesCodes()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    // The codes from the response go straight to the view.
                    getMvpView().updateView(response.getData().getMobileCodes());
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));
    }
}
