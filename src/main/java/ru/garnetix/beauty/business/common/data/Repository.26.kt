package ru.garnetix.beauty.business.common.data

import kotlin.Result
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GraphReviewsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingChannelResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingReceiversResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingStatusesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectDetailsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectStaticDataResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.mailing.MailingListRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingReceiversRequest
import ru.garnetix.beauty.business.core_network.mailing.MailingSaveRequest

/**
 * Implements six interfaces by delegation. Every member not overridden here goes to the matching
 * constructor argument, so the order of those arguments does not affect routing.
 */
class Repository(
    private val preferences: Preferences,
    private val authService: AuthService,
    private val legacyService: LegacyService,
    private val mainService: MainService,
    private val chatService: ChatService,
    private val databaseQueries: DatabaseQueryInterface
) : Preferences by preferences,
    AuthService by authService,
    LegacyService by legacyService,
    MainService by mainService,
    ChatService by chatService,
    DatabaseQueryInterface by databaseQueries {

    /**
     * The overrides below all send the call to mainService and return its Result unchanged.
     * Nothing is retried, cached or caught here. If another delegated interface declares a member
     * with the same signature, Kotlin requires an explicit override like these, so removing one
     * could stop the class compiling.
     */
    override suspend fun getMassMailingList(
        request: MailingListRequest
    ): Result<MassMailingListResponse> {
        return mainService.getMassMailingList(request)
    }

    override suspend fun getMailingStatuses(): Result<MailingStatusesResponse> {
        return mainService.getMailingStatuses()
    }

    override suspend fun getMailingTypes(): Result<MailingChannelResponse> {
        return mainService.getMailingTypes()
    }

    override suspend fun getMailingReceivers(
        id: Int,
        request: MailingReceiversRequest
    ): Result<MailingReceiversResponse> {
        return mainService.getMailingReceivers(id, request)
    }

    override suspend fun apiRemoveMailingReceiver(
        receiverId: Int,
        mailingId: Int
    ): Result<ErrorResponse> {
        return mainService.apiRemoveMailingReceiver(receiverId, mailingId)
    }

    override suspend fun apiRemoveMailing(id: Int): Result<ErrorResponse> {
        return mainService.apiRemoveMailing(id)
    }

    /**
     * The id is nullable and is passed through as given. Null is not replaced or checked here.
     */
    override suspend fun apiSaveMailing(
        id: Int?,
        mailingSaveRequest: MailingSaveRequest
    ): Result<MailingSaveResponse> {
        return mainService.apiSaveMailing(id, mailingSaveRequest)
    }

    /**
     * This overload is chosen by argument count. It does not route through the two-argument form.
     */
    override suspend fun apiSaveMailing(mailingSaveRequest: MailingSaveRequest): Result<MailingSaveResponse> {
        return mainService.apiSaveMailing(mailingSaveRequest)
    }

    override suspend fun getProjectSpheres(): Result<ProjectStaticDataResponse> {
        return mainService.getProjectSpheres()
    }

    override suspend fun getGraphReviews(): Result<GraphReviewsResponse> {
        return mainService.getGraphReviews()
    }

    override suspend fun getProjectDetails(companyType: String): Result<ProjectDetailsResponse> {
        return mainService.getProjectDetails(companyType)
    }
}
