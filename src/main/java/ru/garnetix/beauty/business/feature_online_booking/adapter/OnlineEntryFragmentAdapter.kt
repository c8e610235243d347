/*
 * Shows a list of images, each loaded by Glide from a string source. Assigning `items` swaps the
 * whole list and redraws every row, and each row renders the string at its position into one image
 * view.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentInstanceImageBinding

class OnlineEntryFragmentAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A new list replaces the old one by reference, and a full refresh follows with no diffing.
     */
    var items: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ImageVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_instance_image, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size


    inner class ImageVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = FragmentInstanceImageBinding.bind(containerView)
        override fun render(pos: Int) {
            val item = items[pos]
            // The request is tied to the row's view lifecycle, and `noTransformation` shows the
            // image without any cropping or scaling transform. Loading into a recycled view
            // cancels that view's earlier request.
            Glide.with(itemView).load(item)
                .apply(RequestOptions.noTransformation())
                .into(
                    binding.viewPagerImage
                )
        }
    }
}
