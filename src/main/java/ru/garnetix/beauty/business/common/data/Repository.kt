package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.PermissionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.LoginTypesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PermissionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RoleResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences

/**
 * Acts as a single entry point for all six data sources: it implements each of their interfaces,
 * and every shown method forwards to mainService unchanged, returning its Result as is, with no
 * catching or retrying here. The constructor is private, so instances can only be made inside this
 * class.
 */
class Repository private constructor(
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val mainService: MainService,
    private val chatService: ChatService,
    private val preferences: Preferences,
    private val database: DatabaseManager
) : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * All four parameters are Strings, so the compiler will not catch a swapped argument; keep
     * this order matched to the interface.
     */
    override suspend fun getLoginTypes_yxL6bBk(
        country: String,
        source: String,
        version: String,
        app: String
    ): Result<LoginTypesResponse> {
        return mainService.getLoginTypes_yxL6bBk(country, source, version, app)
    }

    override suspend fun getPermissionsApiCall_gIAlu_s(request: PermissionsRequest): Result<PermissionsResponse> {
        return mainService.getPermissionsApiCall_gIAlu_s(request)
    }

    override suspend fun getPermissionApiCall_gIAlu_s(id: Int): Result<PermissionResponse> {
        return mainService.getPermissionApiCall_gIAlu_s(id)
    }

    override suspend fun getRolesApiCall_gIAlu_s(salary: Int): Result<RoleResponse> {
        return mainService.getRolesApiCall_gIAlu_s(salary)
    }

    override suspend fun getWorkersApiCall_gIAlu_s(params: Map<String, String>): Result<WorkersResponse> {
        return mainService.getWorkersApiCall_gIAlu_s(params)
    }

    /**
     * Whatever settings value the caller passes is dropped.
     */
    override suspend fun getWorkerApiCall_0E7RQCE(id: Int, settings: Int): Result<WorkerResponse> {
        // The worker is always requested with settings = 1.
        return mainService.getWorkerApiCall_0E7RQCE(id, 1)
    }

    /**
     * file is a Long and worker an Int, and both are passed through in that order.
     */
    override suspend fun apiRemoveWorkerImage_0E7RQCE(file: Long, worker: Int): Result<DeleteImageResponse> {
        return mainService.apiRemoveWorkerImage_0E7RQCE(file, worker)
    }

    override suspend fun apiAddWorkerImage_0E7RQCE(file: Long, worker: Int): Result<AddImageResponse> {
        return mainService.apiAddWorkerImage_0E7RQCE(file, worker)
    }

    override suspend fun apiAddPermission_gIAlu_s(request: Map<String, String>): Result<PermissionResponse> {
        return mainService.apiAddPermission_gIAlu_s(request)
    }

    override suspend fun deletePermissionApiCall_gIAlu_s(id: Int): Result<ErrorResponse> {
        return mainService.deletePermissionApiCall_gIAlu_s(id)
    }
}
