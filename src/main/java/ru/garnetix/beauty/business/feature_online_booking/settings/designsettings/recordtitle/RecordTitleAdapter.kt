/*
 * Shows chapter titles as a list with a check mark on selected rows and reports taps. Each row is
 * rendered from the adapter's items by position. Its check mark comes from the base adapter's
 * selection, keyed by the title id as Long. A tap updates that selection and then passes the title
 * to the callback given at construction.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.databinding.ListItemRecordTitleBinding

class RecordTitleAdapter(private var listener: OnlineEntryTitleCallback) :
        RecyclerArrayAdapter<OnlineEntryChapterTitle, BaseViewHolder>() {

    inner class TitleVH(override val containerView: View) :
            BaseViewHolder(containerView) {

        val binding = ListItemRecordTitleBinding.bind(containerView)

        override fun render(pos: Int) {
            val title = items[pos]
            binding.tvTitle.text = title.value
            binding.ivCheck.visibility = if (isSelected(title.id.toLong())) View.VISIBLE else View.GONE
            // the last item has no divider
            binding.viewDivider.visibility = if (items.size - 1 == pos) View.GONE else View.VISIBLE
            containerView.setOnClickListener {
                // The position is read at click time rather than taken from render, because the
                // row may have moved; NO_POSITION means the holder no longer maps to an item.
                val clickedPos = bindingAdapterPosition
                if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
                val title = items[clickedPos]
                // The selection is cleared before the clicked id is toggled, and the callback runs
                // after both.
                clearSelection()
                toggleSelection(title.id.toLong())
                listener.onTitleItemClick(title)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_record_title, parent, false)
        return TitleVH(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Headers stay inert: every position has header id 0 and no header holder is created.
     */
    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }
}
