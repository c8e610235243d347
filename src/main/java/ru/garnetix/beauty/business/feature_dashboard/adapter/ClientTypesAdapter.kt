/*
 * Lists client categories, each with a coloured count badge, title, description and its share of a
 * shared maximum. The share is shown as a percentage and as a bar. setMax only stores the
 * denominator, so it must be called before the values are set or rebound. setDescribedValues swaps
 * the list and redraws every row. Taps on a row or its description pass that row's key to the
 * event set through setEvent.
 */
package ru.garnetix.beauty.business.feature_dashboard.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.widgets.ClientEvent

class ClientTypesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by reference in setDescribedValues. The adapter reads this same list on every bind
     * and click.
     */
    private var describedValues = arrayListOf<DescribedValue>()
    /**
     * Denominator for every row's share. It starts at 0 until setMax is called.
     */
    private var max = 0
    private var event: ClientEvent? = null

    fun setDescribedValues(values: ArrayList<DescribedValue>) {
        describedValues = values
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so a new maximum only shows up when rows are next bound.
     */
    fun setMax(max: Int) {
        this.max = max
    }

    fun setEvent(event: ClientEvent?) {
        this.event = event
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_client_type_count, parent, false)
        return ClientsTypeHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val typeHolder = holder as ClientsTypeHolder
        val describedValue = describedValues[position]
        typeHolder.value.text = describedValue.value.toString()
        typeHolder.value.background = createBadgeBackground(describedValue.color)
        typeHolder.label.text = describedValue.title
        typeHolder.description.text = describedValue.description
        // Example: a value of 25 with a max of 200 gives 0.125. That prints as 12.50%, or 12,50%
        // in a comma-decimal locale, because String.format uses the default locale.
        val perc = describedValue.value.toFloat() / max
        setupHeight(typeHolder, perc, position)
        // A value of 0 with a max of 0 gives 0f/0 = NaN, so a fixed zero text is shown instead of
        // formatting NaN.
        if (!perc.isNaN()) {
            typeHolder.percent.text = "${String.format("%.2f", perc * 100)}%"
        } else {
            typeHolder.percent.text = "0,00%"
        }
    }

    // Sizes the proportion bar once the separator width is known
    private fun setupHeight(typeHolder: ClientsTypeHolder, percent: Float, position: Int) {
        // A listener is added on every bind and removes itself after the first layout pass. The
        // separator's width is only known once it has been measured.
        typeHolder.separator.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                typeHolder.separator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = typeHolder.separator.width
                val params = typeHolder.proportion.layoutParams
                // Example: a separator 300 px wide with a share of 0.125 gives a bar 37 px wide,
                // truncated by toInt.
                params.width = (width * percent).toInt()
                // Changing layoutParams alone does not relayout the bar, so a layout is requested.
                typeHolder.proportion.requestLayout()
            }
        })
    }

    private fun createBadgeBackground(backgroundColor: Int): Drawable {
        val backgroundPilDrawable = GradientDrawable()
        // The radius is scaled by screen density and far exceeds any badge height, which gives the
        // badge fully rounded ends.
        backgroundPilDrawable.cornerRadius = 360 * App.density
        backgroundPilDrawable.setColor(backgroundColor)
        return backgroundPilDrawable
    }

    override fun getItemCount(): Int = describedValues.size

    /**
     * Inner, so clicks read the adapter's current list and event rather than copies.
     */
    inner class ClientsTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val separator: View = itemView.findViewById(R.id.separator)
        val percent: TextView = itemView.findViewById(R.id.percent)
        val proportion: View = itemView.findViewById(R.id.proportion)
        val value: TextView = itemView.findViewById(R.id.value)
        val label: TextView = itemView.findViewById(R.id.label)
        val description: TextView = itemView.findViewById(R.id.tvDescription)

        init {
            itemView.setOnClickListener(this)
            description.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Rows whose key is null ignore taps. The position is read at click time, so it
            // matches the row as it is currently bound.
            val key: String = describedValues[bindingAdapterPosition].key ?: return
            // With no event set, a tap with a key does nothing.
            event?.onSimpleTypeClicked(key)
        }
    }
}
