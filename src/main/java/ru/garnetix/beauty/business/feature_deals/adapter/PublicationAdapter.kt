/*
 * Supplies the three fixed cards shown in the list on the publication screen. The cards are
 * assembled once in init from drawables and from strings looked up through App.getStr, so the
 * texts reflect the resources as they were at construction time. It reuses the
 * list_item_discount_empty row layout and fills the same image, title and description views as the
 * empty-state adapter. Unlike that adapter, it reads Item's properties by name.
 */
package ru.garnetix.beauty.business.feature_deals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.Item
import ru.garnetix.beauty.business.feature_deals.R

class PublicationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<Item> = ArrayList()

    /**
     * Cards appear in the order they are added; nothing else adds to or removes from this list, so
     * the count is always three.
     */
    init {
        items.add(
            Item(
                R.drawable.sale_icon_1,
                App.getStr(R.string.publication_discount_title_1),
                App.getStr(R.string.publication_discount_description_1)
            )
        )
        items.add(
            Item(
                R.drawable.sale_icon_2,
                App.getStr(R.string.publication_discount_title_2),
                App.getStr(R.string.publication_discount_description_2)
            )
        )
        items.add(
            Item(
                R.drawable.sale_icon_3,
                App.getStr(R.string.publication_discount_title_3),
                App.getStr(R.string.publication_discount_description_3)
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Shares the empty-state row layout, so the image, tvTitle and tvDescription ids must
        // exist in it.
        val inflater =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount_empty, parent, false)
        return PublicationHolder(inflater)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PublicationHolder
        val item = items[position]
        // Reads Item by property name rather than by destructuring, so this bind does not depend
        // on Item's component order.
        val image = item.imageID
        val title = item.title
        val description = item.description

        holder.image.setImageResource(image)
        holder.title.text = title
        holder.description.text = description
    }

    override fun getItemCount(): Int = items.size

    inner class PublicationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
        val description = itemView.findViewById<TextView>(R.id.tvDescription)
    }
}
