/*
 * Renders a single-choice list of chapter titles. Each row shows the title text, a check mark when
 * its id is selected, and a divider on every row but the last. A click clears the selection held
 * by the RecyclerArrayAdapter base, selects the clicked id and passes the title to the callback.
 * Assigning items redraws the whole list.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle
import ru.garnetix.beauty.business.databinding.ListItemRecordTitleBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class RecordTitleAdapter(private var listener: OnlineEntryTitleCallback) :
	RecyclerArrayAdapter<OnlineEntryChapterTitle, BaseViewHolder>() {

	val binderHelper = ViewBinderHelper()

	var items: ArrayList<OnlineEntryChapterTitle> = arrayListOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_record_title, parent, false)
		return TitleVH(v)
	}

	override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
		holder.render(position)
	}

	override fun getItemCount(): Int = items.size

	/**
	 * All rows share header id 0 and no header view is built, so no section headers are shown.
	 */
	override fun getHeaderId(position: Int): Long {
		return 0L
	}

	override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
		return null
	}

	override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

	inner class TitleVH(override val containerView: View) : BaseViewHolder(containerView) {

		val binding = ListItemRecordTitleBinding.bind(containerView)

		override fun render(pos: Int) {
			val title = items[pos]
			binding.tvTitle.text = title.value
			binding.ivCheck.visibility = if (isSelected(title.id)) View.VISIBLE else View.GONE
			// With 3 items, only position 2 hides its divider.
			binding.viewDivider.visibility = if (items.size - 1 == pos) View.GONE else View.VISIBLE

			containerView.setOnClickListener {
				// The position is read at click time because the bound pos can be stale after list
				// changes. A row that is no longer bound returns NO_POSITION and the click is
				// ignored.
				val clickedPos = bindingAdapterPosition
				if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
				val title = items[clickedPos]
				clearSelection()
				toggleSelection(title.id)
				listener.onTitleItemClick(title)
			}
		}
	}
}
