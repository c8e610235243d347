/*
 * Shows discount deals in a RecyclerView, one card per Deal inflated from list_item_discount.
 * setItems replaces the list, and addItems or addToTop extend it; each change triggers a full
 * notifyDataSetChanged refresh. onBindViewHolder fills each DiscountHolder from its Deal, then two
 * helpers decide which views are visible, such as the status label or the publish button. Clicks
 * on the publish button, the share button or the whole card all go to the one
 * SimpleItemClickListener, along with the holder's adapter position.
 */
package ru.garnetix.beauty.business.legacy.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.LoadingAdapter

class DiscountsAdapter(
    listener: SimpleItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadingAdapter<Deal> {

    private var itemClick: SimpleItemClickListener = listener

    /**
     * Backing list indexed by adapter position; it starts empty, so getItemCount is 0 until items
     * arrive.
     */
    private var discounts: MutableList<Deal> = mutableListOf()

    override fun setItems(items: MutableList<Deal>) {
        // Keeps the caller's list itself rather than a copy, so later addItems and addToTop mutate
        // that same list object.
        discounts = items
        notifyDataSetChanged()
    }

    override fun addItems(items: List<Deal>) {
        discounts.addAll(items)
        // Full refresh even though the new items are only appended at the end.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = discounts.size

    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
        val root: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_discount, parent, false)
        return DiscountHolder(root)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns DiscountHolder, whatever
        // view type it is given.
        val viewHolder = holder as DiscountHolder
        val discount = discounts[position]
        Glide.with(viewHolder.itemView.context)
            .applyDefaultRequestOptions(RequestOptions().centerCrop())
            .load(discount.icon)
            .into(viewHolder.image)

        viewHolder.name.text = discount.name
        // A value of 15 renders as "15%". The grey badge is then tinted with the deal's own color.
        viewHolder.value.text = "${discount.value}%"
        viewHolder.value.background = Beauty.getImage(R.drawable.discount_grey)
        viewHolder.value.setTint(discount.color)
        viewHolder.status.text = discount.status
        setupPublicStatus(viewHolder, discount)
        setupPublicWorkspace(viewHolder, discount)
        // Fills the secondary template with start, end and a type word. RECORD gets the moment
        // wording, while VISIT and any other type use the time wording.
        viewHolder.dateType.text = Beauty.getStr(
            R.string.discount_secondary_template, discount.startForList, discount.endForList,
            when (discount.type) {
                Deal.VISIT -> Beauty.getStr(R.string.discount_time_type)
                Deal.RECORD -> Beauty.getStr(R.string.discount_moment_type)
                else -> Beauty.getStr(R.string.discount_time_type)
            }
        )
        // Text and color come from discount.resources. Because this runs after the discount.status
        // assignment, this label is the text the row ends up showing.
        viewHolder.status.text = discount.resources.label
        viewHolder.status.setTextColor(discount.resources.externalText)
        viewHolder.viewCount.text = discount.viewCount.toString()
    }


    //Состояние скидки для списка
    private fun setupPublicStatus(viewHolder: DiscountHolder, discount: Deal) {
        // The first matching branch wins. A published deal shows its status and hides the publish
        // button. An active or created deal that is not public swaps them and offers the publish
        // button. Anything else shows the status.
        when {
            discount.isPublished -> {
                viewHolder.publishButton.visibility = View.GONE
                viewHolder.status.visibility = View.VISIBLE
            }
            (discount.isActive || discount.isCreated) && discount.notPublic() -> {
                viewHolder.status.visibility = View.GONE
                viewHolder.publishButton.visibility = View.VISIBLE
            }
            else -> {
                viewHolder.status.visibility = View.VISIBLE
                viewHolder.publishButton.visibility = View.GONE
            }
        }
    }

    //Вид блока с публикацией в соц. сетях
    private fun setupPublicWorkspace(viewHolder: DiscountHolder, discount: Deal) {
        if (discount.isPublished) {
            viewHolder.apply {
                publicationWorkSpace.visibility = View.GONE
                separator.visibility = View.GONE
            }
        } else {
            viewHolder.apply {
                publicationWorkSpace.visibility = View.GONE
                separator.visibility = View.GONE
            }
        }
    }

    /**
     * Inserts a newly created deal at index 0. A null argument adds nothing, but the list is still
     * fully refreshed.
     */
    fun addToTop(createdDiscount: Deal?) {
        if (createdDiscount != null) {
            discounts.add(0, createdDiscount)
        }
        notifyDataSetChanged()
    }

    inner class DiscountHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        internal val viewCount: TextView = itemView.findViewById(R.id.view_count)
        internal val entryCount: TextView = itemView.findViewById(R.id.entry_count)
        internal val dateType: TextView = itemView.findViewById(R.id.date_and_type)
        internal val name: TextView = itemView.findViewById(R.id.tvName)
        internal val value: TextView = itemView.findViewById(R.id.discount_value)
        internal val image: ImageView = itemView.findViewById(R.id.discount_image)
        private val shareButton: TextView = itemView.findViewById(R.id.share_button)
        internal val publishButton: TextView = itemView.findViewById(R.id.publish_button)
        internal val status: TextView = itemView.findViewById(R.id.status)
        internal val separator: View = itemView.findViewById(R.id.separator)
        internal val publicationWorkSpace: View = itemView.findViewById(R.id.publication_area)


        init {
            // One listener instance serves three click targets. The receiver tells them apart by
            // the view passed to onItemClick.
            publishButton.setOnClickListener(this)
            shareButton.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Inner class, so it can reach the adapter's itemClick. bindingAdapterPosition is
            // RecyclerView.NO_POSITION if the click arrives while the holder is not bound.
            itemClick.onItemClick(view, bindingAdapterPosition)
        }
    }

}
