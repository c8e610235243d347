package ru.garnetix.beauty.business.common.data

import android.database.Cursor
import ru.garnetix.beauty.business.common.data.database.DatabaseManager
import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.FeedbackRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SendMessageRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FavoriteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FeedbackUpdateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessageResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User

class Repository : AuthService, LegacyService, MainService, ChatService, Preferences, DatabaseQueryInterface {

    /**
     * All three must be assigned before any delegating call; reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var legacyService: LegacyService
    private lateinit var chatService: ChatService
    private lateinit var database: DatabaseManager

    // Loads projects and stores them in the local database on success
    override suspend fun apiGetProjects(version: Int): Result<ProjectsResponse> {
        // onSuccess returns the same Result, so callers still see the network outcome. A failed
        // request leaves the database untouched, and an exception thrown by insertAll escapes here
        // instead of becoming a failure Result.
        return legacyService.apiGetProjects(version).onSuccess {
            insertAll(it.data)
        }
    }


    /**
     * The database methods are not suspend functions, so each one runs on whatever thread calls
     * it.
     */
    override fun getAll(): MutableList<Project>  = database.getAll()

    override fun getDBUser(): User = database.getDBUser()

    override fun getUserCursor(): Cursor = database.getUserCursor()

    override fun getProjectById(id: Long): Project =  database.getProjectById(id)

    /**
     * This is the nullable form of getCheckedProject below, whose non-null return type leaves no
     * way to report "none".
     */
    override fun getCheckedProjectOrNull(): Project?  = database.getCheckedProjectOrNull()

    override fun getCheckedProject(): Project = database.getCheckedProject()

    override fun insertProject(project: Project) = database.insertProject(project)

    override fun insertAll(projects: MutableList<Project>) = database.insertAll(projects)

    override fun saveUserToDB(user: User) = database.saveUserToDB(user)

    override fun deleteProjectById(id: Long) = database.deleteProjectById(id)

    override fun deleteAllProjects() = database.deleteAllProjects()

    override fun deleteUser() = database.deleteUser()

    override fun updateProject(project: Project) = database.updateProject(project)

    /**
     * The chat calls return the service's Result unchanged, so errors stay wrapped for the caller.
     * Unlike apiGetProjects, nothing here is written to the database.
     */
    override suspend fun apiLoadMessages(request: MessagesRequest): Result<MessagesResponse> {
        return chatService.apiLoadMessages(request)
    }

    override suspend fun apiReadMessages(request: ReadMessagesRequest): Result<ErrorResponse> {
        return chatService.apiReadMessages(request)
    }

    override suspend fun apiGetMessage(id: Int): Result<MessageResponse> {
        return chatService.apiGetMessage(id)
    }

    override suspend fun apiSendMessage(request: SendMessageRequest): Result<MessageResponse> {
        return chatService.apiSendMessage(request)
    }

    override suspend fun apiSendFeedback(
        id: String,
        request: FeedbackRequest
    ): Result<FeedbackUpdateResponse> {
        return chatService.apiSendFeedback(id, request)
    }

    override suspend fun apiRemoveFeedback(id: String): Result<ErrorResponse> {
        return chatService.apiRemoveFeedback(id)
    }

    override suspend fun apiRemoveMessage(id: Int, value: Int): Result<MessageResponse> {
        return chatService.apiRemoveMessage(id, value)
    }

    override suspend fun apiExitDialog(dialog: Int): Result<ErrorResponse> {
        return chatService.apiExitDialog(dialog)
    }

    override suspend fun apiFavorite(id: Int): Result<FavoriteResponse> {
        return chatService.apiFavorite(id)
    }

}
