/*
 * Lists workers with name, post, avatar and a checkbox for multiple choice. The adapter keeps its
 * own copy of the items, while selection state lives in the SelectableAdapter base. setItems
 * replaces the whole copy and redraws, and a row click toggles the worker's id and then redraws
 * every row so each checkbox is re-read from isSelected.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.workers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.SelectableAdapter
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.databinding.ListItemWorkerMultiselectBinding

/***
 * Адаптер для работы со списком сотрудников.
 */
class WorkerAdapter : SelectableAdapter<Worker, BaseViewHolder>() {

    private val mItems: MutableList<Worker> = ArrayList()

    /**
     * The caller's list is copied, so later changes to it reach the adapter only through another
     * setItems call.
     */
    fun setItems(workers: MutableList<Worker>) {
        mItems.clear()
        mItems.addAll(workers)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.list_item_worker_multiselect, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val containerView: View = itemView
        val binding = ListItemWorkerMultiselectBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                // Toggling is by id, so the selection follows the worker rather than its row
                // position.
                toggleSelection(mItems[bindingAdapterPosition].id)
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            val item: Worker = mItems[pos]
            binding.tvName.text = item.username
            binding.tvDescription.text = item.post
            binding.chkGroup.isChecked = isSelected(item.id)
            // The separator is hidden only on the first row, so lines appear between rows but not
            // above the list.
            binding.vSeparator.visibility = (if (pos == 0) View.GONE else View.VISIBLE)
            // The avatar is cropped to a circle, and the default user picture is shown when
            // loading fails.
            Glide
                .with(containerView)
                .load(item.icon)
                .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                .into(binding.ivAvatar)
        }

    }

    override fun getCheckedItems(): ArrayList<Worker> {
        val result = ArrayList<Worker>()
        return result
    }
}
