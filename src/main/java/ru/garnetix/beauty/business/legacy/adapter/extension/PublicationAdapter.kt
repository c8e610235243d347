/*
 * Shows three fixed cards describing publication of a discount, each with a sale icon, a title and
 * a description. The list is filled once in init, so getItemCount always returns three. Rows reuse
 * the list_item_discount_empty layout, so the holder looks up the same image, tvTitle and
 * tvDescription ids as EmptyAdapter does.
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

class PublicationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written only in init; no method adds or removes entries, so bound positions always index a
     * real item.
     */
    private val items: MutableList<Item> = mutableListOf()

    /**
     * Each title and description is looked up through Beauty.getStr here, once per adapter
     * instance, and the add order is the on-screen order.
     */
    init {
        items.add(
            Item(
                R.drawable.sale_icon_1, Beauty.getStr(R.string.publication_discount_title_1),
                Beauty.getStr(R.string.publication_discount_description_1)
            )
        )
        items.add(
            Item(
                R.drawable.sale_icon_2, Beauty.getStr(R.string.publication_discount_title_2),
                Beauty.getStr(R.string.publication_discount_description_2)
            )
        )
        items.add(
            Item(
                R.drawable.sale_icon_3, Beauty.getStr(R.string.publication_discount_title_3),
                Beauty.getStr(R.string.publication_discount_description_3)
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_discount_empty, parent, false)
        return PublicationHolder(view)
    }

    /**
     * The cast cannot fail while onCreateViewHolder returns only PublicationHolder; the
     * destructured order icon, title, description follows Item's components.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PublicationHolder).run {
            val (icon, title, description) = items[position]
            image.setImageResource(icon)
            this.title.text = title
            this.description.text = description
        }
    }

    override fun getItemCount(): Int = items.size


    /**
     * Caches the row's three views at creation so that each bind only assigns values.
     */
    inner class PublicationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val description: TextView = itemView.findViewById(R.id.tvDescription)

    }
}
