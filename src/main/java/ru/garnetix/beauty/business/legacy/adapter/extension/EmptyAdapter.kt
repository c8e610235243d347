/*
 * Shows three fixed discount placeholder cards in a RecyclerView, each with an image, a title and
 * a description. The items are built once in init and never change, so getItemCount always returns
 * three. onCreateViewHolder inflates the same row layout for every position, and onBindViewHolder
 * copies the item at that position into the holder's views.
 */
package ru.garnetix.beauty.business.legacy.adapter.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.legacy.R

class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled only in init and never changed afterwards, so positions 0 to 2 always stay valid.
     */
    private val items: MutableList<Item> = mutableListOf()

    /**
     * Text is fetched through Beauty.getStr once, when the adapter is built, not on each bind; the
     * order of the adds sets the display order.
     */
    init {
        items.add(
            Item(
                R.drawable.discount_empty_1,
                Beauty.getStr(R.string.discount_empty_title_1),
                Beauty.getStr(R.string.discount_empty_description_1)
            )
        )
        items.add(
            Item(
                R.drawable.discount_empty_2,
                Beauty.getStr(R.string.discount_empty_title_2),
                Beauty.getStr(R.string.discount_empty_description_2)
            )
        )
        items.add(
            Item(
                R.drawable.discount_empty_3,
                Beauty.getStr(R.string.discount_empty_title_3),
                Beauty.getStr(R.string.discount_empty_description_3)
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount_empty, parent, false)
        return EmptyHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates EmptyHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EmptyHolder).run {
            // Destructuring takes Item's components in the order icon, title, description,
            // matching the constructor arguments used in init.
            val (icon, title, description) = items[position]
            image.setImageResource(icon)
            this.title.text = title
            this.description.text = description
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up the three views once per inflated row, so binds do not search the view tree again.
     */
    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val description: TextView = itemView.findViewById(R.id.tvDescription)

    }
}
