/*
 * Lists a worker's notification settings as rows, each showing a label and a checkbox read from
 * the notifications list. A row tap reports the tapped position to the supplied listener, which
 * decides what to do with it.
 */
package ru.garnetix.beauty.business.feature_worker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.WorkerNotification
import ru.garnetix.beauty.business.feature_worker.R

class WorkerNotificationAdapter(private val listener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var notifications = arrayListOf<WorkerNotification>()
        set(value) {
            field = value
            // Only reassigning the whole list redraws the rows; changing items in place does not
            // notify the adapter.
            notifyDataSetChanged()
        }

    override fun getItemCount() = notifications.size

    /**
     * The view type is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutID: Int): BaseViewHolder =
        ViewHolderItem(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_worker_notification, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class ViewHolderItem(itemView: View) :
        BaseViewHolder(itemView),
        View.OnClickListener {
        private val divider: View = itemView.findViewById(R.id.shadow)

        val name: TextView = itemView.findViewById(R.id.tvName)
        private val checkBox: CheckBox = itemView.findViewById(R.id.check_box)

        override fun render(pos: Int) {
            val notification = this@WorkerNotificationAdapter.notifications[pos]
            // The checkbox only mirrors isEnabled, so a tap does not change it until the data is
            // updated and the row is rebound.
            checkBox.isChecked = notification.isEnabled
            name.text = notification.label
            divider.visibility = View.VISIBLE
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition can be RecyclerView.NO_POSITION when the row is no longer
            // bound.
            this@WorkerNotificationAdapter.listener.onItemClick(view, bindingAdapterPosition)
        }
    }

}
