/*
 * Builds four adapter delegates for one RecyclerView list of Media, each handling a single
 * subtype: the add button, a photo, a file and an info row. The delegate library picks a delegate
 * by the item's runtime type and inflates that delegate's view binding. Each bind block runs every
 * time a recycled view is reused, so listeners and content are set again for the new item. The
 * caller supplies the click callbacks and the isRemovable flag when it creates the delegates, so
 * those stay fixed for the adapter's lifetime.
 */
package ru.garnetix.beauty.business.module.entry.media

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.entry.AddMediaButton
import ru.garnetix.beauty.business.common.entity.entry.EntryFileFormat
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.databinding.EntryMediaAddButtonItemBinding
import ru.garnetix.beauty.business.databinding.EntryMediaFileItemBinding
import ru.garnetix.beauty.business.databinding.EntryMediaInfoItemBinding
import ru.garnetix.beauty.business.databinding.EntryMediaPhotoItemBinding

/**
 * The add button row carries no data; a tap only calls onAddClick, so the caller decides what
 * adding means.
 */
fun addDelegate(onAddClick: () -> Unit): AdapterDelegate<List<Media>> =
    adapterDelegateViewBinding<AddMediaButton, Media, EntryMediaAddButtonItemBinding>(
        { inflater, root -> EntryMediaAddButtonItemBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.buttonImage.setOnClickListener { onAddClick() }
        }
    }

fun photoDelegate(
    onRemoveClick: (Media) -> Unit,
    onMediaClick: (Media) -> Unit,
    isRemovable: Boolean
): AdapterDelegate<List<Media>> =
    adapterDelegateViewBinding<PhotoMedia, Media, EntryMediaPhotoItemBinding>(
        { inflater, root -> EntryMediaPhotoItemBinding.inflate(inflater, root, false) }
    ) {
        bind {
            // Visibility is set on every bind because a recycled view may keep the state it had
            // for an earlier item.
            binding.delete.isVisible = isRemovable
            binding.delete.setOnClickListener { onRemoveClick(item) }
            binding.previewImage.setOnClickListener { onMediaClick(item) }
            // Glide ties the load to the view, and a new load into the same view replaces any
            // pending one; centerInside fits the image without cropping.
            Glide.with(binding.previewImage)
                .load(item.link)
                .centerInside()
                .into(binding.previewImage)
            binding.imageName.text = item.name
        }
    }

fun fileDelegate(
    onRemoveClick: (Media) -> Unit,
    onMediaClick: (Media) -> Unit,
    isRemovable: Boolean
): AdapterDelegate<List<Media>> =
    adapterDelegateViewBinding<FileMedia, Media, EntryMediaFileItemBinding>(
        { inflater, root -> EntryMediaFileItemBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.delete.isVisible = isRemovable
            binding.delete.setOnClickListener { onRemoveClick(item) }
            // The whole row container, not just the icon, opens the file.
            binding.rippleContainer.setOnClickListener { onMediaClick(item) }

            // Each file format maps to a fixed icon; the preview is never loaded from the link.
            when (item.format) {
                EntryFileFormat.PDF -> binding.previewImage.setImageDrawable(
                    Beauty.getDrwbl(R.drawable.ic_file_pdf_21dp_x_26dp)
                )
                EntryFileFormat.XLS -> binding.previewImage.setImageDrawable(
                    Beauty.getDrwbl(R.drawable.ic_file_xls_21dp_x_26dp)
                )
                EntryFileFormat.UNKNOWN -> binding.previewImage.setImageDrawable(
                    Beauty.getDrwbl(R.drawable.ic_file_unknown_21dp_x_26dp)
                )
            }
            binding.fileName.text = item.name
        }
    }

fun infoDelegate(): AdapterDelegate<List<Media>> =
    adapterDelegateViewBinding<MediaInfo, Media, EntryMediaInfoItemBinding>(
        { inflater, root -> EntryMediaInfoItemBinding.inflate(inflater, root, false) }
    ) {
        // The info row sets nothing per item, so everything it shows comes from its layout.
        bind {
        }
    }
