/*
 * Shows Media items in a list, each rendered by the delegate whose type check matches, with
 * updates diffed asynchronously through DiffCallback.
 */
package ru.garnetix.beauty.business.feature_appointment.media

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.entry.Media

/**
 * isRemovable reaches only the photo and file delegates, which hide their delete buttons when it
 * is false.
 */
class MediaAdapter(
    onAddClick: () -> Unit,
    onRemoveClick: (Media) -> Unit,
    onMediaClick: (Media) -> Unit,
    isRemovable: Boolean = true
) : AsyncListDifferDelegationAdapter<Media>(DiffCallback(),
    AdapterDelegatesManager(
        addDelegate(onAddClick),
        photoDelegate(onRemoveClick, onMediaClick, isRemovable),
        fileDelegate(onRemoveClick, onMediaClick = onMediaClick, isRemovable),
        infoDelegate()
    )
)
