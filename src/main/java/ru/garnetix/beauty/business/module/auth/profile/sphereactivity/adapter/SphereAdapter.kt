/*
 * Shows a list of Sphere items in a RecyclerView and passes a tapped item to the SphereCallback.
 * Each row is a DataViewHolder that looks up the current items by position, both when drawing and
 * on click.
 */
package ru.garnetix.beauty.business.module.auth.profile.sphereactivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.databinding.ListItemSphereBinding

/**
 * Адаптер для списка направлений.
 */
class SphereAdapter(var callback: SphereCallback) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<Sphere> = listOf()
        set(value) {
            field = value
            // A full refresh with no diffing, so every visible row is rebound after any
            // assignment.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        return DataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_sphere, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DataViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            containerView.setOnClickListener {
                // The position is read at click time, not at bind, so a recycled holder reports
                // the row it now shows; NO_POSITION means the holder is tied to no row.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback.onSphereClicked(items[pos])
            }
        }

        val binding = ListItemSphereBinding.bind(containerView)

        override fun render(pos: Int) {
            val sphere = items[pos]

            binding.titleSphere.text = sphere.value
            binding.descriptionViewHolder.text = sphere.uIDescription

            // The icon is loaded as is, with no crop or other transform.
            Glide.with(itemView.context).load(sphere.icon).apply(RequestOptions.noTransformation()).into(binding.iconViewHolder)
        }
    }
}
