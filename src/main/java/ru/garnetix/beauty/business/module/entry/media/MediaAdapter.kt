/*
 * Shows a list of Media items through four adapter delegates: an add button, photos, files and an
 * info item, with list updates diffed off the main thread by DiffCallback. isRemovable reaches
 * only the photo and file delegates.
 */
package ru.garnetix.beauty.business.module.entry.media

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.garnetix.beauty.business.common.entity.entry.Media

class MediaAdapter(
        onAddClick: () -> Unit,
        onRemoveClick: (media: Media) -> Unit,
        onMediaClick: (media: Media) -> Unit,
        isRemovable: Boolean = true
) : AsyncListDifferDelegationAdapter<Media>(
        DiffCallback(),
        AdapterDelegatesManager(
                addDelegate(onAddClick),
                photoDelegate(onRemoveClick, onMediaClick, isRemovable),
                fileDelegate(onRemoveClick, onMediaClick, isRemovable),
                infoDelegate()
        )
)
