package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.request.ResourcesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/**
 * Запрашивает очередную страницу ресурсов с сервера.
 *
 * Берёт переданные параметры и добавляет:
 * - [ResourcesViewModel.repository] — репозиторий для вызова API.
 *
 * - [resourcesRequest] запрос ресурсов.
 *
 * Возвращает [Result] с ответом сервера.
 */
internal class ResourcesViewModelLoadMoreRequest(
    private val viewModel: ResourcesViewModel,
    private val resourcesRequest: ResourcesRequest
) {
    /**
     * This makes the network call only. It neither reads nor changes the list state, so the caller
     * must apply the result or handle a failure.
     */
    suspend operator fun invoke(): Result<ServiceResourcesResponse> =
        viewModel.repository.apiServiceResources(resourcesRequest)
}
