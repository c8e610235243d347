/*
 * Single point of data access that forwards each call to one of three collaborators: the auth
 * network service, the main network service or the preference store, all obtained once in the
 * private constructor. Most methods return the collaborator's Rx type untouched, so no request
 * runs until the caller subscribes. A few methods compose calls: getService and getServices zip
 * two requests into one DTO, and seedPreferencesCodes chains the mobile-code download into local
 * storage. The three void methods subscribe on the IO scheduler themselves and only log failures.
 */
package ru.garnetix.beauty.business.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import ru.garnetix.beauty.business.data.model.AgentInfoResponse;
import ru.garnetix.beauty.business.data.model.ApiError;
import ru.garnetix.beauty.business.data.model.CategoryResponse;
import ru.garnetix.beauty.business.data.model.CheckNumberResponse;
import ru.garnetix.beauty.business.data.model.CreateCompanyResponse;
import ru.garnetix.beauty.business.data.model.EmptyResponse;
import ru.garnetix.beauty.business.data.model.LoginTypesResponse;
import ru.garnetix.beauty.business.data.model.LostClientsResponse;
import ru.garnetix.beauty.business.data.model.MasterServiceResponse;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.data.model.MobileCodeResponse;
import ru.garnetix.beauty.business.data.model.PermissionResponse;
import ru.garnetix.beauty.business.data.model.PermissionsResponse;
import ru.garnetix.beauty.business.data.model.PrivateCategoryResponse;
import ru.garnetix.beauty.business.data.model.RepeatVisitDetailResponse;
import ru.garnetix.beauty.business.data.model.RoleResponse;
import ru.garnetix.beauty.business.data.model.ServiceDTO;
import ru.garnetix.beauty.business.data.model.ServiceResponse;
import ru.garnetix.beauty.business.data.model.ServicesDTO;
import ru.garnetix.beauty.business.data.model.ServicesResponse;
import ru.garnetix.beauty.business.data.model.SmsEventTemplate;
import ru.garnetix.beauty.business.data.model.UserProjectsResponse;
import ru.garnetix.beauty.business.data.model.UserResponse;
import ru.garnetix.beauty.business.data.model.WorkerRequest;
import ru.garnetix.beauty.business.data.model.WorkerResponse;
import ru.garnetix.beauty.business.data.model.WorkersResponse;
import ru.garnetix.beauty.business.data.network.AuthService;
import ru.garnetix.beauty.business.data.network.BeautyService;
import ru.garnetix.beauty.business.data.network.RetrofitManager;
import ru.garnetix.beauty.business.data.preferences.Preferences;
import ru.garnetix.beauty.business.data.preferences.PreferencesImpl;

import timber.log.Timber;

/**
 * Final and with a private constructor, so getInstance is the only way to obtain an instance.
 */
public final class RepositoryImpl implements Repository {
    /**
     * Created on the first getInstance call and returned unchanged by every later one.
     */
    private static RepositoryImpl INSTANCE;
    private final Preferences mPreferences;
    private final AuthService mAuthService;
    private final BeautyService mBeautyService;

    /**
     * Creation is lazy, so the repository and the singletons it pulls in are touched only on the
     * first call.
     */
    public static RepositoryImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RepositoryImpl();
        }
        return INSTANCE;
    }

    /**
     * Fetches the preference and Retrofit singletons once, so every repository call for the life
     * of this instance goes through these same three objects.
     */
    private RepositoryImpl() {
        mPreferences = PreferencesImpl.getInstance();
        mAuthService = RetrofitManager.getInstance().getAuthService();
        mBeautyService = RetrofitManager.getInstance().getBeautyService();
    }

    /**
     * Pure delegation: the returned Single is the auth service's own, with no scheduler or error
     * handling added, so callers choose schedulers and handle failures themselves.
     */
    @Override
    public Single<LoginTypesResponse> getLoginTypes(String clientId, String clientSecret, String grantType, String scope) {
        return mAuthService.getLoginTypes(clientId, clientSecret, grantType, scope);
    }

    /**
     * The two permission getters take their arguments in different orders (options first here,
     * company id first below), and each passes them through unchanged.
     */
    @Override
    public Single<PermissionsResponse> getPermissionsApiCall(Map<String, String> options, int apiVersion, String companyId) {
        return mBeautyService.getPermissionsApiCall(options, apiVersion, companyId);
    }

    @Override
    public Single<PermissionResponse> getPermissionApiCall(int companyId, Map<String, String> options) {
        return mBeautyService.getPermissionApiCall(companyId, options);
    }

    @Override
    public Single<WorkersResponse> getWorkersApiCall(Map<String, String> options) {
        return mBeautyService.getWorkersApiCall(options);
    }

    @Override
    public Single<WorkerResponse> getWorkerApiCall(int id) {
        return mBeautyService.getWorkerApiCall(id);
    }

    @Override
    public Single<EmptyResponse> addPermissionApiCall(Map<String, String> options) {
        return mBeautyService.addPermissionApiCall(options);
    }

    @Override
    public Single<EmptyResponse> deletePermissionApiCall(int id) {
        return mBeautyService.deletePermissionApiCall(id);
    }

    @Override
    public Single<EmptyResponse> updatePermissionApiCall(int id, Map<String, String> options) {
        return mBeautyService.updatePermissionApiCall(id, options);
    }

    /**
     * Returns an Observable rather than a Single, which lets seedPreferencesCodes chain it with
     * concatMap.
     */
    @Override
    public Observable<MobileCodeResponse> getMobileCodeApiCall() {
        return mBeautyService.getMobileCodeApiCall();
    }

    /**
     * Storage is delegated to the preference store, which also decides what the returned
     * Observable emits.
     */
    @Override
    public Observable<MobileCodeResponse> setMobileCodes(MobileCodeResponse data) {
        return mPreferences.setMobileCodes(data);
    }

    @Override
    public List<MobileCode> getMobileCodes() {
        return mPreferences.getMobileCodes();
    }

    /**
     * Downloads the codes and then stores them. concatMap maps each downloaded response to the
     * Observable from setMobileCodes and subscribes to those one at a time in emission order, so
     * storing one response finishes before the next begins. An error from the download ends the
     * stream, and no further responses are stored. Nothing runs until the caller subscribes.
     */
    @Override
    public Observable<MobileCodeResponse> seedPreferencesCodes() {
        return getMobileCodeApiCall()
                .concatMap(this::setMobileCodes);
    }

    /**
     * Cold Completable from the main service; doAppInBackground is the variant that subscribes to
     * it.
     */
    @Override
    public Completable doApplicationInBackground() {
        return mBeautyService.doApplicationInBackground();
    }

    @Override
    public Completable doApplicationInForeground() {
        return mBeautyService.doApplicationInForeground();
    }

    /**
     * Returns the raw Completable; doSendDeviceToken below is the variant that subscribes on its
     * own.
     */
    @Override
    public Completable doSendDeviceTokenApiCall(String deviceType, Map<String, String> tokenMap) {
        return mAuthService.doSendDeviceTokenApiCall(deviceType, tokenMap);
    }

    /**
     * Fire-and-forget: the Completable is subscribed here on the IO scheduler, a normal completion
     * is ignored and any error is only logged through Timber. The Disposable from subscribe is not
     * kept, so the caller can neither wait for nor cancel the request.
     */
    @Override
    public void doSendDeviceToken(String deviceType, Map<String, String> tokenMap) {
        doSendDeviceTokenApiCall(deviceType, tokenMap)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Timber::e);
    }

    /**
     * Same fire-and-forget pattern as doSendDeviceToken, applied to the background notification.
     */
    @Override
    public void doAppInBackground() {
        doApplicationInBackground()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Timber::e);
    }

    /**
     * Same pattern for the foreground notification. Each call subscribes independently, so a
     * background call and a foreground call issued close together run as separate requests with no
     * ordering between them.
     */
    @Override
    public void doAppInForeground() {
        doApplicationInForeground()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Timber::e);
    }

    @Override
    public Single<UserResponse> addSocialTokenApiCall(String token, String type) {
        return mAuthService.addSocialTokenApiCall(token, type);
    }

    @Override
    public Single<CheckNumberResponse> doCheckPhoneNumberApiCall(String phone, String code) {
        return mAuthService.doCheckPhoneNumberApiCall(phone, code);
    }

    @Override
    public Single<UserProjectsResponse> getUserProjectsApiCall() {
        return mBeautyService.getUserProjectsApiCall();
    }

    @Override
    public Single<EmptyResponse> doSendCaptchaCodeApiCall(String code) {
        return mAuthService.doSendCaptchaCodeApiCall(code);
    }

    @Override
    public Single<UserResponse> doUserActivationApiCall(String phone, String code, String captchaToken) {
        return mAuthService.doUserActivationApiCall(phone, code, captchaToken);
    }

    @Override
    public Single<CreateCompanyResponse> doCreateCompanyApiCall(Map<String, String> options) {
        return mBeautyService.doCreateCompanyApiCall(options);
    }

    @Override
    public Single<ServicesResponse> getServicesApiCall(Map<String, String> options) {
        return mBeautyService.getServicesApiCall(options);
    }

    @Override
    public Single<CategoryResponse> getCategoriesApiCall(Map<String, String> options) {
        return mBeautyService.getCategoriesApiCall(options);
    }

    @Override
    public Single<ServiceResponse> getServiceApiCall(int companyId, int serviceId) {
        return mBeautyService.getServiceApiCall(companyId, serviceId);
    }

    /**
     * Both Singles are only assembled here, and the worker query is built from the same company id
     * as the service request.
     */
    @Override
    public Single<ServiceDTO> getService(int companyId, int serviceId) {
        Single<ServiceResponse> getService = getServiceApiCall(companyId, serviceId);
        Single<WorkersResponse> getWorkers = getWorkersApiCall(new WorkerRequest(companyId).getParams());

        // zip subscribes to both sources and calls ServiceDTO's two-argument constructor once both
        // succeed. If either fails, the combined Single fails with that error and the other source
        // is disposed, so no partial DTO is ever produced.
        return Single.zip(getService, getWorkers, ServiceDTO::new);
    }

    @Override
    public Single<ServicesDTO> getServices(Map<String, String> servicesMap, Map<String, String> categoriesMap) {
        // Same zip pattern: the services and categories requests each use their own parameter map,
        // and ServicesDTO is built only when both succeed.
        return Single.zip(getServicesApiCall(servicesMap), getCategoriesApiCall(categoriesMap), ServicesDTO::new);
    }

    @Override
    public Single<EmptyResponse> doDeleteServiceApiCall(String apiVersion) {
        return mBeautyService.doDeleteServiceApiCall(apiVersion);
    }

    @Override
    public Single<ServiceResponse> doUpdateServiceApiCall(String apiVersion, Map<String, String> options) {
        return mBeautyService.doUpdateServiceApiCall(apiVersion, options);
    }

    @Override
    public Single<PrivateCategoryResponse> doCreateCategoryApiCall(String action) {
        return mBeautyService.doCreateCategoryApiCall(action);
    }

    @Override
    public Single<PrivateCategoryResponse> doUpdateCategoryApiCall(int category, String action) {
        return mBeautyService.doUpdateCategoryApiCall(category, action);
    }

    @Override
    public Single<PrivateCategoryResponse> doDeleteCategoryApiCall(int category) {
        return mBeautyService.doDeleteCategoryApiCall(category);
    }

    @Override
    public Single<MasterServiceResponse> doUpdateMasterServiceApiCall(String apiVersion, Map<String, String> options) {
        return mBeautyService.doUpdateMasterServiceApiCall(apiVersion, options);
    }

    @Override
    public Single<MasterServiceResponse> doDeleteMasterServiceApiCall(String apiVersion, Map<String, String> options) {
        return mBeautyService.doDeleteMasterServiceApiCall(apiVersion, options);
    }

    @Override
    public Single<MasterServiceResponse> doAddMasterServicesApiCall(String action, String masterId, String[] serviceIds) {
        return mBeautyService.doAddMasterServicesApiCall(action, masterId, serviceIds);
    }

    @Override
    public Single<MasterServiceResponse> doAddResourceServicesApiCall(String action, String resourceId, String[] serviceIds) {
        return mBeautyService.doAddResourceServicesApiCall(action, resourceId, serviceIds);
    }

    @Override
    public Single<AgentInfoResponse> getAgentInfo(String companyId) {
        return mBeautyService.getAgentInfo(companyId);
    }

    @Override
    public Single<AgentInfoResponse> doCreateAgent(String action) {
        return mBeautyService.doCreateAgent(action);
    }

    /**
     * Forwards all eight paging and filter arguments in the same order; getLostNewClients takes
     * the identical list.
     */
    @Override
    public Single<LostClientsResponse> getLostClients(int source, String id, String startDate, String endDate, String time, String page, int offset, int count) {
        return mBeautyService.getLostClients(source, id, startDate, endDate, time, page, offset, count);
    }

    @Override
    public Single<LostClientsResponse> getLostNewClients(int source, String id, String startDate, String endDate, String time, String page, int offset, int count) {
        return mBeautyService.getLostNewClients(source, id, startDate, endDate, time, page, offset, count);
    }

    @Override
    public Single<SmsEventTemplate> getEvent(int code) {
        return mBeautyService.getEvent(code);
    }

    @Override
    public Single<ApiError> editTemplate(Map<String, String> options) {
        return mBeautyService.editTemplate(options);
    }

    @Override
    public Single<RepeatVisitDetailResponse> getRecordConfigDetail(Map<String, String> options) {
        return mBeautyService.getRecordConfigDetail(options);
    }

    @Override
    public Single<ApiError> saveRecordConfigDetail(Map<String, String> options) {
        return mBeautyService.saveRecordConfigDetail(options);
    }

    @Override
    public Single<RoleResponse> getRolesApiCall(Map<String, String> options) {
        return null;
    }
}
