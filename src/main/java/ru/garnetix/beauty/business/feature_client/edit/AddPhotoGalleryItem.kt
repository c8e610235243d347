package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.base.insert
import ru.garnetix.beauty.business.common.base.removeAllInstances
import ru.garnetix.beauty.business.common.data.network.entity.response.ImageResponse
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Фотогалерея |
 * Добавление записи в список добавленных фотографий. По мере загрузки ручкам бэкенда,
 * каждая фотка удаляется из второго списка.
 */
internal suspend fun EditClientViewModel.addPhotoGalleryItem(
	images: List<ServerFile>,
	file: ServerFile,
	response: ImageResponse
) {
	// Puts the uploaded image into the gallery and re-issues AddPhotoGallery with this file
	// removed, so the rest are handled one per step. A null gallery stays null.
	updateStateAndExecuteIntent(
		transform = {
			it.copy(
				gallery = it.gallery?.insert(response.data),
			)
		},
		newIntent = EditClientIntent.AddPhotoGallery(
			images = images.removeAllInstances(file),
		)
	)
}
