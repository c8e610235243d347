package ru.garnetix.beauty.business.feature_appointment.media

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

import ru.garnetix.beauty.business.common.entity.entry.Media

/**
 * Item callback of MediaAdapter: items are compared by equality for both identity and contents.
 */
class DiffCallback : DiffUtil.ItemCallback<Media>() {

    override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean = oldItem == newItem
}
