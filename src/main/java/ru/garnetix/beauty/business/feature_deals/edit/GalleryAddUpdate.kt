/*
 * Appends uploaded server files after the existing gallery images, converting each file to a
 * gallery entry.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealImageUi

/** Appends the uploaded images to the deal gallery. */
internal class GalleryAddUpdate(private val images: ArrayList<ServerFile>) {
    operator fun invoke(state: DealEditState): DealEditState {
        return state.copy(
            deal = state.deal.copy(
                gallery = state.deal.gallery + images
                    .map {
                        // Each entry keeps the file id and the big image value, which becomes an
                        // empty string when null.
                        DealImageUi(it.id, it.toImage().big.orEmpty())
                    }
            ),
        )
    }
}
