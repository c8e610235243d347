/*
 * Shows sphere categories as checkable rows and reports each tap to a SphereCategoriesListener.
 * Selection state lives in the base adapter and is keyed by each category's id as a Long. The view
 * holder reads that state when it renders a row, and on a tap it toggles the state before passing
 * the new value to the listener. Assigning a new list redraws every row.
 */
package ru.garnetix.beauty.business.module.auth.profile.spherecategories.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.SphereCategory
import ru.garnetix.beauty.business.databinding.ListItemSphereCategoryBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class SphereCategoriesAdapter(
    val listener: SphereCategoriesListener
) : RecyclerArrayAdapter<SphereCategory, BaseViewHolder>() {

    /**
     * Only reassignment runs this setter. Changing the list in place does not notify the adapter,
     * so rows stay as they were until something else refreshes them.
     */
    var items: ArrayList<SphereCategory> = arrayListOf()
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    inner class CategoryVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemSphereCategoryBinding.bind(containerView)

        override fun render(pos: Int) {
            val category = items[pos]
            binding.tvTitle.text = category.name
            // The divider is hidden only on the last row. For example, with 3 items, row 2 has no
            // divider and rows 0 and 1 keep theirs.
            binding.viewDivider.visibility = if (items.size - 1 == pos) View.GONE else View.VISIBLE

            binding.ivCheck.visibility = View.VISIBLE
            if (isSelected(category.id.toLong())) {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }

            // The position is read again at tap time rather than captured from pos, because a
            // recycled or moved holder may no longer sit at pos. NO_POSITION means the holder is
            // not bound to any item, so the tap is ignored.
            this@CategoryVH.containerView.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val category = items[position]
                toggleSelection(category.id.toLong())
                // The listener gets the selection state as it is after the toggle.
                listener.onSphereCategoryClicked(category, isSelected(category.id.toLong()))
            }
        }
    }

    /**
     * No header views are used: binding does nothing, no header holder is created and every
     * position reports header id 0.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.list_item_sphere_category, parent, false)
        return CategoryVH(itemView)
    }

    override fun getItemCount() = items.size
}
