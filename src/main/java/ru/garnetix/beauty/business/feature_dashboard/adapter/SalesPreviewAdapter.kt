/*
 * Shows a list of Item slides in a RecyclerView, each bound from one layout that holds an image, a
 * header text and a footer text. Replacing items redraws the whole list. Each holder reads items
 * and titleEnabled only when it binds, so a change to titleEnabled reaches only rows bound after
 * it.
 */
package ru.garnetix.beauty.business.feature_dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.databinding.FragmentSaleSlideBinding

class SalesPreviewAdapter : RecyclerView.Adapter<BaseViewHolder>(){
    /**
     * Read on every bind to show or hide the header; setting it alone does not rebind rows already
     * on screen.
     */
    var titleEnabled = true

    /**
     * Only assigning a new list triggers notifyDataSetChanged; adding to or removing from the
     * current list in place sends no notification.
     */
    var items: ArrayList<Item> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type is ignored, so every position gets an ImageVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder {
        return ImageVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_sale_slide,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        holder.render(pos)
    }

    override fun getItemCount() = items.size

    inner class ImageVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = FragmentSaleSlideBinding.bind(containerView)
        override fun render(pos: Int) {
            val item = items[pos]
            binding.footerText.setText(item.description)
            binding.headerText.isVisible = titleEnabled

            binding.headerText.setText(item.title)
            // An imageID of 0 means there is no local resource, so the image loads from imageUrl
            // through Glide with no transformation. Otherwise any pending Glide request on the
            // recycled view is cleared first, so it cannot later overwrite the resource set next.
            if (item.imageID == 0) {
                Glide.with(containerView).load(item.imageUrl).apply(RequestOptions.noTransformation()).into(binding.image)
            } else {
                Glide.with(containerView).clear(binding.image)
                binding.image.setImageResource(item.imageID)
            }

        }
    }

}
