package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MembersRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MembersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder

/**
 * Repository: forwards the network calls for purse,
 * counterpartiers, chat, dialogs and members to the matching service, and
 * updates the chat badge counter when a badge response arrives.
 */
class Repository : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * This and the two services below must be assigned before any API call. Reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var legacyService: LegacyService

    private lateinit var mainService: MainService

    private lateinit var chatService: ChatService

    /**
     * Purse and counterpartier calls go only to legacyService.
     */
    override suspend fun apiViewPurse(id: Long): Result<PurseResponse> {
        return legacyService.apiViewPurse(id)
    }

    override suspend fun apiSaveCounterpartier(request: EditCounterpartierRequest): Result<CounterpartierResponse> {
        return legacyService.apiSaveCounterpartier(request)
    }

    override suspend fun apiRemoveCounterpartier(id: Int): Result<ErrorResponse> {
        return legacyService.apiRemoveCounterpartier(id)
    }

    override suspend fun apiGetCounterpartier(id: Int): Result<CounterpartierResponse> {
        return legacyService.apiGetCounterpartier(id)
    }

    override suspend fun apiLoadChatBadge(app: String, company: Int): Result<MessagesBadgeResponse> {
        val result = chatService.apiLoadChatBadge(app, company)
        // Only a successful result updates the badge counter for this company. On failure the
        // stored count is left as it was, and the same Result, failure included, is passed back to
        // the caller.
        result.getOrNull()?.let { badge ->
            BadgesHolder.updateBadgesChat(badge.data.count, company)
        }
        // The result is returned unchanged, so callers can still read the badge data themselves
        // after the counter has been updated.
        return result
    }

    /**
     * Dialog calls go to chatService without touching the badge counter. Only apiLoadChatBadge
     * updates it.
     */
    override suspend fun apiLoadDialogs(dialogsRequest: DialogsRequest, company: Int): Result<DialogsResponse> {
        return chatService.apiLoadDialogs(dialogsRequest, company)
    }

    override suspend fun apiSetupDialogNotification(dialog: Int): Result<DialogNotifyResponse> {
        return chatService.apiSetupDialogNotification(dialog)
    }

    override suspend fun apiChatWriting(dialog: Int): Result<ErrorResponse> {
        return chatService.apiChatWriting(dialog)
    }

    override suspend fun apiDialogCreate(request: DialogCreateRequest, company: Int): Result<DialogCreateResponse> {
        return chatService.apiDialogCreate(request, company)
    }

    override suspend fun apiDialogLoad(request: DialogRequest): Result<DialogCreateResponse> {
        return chatService.apiDialogLoad(request)
    }

    /**
     * Members are loaded through mainService, not chatService.
     */
    override suspend fun apiLoadMembers(request: MembersRequest): Result<MembersResponse> {
        return mainService.apiLoadMembers(request)
    }
}
