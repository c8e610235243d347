package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.CategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgUserResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TokenResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.UserResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

/*
 * Network calls are forwarded to the auth and main services.
 */
class Repository(
    private val mainService: MainService,
    private val authService: AuthService,
) : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * Auth calls go to authService and all later calls to mainService. Each Result comes back
     * unchanged: failures are not caught, mapped or retried here, so callers must check it.
     */
    override suspend fun apiExchangeToken(token: String, id: Int): Result<TokenResponse> =
        authService.apiExchangeToken(token, id)

    override suspend fun apiCheckTelegram(id: String): Result<TgUserResponse> =
        authService.apiCheckTelegram(id)

    override suspend fun apiAuthTelegram(id: String): Result<UserResponse> =
        authService.apiAuthTelegram(id)

    /**
     * The query map is passed on as given. Keys and values are not checked or filtered, and an
     * empty map is forwarded too.
     */
    override suspend fun getServicesApiCall(params: Map<String, String>): Result<ServicesResponse> =
        mainService.getServicesApiCall(params)

    override suspend fun getCategoriesApiCall(params: Map<String, String>): Result<CategoryResponse> =
        mainService.getCategoriesApiCall(params)

    override suspend fun getServiceApiCall(serviceId: Int, companyId: Int): Result<ServiceResponse> =
        mainService.getServiceApiCall(serviceId, companyId)

    override suspend fun apiGetGroupClients(): Result<GroupsResponse> =
        mainService.apiGetGroupClients()

    /**
     * Arguments are forwarded in the same order, so swapping the two String parameters at a call
     * site would not be caught.
     */
    override suspend fun doUpdateGroupApiCall(
        groupId: Int,
        nameGroup: String,
        color: String,
    ): Result<GroupResponse> =
        mainService.doUpdateGroupApiCall(groupId, nameGroup, color)

    override suspend fun doCreateGroupApiCall(nameGroup: String, color: String): Result<GroupResponse> =
        mainService.doCreateGroupApiCall(nameGroup, color)

    override suspend fun doDeleteGroupApiCall(groupId: Int): Result<GroupResponse> =
        mainService.doDeleteGroupApiCall(groupId)

    /**
     * Both lists are handed over as the same objects, with no check for empty or duplicate ids.
     */
    override suspend fun doAddClientsToGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>,
    ): Result<GroupResponse> =
        mainService.doAddClientsToGroupApiCall(clientsIds, groupsIds)
}
