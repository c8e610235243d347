/*
 * Sealed set of events for the client card screen, each case carrying only the data its handler
 * needs. A when over ClientIntent can therefore check every case exhaustively.
 */
package ru.garnetix.beauty.business.feature_client.view.mvi

import android.os.Bundle

import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source

/**
 * Intents of the client card screen, handled by ClientViewModel.processIntents.
 */
sealed class ClientIntent {
    data class InitParam(val args: Bundle?) : ClientIntent()

    data class UpdateLinks(val links: ArrayList<LinkUi>?) : ClientIntent()

    /**
     * Carries its own success callback, which takes an Int, so the result goes back to the sender
     * rather than through state.
     */
    data class DeletedClient(val onSuccess: (Int) -> Unit) : ClientIntent()

    /**
     * BlockClient and OpenEditScreen carry no data, so each is a single object.
     */
    data object BlockClient : ClientIntent()

    data class ChangeNotes(val notes: String?) : ClientIntent()

    data class ChangeSourceAttraction(val source: Source?) : ClientIntent()

    data object OpenEditScreen : ClientIntent()

    data class DeletedPhoto(val id: Long) : ClientIntent()

    data class AddPhoto(val images: List<ServerFile>) : ClientIntent()

    data class LoadingGallery(val clientId: Long) : ClientIntent()
}
