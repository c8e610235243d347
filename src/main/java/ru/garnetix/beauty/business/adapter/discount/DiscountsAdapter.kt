/*
 * Shows discounts in a RecyclerView, one row each, and forwards taps on a row, its publish button
 * or its share button to a SimpleItemClickListener along with the row's adapter position. Callers
 * fill the list with setItems, then grow it with addItems at the end or addToTop at the front.
 * Each change calls notifyDataSetChanged, so every visible row is rebound. onBindViewHolder fills
 * a row's texts, image and badge, then passes visibility to the two setup helpers.
 */
package ru.garnetix.beauty.business.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.LoadingAdapter
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Discount

 class DiscountsAdapter
    (listener: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadingAdapter<Discount> {
 
    private var itemClick: SimpleItemClickListener
     // Starts empty, so getItemCount is 0 until setItems or addItems runs.
     private var discounts: MutableList<Discount> = ArrayList()

    init {
        this.itemClick = listener
    }

     override fun setItems(items: MutableList<Discount>) {
        // Keeps the caller's list itself, not a copy, so later addItems or addToTop calls also
        // change that list.
        discounts = items
        notifyDataSetChanged()
    }

    override fun addItems(items: List<Discount>) {
        discounts.addAll(items)
        notifyDataSetChanged()
    }


    override fun getItemCount() = discounts.size


    // There is only one row layout, so the second parameter is ignored and every holder is a
    // DiscountHolder, which the cast in onBindViewHolder relies on.
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       val discountHolder = holder as DiscountHolder
        val discount = discounts[position]

        ImageLoader.getInstance().displayImage(discount.image, discountHolder.image, Beauty.getIconOptions())

        discountHolder.name.text = discount.name
        // A value of 15 shows as 15%.
        discountHolder.value.text = "${discount.value}%"
        discountHolder.value.background = Beauty.getImage(discount.badgeImage)
        discountHolder.status.text = discount.status
        setupPublicStatus(discountHolder, discount)
        setupPublicWorkspace(discountHolder, discount)

        // The template takes the list start text, the end text and a type label; only RECORD gets
        // the moment label, while VISIT and every other type get the time label.
        discountHolder.dateType.text = Beauty.getStr(R.string.discount_secondary_template, discount.startForList, discount.endForList,
            when {
                discount.type == Discount.CREATOR.VISIT -> Beauty.getStr(R.string.discount_time_type)
                discount.type == Discount.CREATOR.RECORD -> Beauty.getStr(R.string.discount_moment_type)
                else -> Beauty.getStr(R.string.discount_time_type)
            })
        discountHolder.status.text = discount.resources.label
        discountHolder.status.setTextColor(discount.resources.externalText)
        discountHolder.viewCount.text = discount.viewCount.toString()
    }


    // Looks up the row's views once per inflated row and acts as click listener for the whole row,
    // the publish button and the share button, so the listener tells them apart by the view it
    // receives.
    inner class DiscountHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

         internal val viewCount = itemView.findViewById<TextView>(R.id.view_count)
        internal val entryCount= itemView.findViewById<TextView>(R.id.entry_count)

        internal val dateType= itemView.findViewById<TextView>(R.id.date_and_type)
        internal val name = itemView.findViewById<TextView>(R.id.name)

        internal val value = itemView.findViewById<TextView>(R.id.discount_value)
        internal val image= itemView.findViewById<ImageView>(R.id.discount_image)

        private val shareButton= itemView.findViewById<TextView>(R.id.share_button)
        internal val publishButton= itemView.findViewById<Button>(R.id.publish_button)

        internal val status= itemView.findViewById<TextView>(R.id.status)
        internal val separator= itemView.findViewById<View>(R.id.separator)
        internal val publicationWorkSpace= itemView.findViewById<View>(R.id.publication_area)

        init {

            publishButton.setOnClickListener(this)
            shareButton.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {

             // adapterPosition is read at click time, so it reflects the row's current place after
             // inserts such as addToTop; it is RecyclerView.NO_POSITION if the holder is no longer
             // bound.
             itemClick.onItemClick(view, adapterPosition)
        }
    }

    // Order of checks matters: a published discount always shows its status, even when it is also
    // active or created. Only an unpublished discount that is active or created and for which
    // notPublic is true shows the publish button instead.
    private fun setupPublicStatus(discountHolder: DiscountHolder, discount: Discount) {
        when {
            discount.isPublished ->  {
                discountHolder.publishButton.visibility = View.GONE
                discountHolder.status.visibility = View.VISIBLE
            }
            (discount.isActive || discount.isCreated) && discount.notPublic() -> {
                discountHolder.status.visibility = View.GONE
                discountHolder.publishButton.visibility = View.VISIBLE
            }
            else -> {
                discountHolder.status.visibility = View.VISIBLE
                discountHolder.publishButton.visibility = View.GONE
            }
        }
    }

    private fun setupPublicWorkspace(discountHolder: DiscountHolder, discount: Discount) {
        when {
            discount.isPublished ->     {
                discountHolder.publicationWorkSpace.visibility = View.GONE
                discountHolder.separator.visibility = View.GONE
            }

            else -> {
                discountHolder.publicationWorkSpace.visibility = View.GONE
                discountHolder.separator.visibility = View.GONE
            }
        }
    }

    // Inserts at index 0 so the new discount is listed first; a null argument makes !! throw
    // NullPointerException before anything is added.
    fun addToTop(createdDiscount: Discount?) {
        discounts.add(0, createdDiscount!!)
        notifyDataSetChanged()
    }
}
