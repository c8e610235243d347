/*
 * Shows menu Partition entries as rows of a RecyclerView list. ListAdapter diffs each submitted
 * list with DiffCallback. onCreateViewHolder inflates a ListItemMoreSimpleBinding row per holder.
 * Holder.bind fills the row's separator, icon, text, status, award icon, badge and warning, and
 * sends taps to PartitionCallback with the entry's id.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.partition

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.more.menu.Partition
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.databinding.ListItemMoreSimpleBinding
import ru.garnetix.beauty.business.module.navigation.more.adapter.PartitionCallback
import ru.garnetix.beauty.business.module.navigation.more.adapter.displayWarning
import ru.garnetix.beauty.business.module.navigation.more.adapter.setOnlineStatusText

class PartitionsAdapter(val callback: PartitionCallback) :
        ListAdapter<Partition, PartitionsAdapter.Holder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<Partition>() {
        /**
         * Both checks use ==, so an entry whose fields change is reported as a different item, not
         * as the same item with new content.
         */
        override fun areItemsTheSame(oldItem: Partition, newItem: Partition) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Partition, newItem: Partition) = oldItem == newItem
    }

    class Holder(
        private val binding: ListItemMoreSimpleBinding,
        private val callback: PartitionCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Partition) {
            // Only the first row of this adapter hides its separator; the position is read at bind
            // time.
            binding.separator.visibility = if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE
            binding.icon.background = Beauty.getImage(item.imageID)
            binding.drawerText.text = item.name
            // The badge background is reset to white on each bind because holders are reused;
            // displayBadge may then replace it with red.
            binding.badge.background = createBadgeBackground(R.color.white)
            binding.status.visibility = if (item.onlineEntryStatus != null) View.VISIBLE else View.GONE
            // The text is filled here first and the view is then passed to setOnlineStatusText
            // below, which runs later and so can override it.
            binding.status.text = item.onlineEntryStatus?.text ?: ""
            // The award icon appears only for id 16, and only when the badge data stored for the
            // checked project ID has awards equal to 1; a missing entry hides it.
            binding.ivAwards.visibility = if (item.id == 16 &&
                BadgesHolder.badgesData[Preferences.getInstance().checkedProjectID]?.awards == 1){
                View.VISIBLE
            } else View.GONE

            item.setOnlineStatusText(binding.status)
            displayBadge(item)
            binding.onlineEntryWarning.displayWarning(item)
            setListeners(item, callback)
        }

        private fun displayBadge(item: Partition) {
            binding.badge.visibility = View.GONE
            // Only non-null text other than "0" or "null" shows the badge. For example, "3" gives
            // a red badge reading 3, while "0" leaves it hidden.
            if (item.badge != null && item.badge != "0" && item.badge != "null") {
                binding.badge.visibility = View.VISIBLE
                binding.badge.background = createBadgeBackground(R.color.red)
                binding.badge.text = item.badge
            }
        }

        private fun createBadgeBackground(color: Int): Drawable {
            return GradientDrawable().apply {
                // 360 times the density gives a radius larger than the badge, so its corners are
                // fully rounded.
                cornerRadius = 360 * Beauty.density
                setColor(Beauty.getClr(color))
            }
        }

        private fun setListeners(item: Partition, callback: PartitionCallback) {
            // The listener is replaced on each bind, so a tap reports the id of the entry bound at
            // that moment.
            binding.root.setOnClickListener { callback.onPartitionClicked(item.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ListItemMoreSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Matches the size of the list most recently applied by the differ.
     */
    override fun getItemCount(): Int = currentList.size
}
