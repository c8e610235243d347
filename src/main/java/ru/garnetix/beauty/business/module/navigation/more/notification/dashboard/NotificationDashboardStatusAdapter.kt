/*
 * RecyclerView adapter for the status list. Each row shows a status counter and caption, and a tap
 * reports the row position to the listener. Replacing the items redraws every row.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus
import ru.garnetix.beauty.business.databinding.ListItemNotificationDashboardStatusBinding

class NotificationDashboardStatusAdapter(
  private val listener: StatusItemClickListener,
) : RecyclerView.Adapter<BaseViewHolder>() {
  var items = arrayListOf<NotificationStatus>()
    /**
     * Assigning a new list refreshes all rows. Changing the existing list in place does not notify
     * the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = NotificationStatusVH(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_dashboard_status, parent, false)
  )

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

  override fun getItemCount(): Int = items.size

  inner class NotificationStatusVH(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
    val binding = ListItemNotificationDashboardStatusBinding.bind(containerView)

    init {
      containerView.setOnClickListener(this)
    }

    override fun render(pos: Int) {
      val status = items[pos]
      binding.tvStatusCounter.text = status.counter.toString()
      binding.tvStatusText.text = status.statusValue
      // Color.parseColor throws IllegalArgumentException when the color string is not in a
      // recognised format such as #RRGGBB.
      binding.tvStatusText.setTextColor(Color.parseColor( status.color))
    }

    override fun onClick(v: View?) {
      // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is detached or
      // waiting for an update, so the listener may receive -1.
      listener.onStatusClick(v, bindingAdapterPosition)
    }
  }
}
