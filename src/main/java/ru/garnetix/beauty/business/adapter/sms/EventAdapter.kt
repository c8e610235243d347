/*
 * Lists SMS events by their value text and reports taps to the listener given at construction.
 * setItems replaces the whole list and redraws every row. Each holder sends its clicks on to the
 * listener as the clicked view and the holder's current adapter position.
 */
package ru.garnetix.beauty.business.adapter.sms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.sms.SmsEvent

class EventAdapter(listener: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so nothing is shown until setItems is called.
     */
    private var events: List<SmsEvent> = ArrayList()
    private var itemClick: SimpleItemClickListener


    init {
        itemClick = listener
    }

    fun setItems(items: ArrayList<SmsEvent>) {
        // Stores the caller's list itself, so later changes to that list appear only after another
        // notify.
        this.events = items
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_template_sms, parent, false)
        return TemplatesHolder(view)
    }

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holder = holder as TemplatesHolder
        val event = events[pos]

        holder.value.text = event.value
    }

    /**
     * Declared inner so that onClick can reach the adapter's itemClick listener.
     */
    inner class TemplatesHolder internal constructor(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener {
        internal val value: TextView

        init {
            value = item.findViewById(R.id.value)
            item.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at click time, so it follows moves made since the row was
            // bound.
            itemClick.onItemClick(v, adapterPosition)
        }
    }

}
