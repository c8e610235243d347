/*
 * Shows a list of Item entries as rows with a circular image, a title and a description. Assigning
 * items swaps the whole list and redraws every row. Each FeatureHolder looks up its three views
 * once when it is created. Binding copies the item's texts into the holder and asks Glide to load
 * the image URL, circle-cropped, into the holder's image view.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.feature_online_booking.R

class PersonalFeaturesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the setter calls notifyDataSetChanged, so adding to or removing from the current list
     * in place does not refresh the rows.
     */
    var items = arrayListOf<Item>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FeatureHolder(inflater.inflate(R.layout.list_item_personal_feature, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FeatureHolder.
        val viewHolder = holder as FeatureHolder
        val item = items[position]
        viewHolder.description.text = item.description
        viewHolder.title.text = item.title
        // Glide is tied to the row view, and loading into the same image view again replaces the
        // earlier request when the holder is recycled.
        Glide.with(holder.itemView)
            .load(item.imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(viewHolder.imageView)
    }

    override fun getItemCount() = items.size

    inner class FeatureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val description: TextView = itemView.findViewById(R.id.tvDescription)
    }
}
