package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.GroupResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationDashboardResponse2
import ru.garnetix.beauty.business.common.data.network.entity.response.PrivateCategoryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesListAutoCompleteResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.GlobalScope

/**
 * A single facade over all data sources; the MainService methods shown only forward to
 * mainService.
 */
class Repository : AuthService,
    LegacyService,
    MainService,
    ChatService,
    Preferences,
    DatabaseQueryInterface {

    /**
     * Every MainService call here forwards to this delegate, so it must be assigned before the
     * first call, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mainService: MainService


    /**
     * Убрать клиентов из группы
     *
     * @param clientsIds - перечень IDs клиентов
     * @param groupsIds - IDs групп
     * @return ответ сервера
     */
    override suspend fun doRemoveClientsFromGroupApiCall(
        clientsIds: ArrayList<String>,
        groupsIds: ArrayList<String>
    ): Result<GroupResponse> = mainService.doRemoveClientsFromGroupApiCall(clientsIds, groupsIds)


    /**
     * A null worker list becomes empty, which clears both global lists. workers gets a new list
     * holding the same objects, while cleanWorkers gets a data-class copy of each worker, so
     * replacing fields on an item in workers leaves cleanWorkers unchanged.
     */
    private fun updateWorkers(response: WorkersResponse) {
        val workers = response.data.workers ?: mutableListOf()
        GlobalScope.workers = ArrayList(workers)
        GlobalScope.cleanWorkers = workers.map { it.copy() }

        // Roles "3" and "5" don't get the schedule badge
        if (workers.isNotEmpty() &&
            getCheckedProject().roleId != "3" &&
            getCheckedProject().roleId != "5") {
            // The schedule badge gets the latest lastWorkDay across workers, and workers with no
            // lastWorkDay are skipped. For example, days 10 and 12 with one null give 12.
            BadgesHolder.updateBadgesSchedule(getCheckedProject().id, workers.mapNotNull {
                it.lastWorkDay
            }.max())
        }
    }

    /**
     * This updates the chat badge for the given company as a side effect and returns the same
     * response unchanged, so it can sit inside a result chain.
     */
    private fun resetMessages(
        badgeResponse: MessagesBadgeResponse,
        company: Int
    ): MessagesBadgeResponse {
        BadgesHolder.updateBadgesChat(badgeResponse.data.count, company)
        return badgeResponse
    }

    /**
     * Удаляет услугу
     *
     * @param url ссылка на api для сохранения/получения данных карточки услуги
     * @return ответ сервера
     */
    override suspend fun doDeleteServiceApiCall(url: String): Result<ErrorResponse> =
        mainService.doDeleteServiceApiCall(url)

    override suspend fun getNotificationChannels(
        dateStart: String,
        dateEnd: String
    ): Result<NotificationChannelsResponse> =
        mainService.getNotificationChannels(dateStart, dateEnd)

    override suspend fun apiLoadNotificationDashboard2(
        dateStart: String,
        dateEnd: String
    ): Result<NotificationDashboardResponse2> =
        mainService.apiLoadNotificationDashboard2(dateStart, dateEnd)

    override suspend fun getServicesListForAutoComplete(
        query: String,
        limit: Int
    ): Result<ServicesListAutoCompleteResponse> =
        mainService.getServicesListForAutoComplete(query, limit)


    /**
     * Сохранить услугу
     * @param url ссылка на Api для сохранения/получения данных карточки услуги
     * @param request параметры запроса
     * @return ответ сервера
     */
    override suspend fun doUpdateServiceApiCall(
        url: String,
        request: Map<String, String>
    ): Result<ServiceResponse> = mainService.doUpdateServiceApiCall(url, request)

    override suspend fun doCreateCategoryApiCall(name: String): Result<PrivateCategoryResponse> =
        mainService.doCreateCategoryApiCall(name)

    override suspend fun doUpdateCategoryApiCall(
        categoryId: Int,
        name: String
    ): Result<PrivateCategoryResponse> = mainService.doUpdateCategoryApiCall(categoryId, name)

    override suspend fun doDeleteCategoryApiCall(categoryId: Int): Result<PrivateCategoryResponse> =
        mainService.doDeleteCategoryApiCall(categoryId)

}
