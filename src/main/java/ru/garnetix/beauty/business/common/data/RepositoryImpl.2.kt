package ru.garnetix.beauty.business.common.data

import io.reactivex.Single
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.ServiceDTO
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveUserRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.WorkerRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckKeyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckPhoneResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GroupResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.GroupsResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.KeyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgUserResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TokenResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkersResponse

/**
 * Repository that forwards calls to the auth and main network services.
 */
class RepositoryImpl(
    private val authService: AuthService,
    private val mainService: MainService,
) : Repository{

    /**
     * The suspend methods return Result while the rest return an Rx Single, so callers of this
     * repository must handle failures in both forms.
     */
    override suspend fun apiLoginAlpha(url: String): Result<UserResponse> = authService.apiLoginAlpha(url)

    /**
     * A null phoneNumber or code is forwarded as is; nothing here replaces or checks it.
     */
    override fun apiUserActivation(phoneNumber: String?, key: String, code: String?): Single<UserResponse> {
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    override fun apiLogout(token: String): Single<Any> {
        return authService.apiLogout(token)
    }

    override fun apiCheckRegistration(number: String): Single<CheckRegistrationResponse> {
        return authService.apiCheckRegistration(number)
    }

    override fun apiCheckPhone(request: CheckPhoneRequest): Single<CheckPhoneResponse> {
        return authService.apiCheckPhone(request)
    }

    override fun apiRegistration(request: RegistrationRequest): Single<UserResponse> {
        return authService.apiRegistration(request)
    }

    override fun apiLogin(request: LoginRequest): Single<UserResponse> {
        return authService.apiLogin(request)
    }

    override fun apiRecovery(request: RecoveryRequest): Single<UserResponse> {
        return authService.apiRecovery(request)
    }

    override fun apiUserSave(request: SaveUserRequest): Single<UserResponse> {
        return authService.apiUserSave(request)
    }

    override fun apiCheckMobileId(phone: String, type: String): Single<KeyResponse> {
        return authService.apiCheckMobileId(phone, type)
    }

    override fun apiCheckKey(request: CheckKeyRequest): Single<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    override fun apiDeactivation(): Single<ErrorResponse> {
        return authService.apiDeactivation()
    }

    override suspend fun apiCheckToken(token: String): Result<UserResponse> = authService.apiCheckToken(token)
    override suspend fun apiExchangeToken(token: String, id: Int): Result<TokenResponse> = authService.apiExchangeToken(token, id)
    override suspend fun apiCheckTelegram(id: String): Result<TgUserResponse> = authService.apiCheckTelegram(id)
    override suspend fun apiAuthTelegram(id: String): Result<UserResponse> = authService.apiAuthTelegram(id)

    /**
     * The caller's map is passed on as is; this class neither copies nor validates it.
     */
    override suspend fun getServicesApiCall(params: MutableMap<String, String>): Result<ServicesResponse> = mainService.getServicesApiCall(params)
    override suspend fun getCategoriesApiCall(params: MutableMap<String, String>): Result<CategoryResponse> = mainService.getCategoriesApiCall(params)

    override fun getServiceApiCall(serviceId: Int, companyId: Int): Single<ServiceResponse> =
        mainService.getServiceApiCall(serviceId, companyId)

    override fun apiGetGroupClients(): Single<GroupsResponse> {
        return mainService.apiGetGroupClients()
    }

    override fun doUpdateGroupApiCall(
        groupId: Int,
        nameGroup: String,
        color: String,
    ): Single<GroupResponse> {
        return mainService.doUpdateGroupApiCall(groupId, nameGroup, color)
    }

    override fun doCreateGroupApiCall(
        nameGroup: String,
        color: String,
    ): Single<GroupResponse> {
        return mainService.doCreateGroupApiCall(nameGroup, color)
    }

    override fun doDeleteGroupApiCall(groupId: Int): Single<GroupResponse>{
        return mainService.doDeleteGroupApiCall(groupId)
    }

    /**
     * Both ID lists are forwarded unchanged; an empty list is not rejected here.
     */
    override fun doAddClientsToGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Single<GroupResponse> {
        return mainService.doAddClientsToGroupApiCall(clientsIds, groupsIds)
    }

    /**
     * Same pass-through as adding: the ID lists are not copied or filtered before the call.
     */
    override fun doRemoveClientsFromGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Single<GroupResponse> {
        return mainService.doRemoveClientsFromGroupApiCall(clientsIds, groupsIds)
    }

    /**
     * Both requests run when the result is subscribed. If either fails, the zipped Single fails
     * with that error and no DTO is built, so a worker-list error also hides the service details.
     */
    override fun getService(serviceId: Int, companyId: Int): Single<ServiceDTO> {

        val service = getServiceApiCall(serviceId, companyId)
        // The workers request is keyed by serviceId only; companyId goes only to the service
        // request.
        val requestParams = WorkerRequest(serviceId)
        val workers = getWorkersApiCall(requestParams.getParams())

        // Combines the service details with its workers into one DTO
        return Single.zip(service, workers) { serviceResponse: ServiceResponse, workersResponse: WorkersResponse ->
            ServiceDTO(serviceResponse, workersResponse)
        }
    }
}
