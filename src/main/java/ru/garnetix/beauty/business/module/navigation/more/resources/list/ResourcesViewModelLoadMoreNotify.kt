package ru.garnetix.beauty.business.module.navigation.more.resources.list

import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/**
 * Уведомляет view о новой пачке данных.
 *
 * Берёт переданный ответ сервера и добавляет:
 * - Количество загруженных ресурсов для обновления пейджинга.
 *
 * - [ResourcesViewModel.view] — ссылка на фрагмент списка.
 *
 * Ничего не возвращает — вызывает методы view.
 */
internal class ResourcesViewModelLoadMoreNotify(
    private val viewModel: ResourcesViewModel,
    private val response: ServiceResourcesResponse
) {
    /**
     * The view must be a ResourcesFragment or the cast throws. A null page reports zero items, and
     * paging is updated before somethingLoaded.
     */
    operator fun invoke() {
        (viewModel.view as ResourcesFragment).updatePaging((response.data.resources?.size ?: 0))
        (viewModel.view as ResourcesFragment).somethingLoaded()
    }
}
