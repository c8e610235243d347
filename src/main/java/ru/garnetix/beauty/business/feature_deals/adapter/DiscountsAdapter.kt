/*
 * Renders the list of deals, one row per Deal, and sends every tap in a row to a single
 * SimpleItemClickListener together with the row's adapter position. The list is filled through the
 * LoadingAdapter calls setItems and addItems, or one deal at a time at the top with addToTop. Each
 * change redraws the whole list with notifyDataSetChanged. onBindViewHolder fills texts, icon and
 * colours, then three helpers choose which action buttons and areas are visible from the deal's
 * state. Because holders are recycled, every visibility is set explicitly on every bind.
 */
package ru.garnetix.beauty.business.feature_deals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.feature_deals.R

class DiscountsAdapter(listener: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadingAdapter<Deal> {


    private var itemClick: SimpleItemClickListener = listener
    /**
     * Starts empty; after setItems it is the very list the caller passed, so addItems and addToTop
     * also change that caller's list.
     */
    private var discounts: MutableList<Deal> = mutableListOf()

    override fun setItems(items: MutableList<Deal>) {
        discounts = items
        notifyDataSetChanged()
    }

    override fun addItems(items: List<Deal>) {
        discounts.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = discounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount, parent, false)
        return DiscountHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as DiscountHolder
        val discount = discounts[position]

        // Alpha is on a 0 to 255 scale, so 40 leaves the retry button's background at roughly 16%
        // opacity.
        holder.retry.background.alpha = 40
        //Иконка скидки
        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(RequestOptions().centerCrop())
            .load(discount.icon)
            .into(holder.image)
        //Имя скидки
        holder.name.text = discount.name
        //Размер скидки
        holder.value.text = "${discount.value}%"
        // The background is reassigned on every bind before tinting, so a recycled row does not
        // keep another deal's colour; Extensions.setTint then applies discount.color to it.
        holder.value.background = App.getImage(R.drawable.discount_grey)
        Extensions.setTint(holder.value, discount.color)

        holder.status.text = discount.status
        //Доступные функции для неопубликованной скидки
        setupPublicStatus(holder, discount)
        //Повторный запуск скидки
        setupVisibilityRetryBtn(holder, discount)
        //Рабочее пространство для публикации
        setupPublicWorkspace(holder, discount)

        //Дата и тип скидки
        holder.dateType.text = App.getStr(
            R.string.discount_secondary_template,
            discount.startForList,
            discount.endForList,
            when {
                // Picks the type label for the date line: VISIT gives the time type, RECORD gives
                // the moment type, and any other type falls back to the time-type text. For
                // example, a RECORD deal reads its start, its end and the moment-type label.
                discount.type == Deal.VISIT -> App.getStr(R.string.discount_time_type)
                discount.type == Deal.RECORD -> App.getStr(R.string.discount_moment_type)
                else -> App.getStr(R.string.discount_time_type)
            }
        )
        //Статус скидки
        holder.status.text = discount.resources.label
        // Both the status text and its colour come from discount.resources.
        holder.status.setTextColor(discount.resources.externalText)
        //Количество просмотров
        holder.viewCount.text = discount.viewCount.toString()
        //Количество переходов
        if (discount.usedCount != 0) {
            // A count of 0 hides the field entirely, while for example 3 shows "3". The VISIBLE
            // branch is needed because a recycled holder may have been hidden by an earlier row.
            holder.entryCount.visibility = View.VISIBLE
            holder.entryCount.text = discount.usedCount.toString()
        } else {
            holder.entryCount.visibility = View.GONE
        }
    }

    /**
     * The publish button is shown only for a deal that is not published, is active or created, and
     * is notPublic; a published deal and every other state hide it.
     */
    private fun setupPublicStatus(discountHolder: DiscountHolder, discount: Deal) {
        when {
            discount.isPublished() -> {
                discountHolder.publishButton.visibility = View.GONE
            }
            (discount.isActive() || discount.isCreated()) && discount.notPublic() -> {
                discountHolder.publishButton.visibility = View.VISIBLE
            }
            else -> {
                discountHolder.publishButton.visibility = View.GONE
            }
        }
    }

    /**
     * Restarting is offered only for completed or archived deals.
     */
    private fun setupVisibilityRetryBtn(discountHolder: DiscountHolder, discount: Deal) {
        if (discount.isCompleted() || discount.isArchive())
            discountHolder.retry.visibility = View.VISIBLE
        else
            discountHolder.retry.visibility = View.GONE
    }

    /**
     * Both branches hide the publication area and its separator, so neither is shown for any deal
     * state.
     */
    private fun setupPublicWorkspace(discountHolder: DiscountHolder, discount: Deal) {
        when {
            discount.isPublished() -> {
                discountHolder.publicationWorkSpace.visibility = View.GONE
                discountHolder.separator.visibility = View.GONE
            }
            else -> {
                discountHolder.publicationWorkSpace.visibility = View.GONE
                discountHolder.separator.visibility = View.GONE
            }
        }
    }

    /**
     * A null deal inserts nothing, but the list is still redrawn. A non-null deal goes to index 0
     * and pushes every existing row down by one position.
     */
    fun addToTop(createdDiscount: Deal?) {
        createdDiscount?.let { discounts.add(0, it) }
        notifyDataSetChanged()
    }

    /**
     * Inner so that its click handler can reach the adapter's itemClick listener.
     */
    inner class DiscountHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        //Количество просмотров и переходов
        internal val viewCount: TextView = itemView.findViewById(R.id.view_count)
        internal val entryCount: TextView = itemView.findViewById(R.id.entry_count)
        //Дата и тип скидки
        internal val dateType: TextView = itemView.findViewById(R.id.date_and_type)
        //Имя скидки
        internal val name: TextView = itemView.findViewById(R.id.tvName)
        //Значение скидки в процентах
        internal val value: TextView = itemView.findViewById(R.id.discount_value)
        //Иконка скидки
        internal val image: ImageView = itemView.findViewById(R.id.discount_image)
        //Кнопка поделиться скидкой
        private val shareButton: TextView = itemView.findViewById(R.id.share_button)
        //Кнопка опубликовать скидку
        internal val publishButton: TextView = itemView.findViewById(R.id.publish_button)
        //Кнопка перезапуска скидки
        internal val retry: TextView = itemView.findViewById(R.id.repeat_button)
        //Кнопка открыть меню
        internal val menu: ImageView = itemView.findViewById(R.id.button_menu)
        //Статус скидки (текст)
        internal val status: TextView = itemView.findViewById(R.id.status)

        internal val separator: View = itemView.findViewById(R.id.separator)

        internal val publicationWorkSpace: View = itemView.findViewById(R.id.publication_area)

        /**
         * The publish, share, retry and menu buttons and the whole row share one handler; the
         * listener tells them apart by the clicked view.
         */
        init {
            publishButton.setOnClickListener(this)
            shareButton.setOnClickListener(this)
            retry.setOnClickListener(this)
            menu.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is the row's position in this adapter at click time, which is
            // also its index into discounts.
            itemClick.onItemClick(view, bindingAdapterPosition)
        }
    }
}
