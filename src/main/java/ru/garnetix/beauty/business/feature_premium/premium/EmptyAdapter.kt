/*
 * Shows a fixed set of three premium feature cards in a RecyclerView. The cards are built once in
 * init from drawable and string resources, so getItemCount always returns 3. onCreateViewHolder
 * inflates list_item_premium_off for every position, and onBindViewHolder copies the item at that
 * position into the holder's image and two text views.
 */
package ru.garnetix.beauty.business.feature_premium.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.feature_premium.R

class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = arrayListOf<Item>()

    /**
     * Strings are fetched through App.getStr when the adapter is constructed, not on each bind.
     */
    init {
        items.add(Item(R.drawable.premium_icon_1, App.getStr(R.string.expansion_empty_title_1), App.getStr(R.string.expansion_empty_description_1)))
        items.add(Item(R.drawable.premium_icon_2, App.getStr(R.string.expansion_empty_title_2), App.getStr(R.string.expansion_empty_description_2)))
        items.add(Item(R.drawable.premium_icon_3, App.getStr(R.string.expansion_empty_title_3), App.getStr(R.string.expansion_empty_description_3)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_premium_off, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val drawable = item.imageID
        val title = item.title
        val description = item.description

        // The cast holds because onCreateViewHolder only ever creates EmptyHolder and there is one
        // view type.
        with(holder as EmptyHolder) {
            image.setImageResource(drawable)
            // The this qualifier targets the holder's TextView, because the local val title
            // shadows it inside the with block.
            this.title.text = title
            this.description.text = description
        }
    }

    override fun getItemCount(): Int = items.size

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val description: TextView = itemView.findViewById(R.id.tvDescription)
    }
}
