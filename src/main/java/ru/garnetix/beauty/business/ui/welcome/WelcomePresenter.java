/*
 * Drives the welcome screen: it asks the repository which sign-in methods are offered and shows
 * the matching buttons, and it trades a social network token for a user. Repository calls run on
 * the io scheduler and deliver on the ui scheduler. Each subscription is added to the composite
 * disposable held by the base presenter. A positive user id stores the authentication flag and
 * user data in Preferences and opens the main activity; otherwise the view goes to phone entry
 * with the returned code. Click handlers forward straight to the view's navigation methods.
 */
package ru.garnetix.beauty.business.ui.welcome;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.appservices.SendDeviceTokenService;
import ru.garnetix.beauty.business.ui.base.BasePresenter;
import ru.garnetix.beauty.business.utils.GsonMarshaller;

public class WelcomePresenter<V extends WelcomeMvpView> extends BasePresenter<V> implements WelcomeMvpPresenter<V> {


    public WelcomePresenter() {
        super();
    }

    @Override
    public void getLoginTypes(String object, String version, String os, String hash) {
        // Content stays hidden until the request ends; the success and the error handler both call
        // showContent again.
        getMvpView().hideContent();
        getCompositeDisposable().add(
                getRepository().getLoginTypes(object, version, os, hash).subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(loginTypesResponse -> {

                            // The phone button is shown when the server reports phone sign-in;
                            // nothing here hides it when the flag is false.
                            if (loginTypesResponse.getData().getPhone()) {
                                getMvpView().showBtnPhone();
                            }
                            getMvpView().setSocialTypes(loginTypesResponse.getData().getSocialTypes());
                            getMvpView().showContent();
                        }, throwable -> {
                            getMvpView().showContent();
                            handleError(throwable);
                        })
        );

    }

    @Override
    public void sendSocialTokenToServer(String network, String token) {
        getMvpView().showLoading();

        getCompositeDisposable().add(
                getRepository().addSocialTokenApiCall(token, network)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(userResponse -> {
                            if (!isViewAttached()) {
                                return;
                            }

                            // The id picks the route: above zero, the user is stored and the main
                            // activity opens; zero or negative sends the view to phone entry with
                            // the server's code.
                            if (userResponse.getData().getId() > 0) {
                                Preferences.getInstance().setUserAuthentication(true);
                                Preferences.getInstance().setUserData(new JSON(GsonMarshaller.marshal(userResponse.getData())));

                                getMvpView().openBeautyActivity();

                                // Started after the user data is saved and the next screen is
                                // requested; loading is not hidden on this branch.
                                SendDeviceTokenService.start();
                            } else {
                                getMvpView().openPhoneFragment(userResponse.getData().getCode());
                                getMvpView().hideLoading();
                            }
                        }, throwable -> {
                            if (!isViewAttached()) {
                                return;
                            }

                            getMvpView().hideLoading();

                            handleError(throwable);
                        })
        );
    }

    @Override
    public void onVkClick() {
        getMvpView().openVkAuthDialog();
    }

    @Override
    public void onPhoneClick() {
        getMvpView().openOldAuthorization();
    }

    @Override
    public void onGoogleClick() {
        getMvpView().openGoogleAuthDialog();
    }

    @Override
    public void onFacebookClick() {
        getMvpView().openFacebookAuthDialog();
    }

    @Override
    public void onTermsOfUseClick() {
        getMvpView().openTermsOfUse();
    }

}
