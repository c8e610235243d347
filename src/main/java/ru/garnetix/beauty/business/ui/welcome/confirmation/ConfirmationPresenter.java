/*
 * Validates the typed code, then sends the repository's activation request on the io scheduler and
 * handles the result on the ui scheduler. On success it marks the user authenticated, saves the
 * response data as JSON in Preferences, opens the main screen and starts SendDeviceTokenService.
 * On failure it hides the loading indicator and passes the error to handleError. The request is
 * added to the composite disposable from BasePresenter.
 */
package ru.garnetix.beauty.business.ui.welcome.confirmation;

import android.text.TextUtils;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.appservices.SendDeviceTokenService;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.utils.GsonMarshaller;

public class ConfirmationPresenter<V extends ConfirmationMvpView> extends BasePresenter<V> implements ConfirmationMvpPresenter<V> {

    public ConfirmationPresenter() {
    }

    @Override
    public void onContinueClick(String phone, String confirmation, String codeResult) {
        // Empty or null input stops here, before the loading indicator is shown.
        if (TextUtils.isEmpty(confirmation)) {
            getMvpView().onError(R.string.error_empty);
            return;
        }

        getMvpView().showLoading();

        getCompositeDisposable().add(getRepository().doUserActivationApiCall(phone, confirmation, codeResult)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // If the view has detached, the response is dropped and nothing is saved to
                    // preferences.
                    if (!isViewAttached()) return;
                    Preferences.getInstance().setUserAuthentication(true);
                    // The response data is marshalled with Gson and wrapped in JSON before it is
                    // stored.
                    Preferences.getInstance().setUserData(new JSON(GsonMarshaller.marshal(response.getData())));
                    getMvpView().openBeautyActivity();
                    SendDeviceTokenService.start();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    getMvpView().hideLoading();
                    handleError(throwable);
                }));
    }
}
