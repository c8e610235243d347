/*
 * Combines the auth network calls, the main network calls and the preference store into one
 * contract. It adds composite operations on top: loading a service with its workers, loading
 * services with categories, storing downloaded mobile codes, and fire-and-forget notifications.
 */
package ru.garnetix.beauty.business.data;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import ru.garnetix.beauty.business.data.model.MobileCodeResponse;
import ru.garnetix.beauty.business.data.model.ServiceDTO;
import ru.garnetix.beauty.business.data.model.ServicesDTO;
import ru.garnetix.beauty.business.data.network.AuthService;
import ru.garnetix.beauty.business.data.network.BeautyService;
import ru.garnetix.beauty.business.data.preferences.Preferences;

public interface Repository extends AuthService, BeautyService, Preferences {
    Single<ServiceDTO> getService(int companyId, int serviceId);

    Single<ServicesDTO> getServices(Map<String, String> servicesParams, Map<String, String> categoriesParams);

    Observable<MobileCodeResponse> seedPreferencesCodes();

    /**
     * Returns void, so a caller learns nothing about whether the token upload succeeded.
     */
    void doSendDeviceToken(String device, Map<String, String> tokenMap);

    void doAppInBackground();

    void doAppInForeground();
}
