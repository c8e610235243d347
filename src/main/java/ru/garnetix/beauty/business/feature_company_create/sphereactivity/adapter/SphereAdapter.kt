/*
 * Shows a list of Sphere rows, each with a title, a description and an icon, and passes the Sphere
 * of a tapped row to a SphereCallback. Holders read the adapter's items both when binding and when
 * clicked, so assigning items is the one way to change what is shown.
 */
package ru.garnetix.beauty.business.feature_company_create.sphereactivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Sphere
import ru.garnetix.beauty.business.feature_company_create.R
import ru.garnetix.beauty.business.feature_company_create.databinding.ListItemSphereBinding

class SphereAdapter constructor(var callback: SphereCallback) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<Sphere> = emptyList()
        set(value) {
            field = value
            // Every visible row is rebound because the list is replaced without any item diffing.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_sphere, parent, false)
        return DataViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Declared inner so that render and the click listener can read the adapter's current items
     * and callback.
     */
    inner class DataViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemSphereBinding.bind(containerView)

        init {

            containerView.setOnClickListener {
                // The position is looked up at click time rather than stored during render, so a
                // recycled holder reports the row it shows now. NO_POSITION appears while the item
                // is being removed or a layout is pending.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                callback.onSphereClicked(items[pos])
            }
        }

        override fun render(pos: Int) {
            val sphere = items[pos]
            binding.titleSphere.text = sphere.value
            binding.descriptionViewHolder.text = sphere.uIDescription
            // noTransformation stops Glide from cropping or fitting the icon to match the
            // ImageView's scale type.
            Glide.with(itemView).load(sphere.icon).apply(RequestOptions.noTransformation()).into(binding.iconViewHolder)

        }
    }

}
