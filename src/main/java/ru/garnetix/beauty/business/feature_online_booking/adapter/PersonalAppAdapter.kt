/*
 * Renders slides of `Item`, each with footer and header text and an image. The image comes either
 * from a local drawable or from a URL through Glide. `titleEnabled` hides or shows the header on
 * every slide. Assigning `items` redraws all slides.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentPersonalAppSlideBinding

class PersonalAppAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var items: ArrayList<Item> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * This is read only while a row renders, and changing it does not notify the adapter, so only
     * rows bound afterwards reflect the new value.
     */
    var titleEnabled: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ImageVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_personal_app_slide, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size


    inner class ImageVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = FragmentPersonalAppSlideBinding.bind(containerView)
        override fun render(pos: Int) {
            val item = items[pos]

            binding.run {
                footerText.text = item.description
                headerText.visibility = if (titleEnabled) View.VISIBLE else View.GONE
                headerText.text = item.title

                // An `imageID` of 0 means there is no local drawable, so the URL is loaded. Any
                // other value is used as the drawable directly.
                if (item.imageID == 0) {
                    Glide
                        .with(containerView)
                        .load(item.imageUrl)
                        .apply(RequestOptions.noTransformation())
                        .into(image)
                } else {
                    // A pending Glide request on this view is cleared first, so a late remote load
                    // from an earlier binding cannot overwrite the local image.
                    Glide.with(containerView).clear(image)
                    image.setImageResource(item.imageID)
                }
            }
        }
    }
}
