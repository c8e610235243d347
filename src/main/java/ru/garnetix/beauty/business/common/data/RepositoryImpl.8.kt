package ru.garnetix.beauty.business.common.data

import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.entity.client.GetProjectLinksResponse
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.EditCounterpartierRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.FeedbackRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MembersRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.SendMessageRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.UpdateDialogRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.AccountResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.BankCardResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.CounterpartierResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogNotifyResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FavoriteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FeedbackUpdateResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MembersResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessageResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.MessagesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PurseResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReadersResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SocialResponse

/**
 * Single entry point for data: remote calls are split across legacyService, chatService and
 * mainService, and local project and user storage goes to database. Almost every method delegates
 * directly, so errors and threading come from the delegate. Suspend methods report failure through
 * Result, and Rx methods report it through the stream.
 */
class RepositoryImpl @Inject constructor(
    private var database: DatabaseManager,
    private var legacyService: LegacyService,
    private var chatService: ChatService,
    private var mainService: MainService,
) : Repository {

    override suspend fun apiViewCashbox(id: Long): Result<CashboxResponse> = legacyService.apiViewCashbox(id)

    override suspend fun apiViewAccount(id: Long): Result<AccountResponse> = legacyService.apiViewAccount(id)

    override suspend fun apiViewCard(id: Long): Result<BankCardResponse> = legacyService.apiViewCard(id)

    override suspend fun apiViewPurse(id: Long): Result<PurseResponse> = legacyService.apiViewPurse(id)

    override fun apiSaveCounterpartier(request: EditCounterpartierRequest): Single<CounterpartierResponse> =
        legacyService.apiSaveCounterpartier(request)

    override fun apiRemoveCounterpartier(id: Int): Single<ErrorResponse> =
        legacyService.apiRemoveCounterpartier(id)

    override fun apiGetCounterpartier(id: Int): Single<CounterpartierResponse> =
        legacyService.apiGetCounterpartier(id)

    override fun apiLoadChatBadge(
        app: String,
        company: Int,
    ): Observable<MessagesBadgeResponse> {

        // concatMap keeps badge responses in order: resetMessages for the next response starts
        // only after the previous inner stream completes. An error from resetMessages ends the
        // whole stream.
        return chatService.apiLoadChatBadge(app, company).concatMap { response ->
            resetMessages(response, company)
        }
    }

    override fun apiLoadDialogs(dialogsRequest: DialogsRequest, project: Int): Single<DialogsResponse> =
        chatService.apiLoadDialogs(dialogsRequest, project)

    override fun apiSetupDialogNotification(dialog: Int): Single<DialogNotifyResponse> =
        chatService.apiSetupDialogNotification(dialog)

    override fun apiChatWriting(dialog: Int): Single<ErrorResponse> =
        chatService.apiChatWriting(dialog)

    override fun apiDialogCreate(request: DialogCreateRequest, project: Int): Single<DialogCreateResponse> =
        chatService.apiDialogCreate(request, project)

    override fun apiDialogLoad(request: DialogRequest): Single<DialogCreateResponse> =
        chatService.apiDialogLoad(request)

    /**
     * Member loading goes to mainService, not chatService, although it sits among the chat calls.
     */
    override fun apiLoadMembers(request: MembersRequest): Single<MembersResponse> =
        mainService.apiLoadMembers(request)

    override fun apiUpdateDialog(request: UpdateDialogRequest): Single<DialogCreateResponse> =
        chatService.apiUpdateDialog(request)

    override fun apiExitDialog(dialog: Int): Single<ErrorResponse> =
        chatService.apiExitDialog(dialog)

    override fun apiGetMessage(id: Int): Single<MessageResponse> =
        chatService.apiGetMessage(id)

    override fun apiRemoveMessage(id: Int, dialog: Int): Single<MessageResponse> =
        chatService.apiRemoveMessage(id, dialog)

    override fun apiGetReaders(id: Long): Single<ReadersResponse> =
        chatService.apiGetReaders(id)

    override fun apiFavorite(id: Int): Single<FavoriteResponse> =
        chatService.apiFavorite(id)

    override fun apiReadMessages(request: ReadMessagesRequest): Single<ErrorResponse> =
        chatService.apiReadMessages(request)

    override fun apiSendMessage(request: SendMessageRequest): Single<MessageResponse> =
        chatService.apiSendMessage(request)

    override fun apiLoadMessages(request: MessagesRequest): Single<MessagesResponse> =
        chatService.apiLoadMessages(request)

    /**
     * A null id is passed on unchecked. How null is handled depends on chatService.
     */
    override suspend fun apiRemoveFeedback(id: String?): Result<ErrorResponse> =
        chatService.apiRemoveFeedback(id)

    /**
     * Both id and request may be null and are forwarded as they are.
     */
    override suspend fun apiSendFeedback(id: String?, request: FeedbackRequest?): Result<FeedbackUpdateResponse> =
        chatService.apiSendFeedback(id, request)

    // Fetched projects are also stored in the local database.
    override suspend fun apiGetProjects(version: Int): Result<ProjectsResponse> =
        legacyService.apiGetProjects(version).onSuccess { response -> insertAll(response.data) }

    /**
     * Unlike apiGetProjects, these results are not written to the database, even though the
     * response type is the same.
     */
    override fun apiGetSchedule(
        begin: String,
        end: String,
        workers: List<Int>,
    ): Single<ProjectsResponse> =
        legacyService.apiGetSchedule(begin, end, workers)

    /**
     * This wipes every stored project. apiGetProjects only inserts, so projects the server no
     * longer returns stay stored until they are deleted here or by id.
     */
    override fun deleteAllProjects() =
        database.deleteAllProjects()

    override fun deleteProjectById(id: Long) =
        database.deleteProjectById(id)

    override fun insertProject(project: Project) =
        database.insertProject(project)

    override fun getCheckedProject(): Project? =
        database.getCheckedProject()

    override fun updateProject(project: Project) =
        database.updateProject(project)

    override fun getAll(): MutableList<Project> =
        database.getAll()

    override fun getProjectById(id: Long): Project? =
        database.getProjectById(id)

    /**
     * This is also called from apiGetProjects after a successful fetch. If it throws there, the
     * exception escapes the call instead of becoming a failed Result.
     */
    override fun insertAll(projects: List<Project>) =
        database.insertAll(projects)

    override fun getDBUser(): User? =
        database.getDBUser()

    /**
     * A Cursor holds resources until it is closed, so the caller that receives it must close it.
     */
    override fun getUserCursor(): Cursor? =
        database.getUserCursor()

    override fun saveUserToDB(user: User) =
        database.saveUserToDB(user)

    override fun deleteUser() =
        database.deleteUser()

    override fun getProjectLinks(): Single<GetProjectLinksResponse> =
        mainService.getProjectLinks()

    override fun getSocials(): Single<SocialResponse> =
        mainService.getSocials()

    override fun disconnectSocial(id: Int): Single<ErrorResponse> =
        mainService.disconnectSocial(id)

}
