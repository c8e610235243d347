package ru.garnetix.beauty.business.module.navigation.more.resources.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceResourcesResponse

/**
 * Публикует следующую страницу ресурсов в UI.
 *
 * Берёт переданный ответ сервера и добавляет:
 * - Обновление состояния через [ResourcesViewModel.updateState]:
 * вливает ресурсы в список через [ResourcesViewModelLoadMoreApply].
 *
 * - Уведомление view о новой пачке данных через [ResourcesViewModelLoadMoreNotify].
 *
 * Вызывает [ResourcesViewModel.updateState] и запускает корутину на Main
 * для уведомления view о новой пачке данных.
 */
internal class ResourcesViewModelLoadMoreUpdate(
    private val viewModel: ResourcesViewModel,
    private val response: ServiceResourcesResponse
) {
    suspend operator fun invoke() {
        // State is updated first, so the view is notified only after the new page is in the state.
        viewModel.updateState(ResourcesViewModelLoadMoreApply(viewModel, response)::invoke)
        // View calls run on Main. launch does not wait, so invoke returns before the view is
        // notified.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            ResourcesViewModelLoadMoreNotify(viewModel, response).invoke()
        }
    }
}
