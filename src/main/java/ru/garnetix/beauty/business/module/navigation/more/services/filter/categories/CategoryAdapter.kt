/*
 * Shows the service categories as a checkbox list where at most one box stays checked, and reports
 * each change to a listener. Selection state lives in the adapter rather than the rows:
 * lastChecked and lastCheckedPos track the checked box, and checkedCategory holds the category to
 * preselect. Clicks update that state, and render rebuilds each recycled row from it.
 * setCheckedCategory must be called before rows are bound for the preselection to show.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.legacy.databinding.ListItemServiceFilterBinding

class CategoryAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced as a whole by setItems, and indexed directly by the adapter position.
     */
    private val mItems: MutableList<Category> = mutableListOf()

    /**
     * The checked box view and its adapter position, where -1 means none is checked. Rows are
     * recycled, so lastChecked can end up pointing at a view that now shows another row.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos = -1

    /**
     * Matched by id in render, so a different instance with the same id still counts as checked.
     */
    private var checkedCategory: Category? = null

    private var categoryClickListener: CategoryClickListener? = null

    /**
     * Clears and copies the list, then redraws every row, which reapplies the selection state.
     */
    fun setItems(categories: List<Category>?) {
        mItems.clear()
        mItems.addAll(categories!!)
        notifyDataSetChanged()
    }

    fun setListener(categoryClickListener: CategoryClickListener?) {
        this.categoryClickListener = categoryClickListener
    }

    /**
     * Only stores the category; rows pick it up the next time they are bound.
     */
    fun setCheckedCategory(category: Category?) {
        checkedCategory = category
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val root = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_service_filter, viewGroup, false)
        return ViewHolder(root)
    }

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        return baseViewHolder.render(i)
    }

    interface CategoryClickListener {
        fun onItemChecked(category: Category?, isChecked: Boolean)
    }

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemServiceFilterBinding.bind(containerView)

        init {
            // Only one category can stay checked: clicking another one unchecks the previous box
            binding.cbFilter
                .setOnClickListener {
                    // By the time this listener runs, the CheckBox has already toggled itself.
                    val category = mItems[bindingAdapterPosition]

                    // Example: box 2 is checked and the user clicks box 5. Since 2 != 5, box 2 is
                    // unchecked and 5 becomes the tracked box. Clicking 5 again takes the else
                    // branch, and the box has just unchecked itself.
                    if (lastCheckedPos != bindingAdapterPosition) {
                        if (lastChecked != null) {
                            lastChecked?.isChecked = false
                        }
                        lastChecked = binding.cbFilter
                        lastCheckedPos = bindingAdapterPosition
                    } else {
                        lastCheckedPos = -1
                        lastChecked = null
                    }

                    // Reads the state after the toggle, so unchecking clears the selection.
                    checkedCategory = if (binding.cbFilter.isChecked) category else null

                    categoryClickListener?.onItemChecked(category, binding.cbFilter.isChecked)
                }
        }

        override fun render(pos: Int) {
            val category = mItems[pos]
            binding.tvName.text = category.value
            // Restores the state from the position because this view may have shown a different
            // row before.
            val isSelected = pos == lastCheckedPos
            binding.cbFilter.isChecked = isSelected
            if (isSelected) lastChecked = binding.cbFilter
            else if (lastChecked === binding.cbFilter) lastChecked = null
            // Preselection by id also resets the tracked position. It notifies the listener each
            // time this row is bound.
            if (checkedCategory != null && category.id == checkedCategory?.id) {
                binding.cbFilter.isChecked = true
                lastChecked = binding.cbFilter
                lastCheckedPos = pos
                categoryClickListener?.onItemChecked(category, true)
            }
        }
    }
}
