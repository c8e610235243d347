package ru.garnetix.beauty.business.module.navigation.more.resources.list

/**
 * Сбрасывает пагинацию при инициализации.
 *
 * Берёт переданный параметр и добавляет:
 * - [ResourcesViewModel.view] — ссылка на фрагмент списка.
 *
 * Вызывает [ResourcesViewModel.view].[ResourcesFragment.resetPaging].
 */
internal class ResourcesViewModelInitParamsReset(
    private val viewModel: ResourcesViewModel
) {
    /**
     * Throws ClassCastException if the view is not a ResourcesFragment. Paging is reset on the
     * fragment, not in the state.
     */
    operator fun invoke() {
        (viewModel.view as ResourcesFragment).resetPaging()
    }
}
