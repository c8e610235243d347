/*
 * Shows workers as a single-choice list with name, post, avatar and a radio button. A row tap
 * stores that worker's id and position, passes the position to the callback, then redraws every
 * row. When a row is drawn, its button is checked if its worker id equals the stored id, or else
 * if its position equals the last tapped one. setSelectedWorkerId lets the owner preset the
 * choice, and it shows on the next redraw.
 */
package ru.garnetix.beauty.business.feature_permission.edit.workers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemPermissionWorkerBinding

class WorkerAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    private val mItems = mutableListOf<Worker>()
    private var mLastCheckedPosition = RecyclerView.NO_POSITION
    private var selectedWorkerId = 0

    inner class ViewHolder constructor(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemPermissionWorkerBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // A row being removed or not yet laid out has no adapter position, so the tap is
                // ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedWorkerId = mItems[bindingAdapterPosition].id
                mLastCheckedPosition = bindingAdapterPosition
                callback.onItemClick(it, bindingAdapterPosition)
                // A full redraw is needed to uncheck the previously checked row, which can be
                // anywhere in the list.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {

            mItems[bindingAdapterPosition].let { item ->

                binding.tvName.text = item.username
                binding.tvDescription.text = item.post
                // Only the first row hides its separator.
                binding.vSeparator.visibility = if (pos != 0) View.VISIBLE else View.GONE
                Glide.with(itemView.context).load(item.icon)
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                    .into(binding.ivAvatar)

                // An id match also moves mLastCheckedPosition to this row, so the position test
                // used for other rows then points here.
                if (item.id == selectedWorkerId) {
                    mLastCheckedPosition = bindingAdapterPosition
                    binding.rbGroup.isChecked = true
                } else {
                    binding.rbGroup.isChecked = mLastCheckedPosition == bindingAdapterPosition
                }
            }
        }
    }

    fun setItems(workers: List<Worker>) {
        mItems.clear()
        mItems.addAll(workers)
        notifyDataSetChanged()
    }

    fun setSelectedWorkerId(id: Int) {
        // Does not redraw, so the new id shows at the next bind, such as after setItems or a tap.
        selectedWorkerId = id
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_permission_worker, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mItems.size

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) = viewHolder.render(position)
}
