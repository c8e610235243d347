/*
 * Builds the four view-binding delegates that MediaAdapter combines: an add button, photo
 * previews, file icons and a static info row. Each delegate claims items by their runtime type and
 * inflates its own binding without attaching it to the parent. It fills its views in bind, which
 * runs again each time a recycled row is rebound. The caller supplies the click callbacks, and
 * they receive the bound item, so removing and opening media happen outside these delegates.
 */
package ru.garnetix.beauty.business.feature_appointment.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.entry.AddMediaButton
import ru.garnetix.beauty.business.common.entity.entry.EntryFileFormat
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.EntryMediaAddButtonItemBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.EntryMediaFileItemBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.EntryMediaInfoItemBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.EntryMediaPhotoItemBinding

/**
 * Rows for AddMediaButton only forward taps to onAddClick and show no item data.
 */
fun addDelegate(onAddClick: () -> Unit): AdapterDelegate<List<Media>> {
    return adapterDelegateViewBinding<AddMediaButton, Media, EntryMediaAddButtonItemBinding>(
        {
                layoutInflater: LayoutInflater, root:
            ViewGroup -> EntryMediaAddButtonItemBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is AddMediaButton }
    ) {
        bind {
            binding.buttonImage.setOnClickListener {
                onAddClick.invoke()
            }
        }
    }
}

fun photoDelegate(
    onRemoveClick: (Media) -> Unit,
    onMediaClick: (Media) -> Unit,
    isRemovable: Boolean
): AdapterDelegate<List<Media>> {
    return adapterDelegateViewBinding<PhotoMedia, Media, EntryMediaPhotoItemBinding>(
        { layoutInflater, root -> EntryMediaPhotoItemBinding.inflate(layoutInflater, root, false) },
        { item, _, _ -> item is PhotoMedia }
    ) {
        // Listeners are set inside bind so that they capture the item currently bound, not the one
        // a recycled view first showed.
        bind {
            // GONE takes the delete view out of the layout instead of leaving blank space.
            binding.delete.visibility = if (isRemovable) View.VISIBLE else View.GONE
            binding.delete.setOnClickListener {
                onRemoveClick(item)
            }

            binding.previewImage.setOnClickListener {
                onMediaClick(item)
            }

            // Glide loads item.link into the preview, scaled to fit inside it, and a new load on
            // the view replaces any request left over from the row's previous item.
            Glide
                .with(binding.previewImage)
                .load(item.link)
                .centerInside()
                .into(binding.previewImage)

            binding.imageName.text = item.name
        }
    }
}

fun fileDelegate(
    onRemoveClick: (Media) -> Unit,
    onMediaClick: (Media) -> Unit,
    isRemovable: Boolean
): AdapterDelegate<List<Media>> {
    return adapterDelegateViewBinding<FileMedia, Media, EntryMediaFileItemBinding>(
        { layoutInflater: LayoutInflater, root: ViewGroup ->
            EntryMediaFileItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is FileMedia }
    ) {
        bind {
            binding.delete.visibility = if (isRemovable) View.VISIBLE else View.GONE
            binding.delete.setOnClickListener {
                onRemoveClick(item)
            }

            // File rows open on a tap anywhere on rippleContainer, while photo rows open only from
            // the preview image.
            binding.rippleContainer.setOnClickListener {
                onMediaClick(item)
            }

            // The icon is set on every bind, so a recycled row never keeps the previous file's
            // icon: a PDF shown after an XLS switches to the PDF drawable.
            when (item.format) {
                EntryFileFormat.PDF ->
                    binding.previewImage.setImageDrawable(App.getDrwbl(R.drawable.ic_file_pdf_21dp_x_26dp))
                EntryFileFormat.XLS ->
                    binding.previewImage.setImageDrawable(App.getDrwbl(R.drawable.ic_file_xls_21dp_x_26dp))
                EntryFileFormat.UNKNOWN ->
                    binding.previewImage.setImageDrawable(App.getDrwbl(R.drawable.ic_file_unknown_21dp_x_26dp))
            }

            binding.fileName.text = item.name
        }
    }
}

fun infoDelegate(): AdapterDelegate<List<Media>> {
    return adapterDelegateViewBinding<MediaInfo, Media, EntryMediaInfoItemBinding>(
        { layoutInflater: LayoutInflater, root: ViewGroup ->
            EntryMediaInfoItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is MediaInfo }
    ) {
        // MediaInfo rows have nothing to bind, and all their content comes from the inflated
        // layout.
        bind { }
    }
}
