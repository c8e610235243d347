/*
 * Lists bonus programs as one card per program. Each card shows the name, cashback text, payment
 * limit, colored icon, validity dates and active state from its Bonus. setItems replaces the
 * contents, addItems extends them and addToTop prepends one program, and each of these calls
 * redraws the whole list. Taps go to the listener given at construction, with the card's current
 * position.
 */
package ru.garnetix.beauty.business.adapter.bonus

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.LoadingAdapter
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.bonus.Bonus
import ru.garnetix.beauty.business.utils.DateUtil

class BonusProgramsAdapter(listener: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadingAdapter<Bonus> {
    private var itemClick: SimpleItemClickListener = listener
    /**
     * Starts empty. setItems swaps in the caller's list, and addItems and addToTop then change
     * that same list in place.
     */
    private var bonuses = mutableListOf<Bonus>()

    override fun setItems(items: List<Bonus>) {
        this.bonuses = items as MutableList<Bonus>
        notifyDataSetChanged()
    }

    override fun addItems(items: List<Bonus>) {
        this.bonuses.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bonuses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_bonus_program, parent, false)
        return BonusProgramsHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BonusProgramsHolder)
        val bonus = bonuses[position]
        holder.name.text = bonus.name

        // A program with exactly one level shows a plain rate, so a cashback of 5 gives "Cashback
        // 5%". Any other levelsCount, null included, adds " от " before the rate.
        if (bonuses[position].levelsCount == "1")
            holder.value.text = "Cashback " + bonus.cashback + "%"
        else
            holder.value.text = "Cashback" + " от " + bonus.cashback + "%"
        holder.limit.text = Beauty.getStr(R.string.payment_limit) + " " + bonus.payLimit + " %"
        // background must be hex digits without '#', so "ff8800" becomes "#ff8800".
        // Color.parseColor throws IllegalArgumentException on anything it cannot parse.
        holder.image.setBackgroundColor(Color.parseColor("#" + bonus.background))
        ImageLoader.getInstance().displayImage(bonus.iconUrl, holder.image, Beauty.iconOptions)
        // With a start date the line reads "start - end", or "start - " followed by the
        // indefinite-period string when there is no end date. With no start date it is blank.
        // Every branch sets the text, so a recycled card never keeps the previous program's dates.
        if (bonus.dateBegin != null) {
            val miliDateBegin = bonus.miliDateBegin!!
            if (bonus.dateEnd != null) {
                val miliDateEnd = bonus.miliDateEnd!!
                holder.dateType.text = DateUtil.createUIDate(miliDateBegin, false) + " - " + DateUtil.createUIDate(miliDateEnd, false)
            } else {
                holder.dateType.text = DateUtil.createUIDate(miliDateBegin, false) + " - " + Beauty.getStr(R.string.bonus_program_indefinitely)
            }
        } else {
            holder.dateType.text = ""
        }

        // Only the string "1" counts as active and is shown in green. Every other value, null
        // included, shows as inactive in red.
        if (bonus.active == "1") {
            holder.status.text = "" + Beauty.getStr(R.string.bonus_program_active)
            holder.status.setTextColor(Beauty.getClr(R.color.green))
        } else {
            holder.status.text = "" + Beauty.getStr(R.string.bonus_program_inactive)
            holder.status.setTextColor(Beauty.getClr(R.color.red))
        }
    }

    fun addToTop(createdDiscount: Bonus?) {
        // Inserted at index 0, so every existing program moves down one position.
        bonuses.add(0, createdDiscount!!)
        notifyDataSetChanged()
    }

    internal inner class BonusProgramsHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal val dateType: TextView = itemView.findViewById(R.id.date_and_type)
        internal val name: TextView = itemView.findViewById(R.id.name)
        internal val value: TextView = itemView.findViewById(R.id.discount_value)
        internal val image: ImageView = itemView.findViewById(R.id.discount_image)
        internal val status: TextView = itemView.findViewById(R.id.status)
        internal val limit: TextView = itemView.findViewById(R.id.limit)


        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            itemClick.onItemClick(view, adapterPosition)
        }
    }
}
