/*
 * Shows two fixed filter cards, visit period first and return period second. Each card has a name
 * and a description that starts as the "all" string. setPeriods fills both descriptions and marks
 * both cards active, which draws them grey with white text instead of white with black. Taps go to
 * the listener with the row position, and then every row is rebound.
 */
package ru.garnetix.beauty.business.adapter.returnAbility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.ui.base.BaseViewHolder

class FilterAdapter(listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    private var listener: SimpleItemClickListener = listener
    private var items: ArrayList<FilterModel> = arrayListOf()

    /**
     * The order matters: setPeriods writes index 0 as the visit period and index 1 as the return
     * period.
     */
    init {
        items.add(FilterModel(Beauty.getStr(R.string.filter_settings_visit_period), Beauty.getStr(R.string.all), false))
        items.add(FilterModel(Beauty.getStr(R.string.return_period), Beauty.getStr(R.string.all), false))
    }

    /**
     * Calls no notify method, so rows already on screen keep their old text and colours until they
     * are next bound, for example after a tap.
     */
    fun setPeriods(visitPeriod: String, returnPeriod: String) {
        items[0].desc = visitPeriod
        items[0].flag = true
        items[1].desc = returnPeriod
        items[1].flag = true
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_return_filters, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.onBind(i)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * name is fixed at creation. desc and flag change through setPeriods and decide what onBind
     * draws.
     */
    class FilterModel(val name: String, var desc: String, var flag: Boolean)

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val card: CardView = itemView.findViewById(R.id.card_view)
        private val name: TextView = itemView.findViewById(R.id.tv_name)
        private val desc: TextView = itemView.findViewById(R.id.tv_desc)
        override fun onBind(position: Int) {
            super.onBind(position)
            name.text = items[position].name
            desc.text = items[position].desc
            // Both branches set all three colours, so a recycled card never keeps the other
            // state's style.
            if (items[position].flag) {
                card.setCardBackgroundColor(Beauty.getClr(R.color.cool_grey))
                name.setTextColor(Beauty.getClr(R.color.white))
                desc.setTextColor(Beauty.getClr(R.color.white))
            } else {
                card.setCardBackgroundColor(Beauty.getClr(R.color.white))
                name.setTextColor(Beauty.getClr(R.color.black))
                desc.setTextColor(Beauty.getClr(R.color.black))
            }
            // Replaced on each bind. The handler reads adapterPosition at tap time, and
            // notifyDataSetChanged then redraws any change the listener made to items.
            itemView.setOnClickListener {
                listener.onItemClick(it, adapterPosition)
                notifyDataSetChanged()
            }
        }
    }
}
