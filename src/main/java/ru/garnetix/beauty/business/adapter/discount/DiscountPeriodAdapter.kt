/*
 * Shows discount periods as a single-choice radio list. Each row has the period title and either
 * its price in the given currency or, for the custom-period entry, a prompt to set a period. The
 * checked row is tracked by position, starts at the first row, and moves only through
 * setSelection. Taps only reach the listener and do not change the check by themselves.
 */
package ru.garnetix.beauty.business.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Currency
import ru.garnetix.beauty.business.model.DiscountPeriod

class DiscountPeriodAdapter(itemClick: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var periods = ArrayList<DiscountPeriod>()
    private var itemClickListener = itemClick
    /**
     * Zero checks the first row by default. It is a position, not a period id, and setModel leaves
     * it unchanged.
     */
    private var selectedPosition = 0
    /**
     * Read while binding, so setModel has to run before the first bind. If periods is assigned
     * directly instead, this stays uninitialized and binding throws.
     */
    private  lateinit var currency: Currency

    fun setModel(discountPeriods: ArrayList<DiscountPeriod>,currency: Currency) {
        this.periods = discountPeriods
        this.currency = currency
        notifyDataSetChanged()
    }

    val selectedPos: Int
        get() = selectedPosition

    fun setSelection(selection: Int) {
        this.selectedPosition = selection
        // Rebinding every row clears the old radio button and checks the new one, so only one row
        // stays checked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return periods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val period = periods[position]
        holder as PeriodHolder
        holder.radioButton.isChecked = selectedPosition == position
        holder.primaryText.text =  period.title
        holder.secondaryText.text = period.price.toString() + " " + currency.abbr
        // id == -1 marks the entry for choosing a custom period
        if(period.id == -1) holder.secondaryText.text = Beauty.getStr(R.string.set_period)
        else holder.secondaryText.text = period.price.toString() + " " + currency.abbr
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount_period, parent, false)
        return PeriodHolder(view)
    }

    internal inner class PeriodHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var radioButton: RadioButton = itemView.findViewById(R.id.radio_button)
        var primaryText: TextView = itemView.findViewById(R.id.primary)
        var secondaryText: TextView = itemView.findViewById(R.id.secondary)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            itemClickListener.onItemClick(view, adapterPosition)
        }
    }
}
