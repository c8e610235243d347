/*
 * Backs a RecyclerView list of categories whose rows can be swiped to reveal a delete button or,
 * in choose mode, show check marks for selection. Rows are drawn from items, and assigning a new
 * list redraws the whole list. Taps on a row and on delete are passed out through the two
 * constructor lambdas. Selection is kept by category id in the inherited selection state, and
 * binderHelper tracks swipe layouts by the same id. The header hooks return 0 and null and bind
 * nothing.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.databinding.ListItemServiceCategorySwipeBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class CategoriesAdapter(private val onCategoryClick: (category: Category) -> Unit,
                        private val onCategoryRemove: (category: Category) -> Unit,
                        var chooseMode: Boolean) :
        RecyclerArrayAdapter<Category, BaseViewHolder>() {
    /**
     * Only reassigning the list triggers a redraw. Adding or removing items in place does not
     * notify the adapter.
     */
    var items: ArrayList<Category> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val binderHelper = ViewBinderHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.list_item_service_category_swipe, parent, false)
        return CategoryVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CategoryVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemServiceCategorySwipeBinding.bind(containerView)
        override fun render(pos: Int) {
            // The swipe layout is registered under the category id as a string, not under the row
            // position.
            binderHelper.bind(binding.swipeLayout, items[pos].id.toString())
            val category: Category = items[pos]
            binding.swipeLayout.setLockDrag(chooseMode)
            // Only the last row hides its divider. With 3 items, position 2 gets INVISIBLE and
            // positions 0 and 1 get VISIBLE.
            binding.categoryContent.divider.visibility = if (items.size - 1 == pos) View.INVISIBLE else View.VISIBLE
            binding.categoryContent.tvName.text = category.value
            // Choose mode shows the check mark in place of the services count, and neither mode
            // shows both.
            binding.categoryContent.ivCheckCategory.visibility = if (chooseMode) View.VISIBLE else View.GONE
            binding.categoryContent.tvServicesCount.visibility = if (chooseMode) View.GONE else View.VISIBLE
            binding.categoryContent.tvServicesCount.text = category.servicesCount.toString()
            if (chooseMode) {
                if (isSelected(category.id)) binding.categoryContent.ivCheckCategory.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                else binding.categoryContent.ivCheckCategory.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }
            binding.categoryContent.root.setOnClickListener {
                if (chooseMode) {
                    // Any existing selection is cleared before the tapped id is toggled, so taps
                    // never add to an earlier selection.
                    if (selectedItems.size != 0) clearSelection()
                    toggleSelection(category.id)
                }
                // The click callback runs in both modes, and in choose mode it runs after the
                // selection has been updated.
                onCategoryClick(category)
            }
            binding.clDelete.setOnClickListener { onCategoryRemove(category) }
        }

    }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {}

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    interface CategoriesCallback {
        fun onCategoryClick(category: Category)
        fun onCategoryRemove(category: Category)
    }
}
