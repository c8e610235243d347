package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.preferences.Preferences

/**
 * Each member shown here forwards its arguments unchanged to mainService, so results and
 * exceptions reach callers as they are, with no caching or retry at this layer.
 */
class Repository(
    private val mainService: MainService,
) : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    override suspend fun getAgentInfo() = mainService.getAgentInfo()

    override suspend fun doCreateAgent(token: String) = mainService.doCreateAgent(token)

    /**
     * The four date bounds are all Strings passed by position, so swapping two of them in this
     * call still compiles but sends the wrong range.
     */
    override suspend fun getLostClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisit: String,
        limit: Int,
        offset: Int,
    ) = mainService.getLostClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisit, limit, offset)

    override suspend fun getLostNewClients(
        companyId: Int,
        workerId: Int,
        startReturnDate: String,
        endReturnDate: String,
        startVisitDate: String,
        endVisit: String,
        limit: Int,
        offset: Int,
    ) = mainService.getLostNewClients(companyId, workerId, startReturnDate, endReturnDate, startVisitDate, endVisit, limit, offset)

    override suspend fun getRecordConfigDetail(request: Map<String, String>) = mainService.getRecordConfigDetail(request)

    override suspend fun saveRecordConfigDetail(request: Map<String, String>) = mainService.saveRecordConfigDetail(request)

    /**
     * HashMap rather than Map is required because an override must keep the supertype's exact
     * parameter type.
     */
    override suspend fun saveSmsSettings(request: HashMap<String, String>) = mainService.saveSmsSettings(request)

    override suspend fun doUpdateMasterServiceApiCall(url: String, request: Map<String, String?>) =
        mainService.doUpdateMasterServiceApiCall(url, request)

    override suspend fun doDeleteMasterServiceApiCall(url: String, request: Map<String, String?>) =
        mainService.doDeleteMasterServiceApiCall(url, request)

    override suspend fun getCertificateTemplates(request: Map<String, String>) = mainService.getCertificateTemplates(request)
}
