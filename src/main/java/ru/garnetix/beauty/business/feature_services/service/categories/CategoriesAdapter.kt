/*
 * Shows categories as swipeable rows in a RecyclerView, where a row can be tapped or swiped open
 * to reveal a delete area. The owner supplies the click and remove callbacks and sets chooseMode.
 * When chooseMode is on, rows cannot be dragged, show a check icon instead of the services count,
 * and allow at most one selected id. render reads each row's data from the base adapter's items by
 * position and re-derives every view property on each bind, so reused rows never keep a previous
 * row's state.
 */
package ru.garnetix.beauty.business.feature_services.service.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemServiceCategorySwipeBinding

/**
 * The adapter never changes the list itself: a tap or delete only passes the row's Category to the
 * matching lambda.
 */
class CategoriesAdapter(
    private val onCategoryClick: (Category) -> Unit,
    private val onCategoryRemove: (Category) -> Unit,
    chooseMode: Boolean
) : RecyclerArrayAdapter<Category, BaseViewHolder>() {

    /**
     * Rows read this when they are bound, so a change only reaches rows bound afterwards. The
     * click listeners read it when a tap happens.
     */
    var chooseMode = chooseMode
    /**
     * Each row's swipe layout is registered here under its category id string, and the owner
     * configures it through this field.
     */
    val binderHelper = ViewBinderHelper()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_service_category_swipe, parent, false)
        return CategoryVH(v)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class CategoryVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ListItemServiceCategorySwipeBinding.bind(containerView)

        override fun render(pos: Int) {
            // Keys the swipe state by category id rather than by position.
            binderHelper.bind(binding.swipeLayout, items[pos].id.toString())
            val category = items[pos]

            binding.run {
                // Rounds only the outer corners of the block. With one item the row gets
                // background_item_clicked. With three items, positions 0, 1 and 2 get rounded_top,
                // clicked_on_dialog and rounded_bottom.
                categoryContent.clCategory.setBackgroundResource(
                    if (items.size == 1) R.drawable.background_item_clicked
                    else if (pos == 0) R.drawable.background_rounded_top
                    else if (pos == items.size - 1) R.drawable.background_rounded_bottom
                    else R.drawable.background_item_clicked_on_dialog
                )

                categoryContent.clCategory.setTint(R.color.color_card)
                // Locking drag in choose mode keeps the delete area shut while picking.
                swipeLayout.setLockDrag(chooseMode)
                // The last row hides its divider but keeps the divider's space.
                categoryContent.divider.isInvisible = items.size - 1 == pos
                categoryContent.tvName.text = category.value
                categoryContent.ivCheckCategory.isVisible = chooseMode
                categoryContent.tvServicesCount.isGone = chooseMode
                categoryContent.tvServicesCount.text = category.servicesCount.toString()

                if (chooseMode) {
                    if (isSelected(category.id.toLong())) {
                        categoryContent.ivCheckCategory.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                    } else {
                        categoryContent.ivCheckCategory.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                    }
                }

                categoryContent.root.setOnClickListener {
                    if (chooseMode) {
                        // Clearing before toggling leaves at most one id selected, so picking B
                        // after A ends with only B selected.
                        if (selectedItems.isNotEmpty())
                            clearSelection()

                        toggleSelection(category.id.toLong())
                    }
                    // The callback runs in both modes, after any selection change.
                    onCategoryClick(category)
                }

                clDelete.setOnClickListener {
                    onCategoryRemove(category)
                }
            }
        }
    }

    /**
     * Every position returns header id 0 and no header view is created, so the base adapter's
     * header hooks produce nothing here.
     */
    override fun getHeaderId(position: Int): Long = 0L

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {}

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

    interface CategoriesCallback {
        fun onCategoryClick(category: Category)
        fun onCategoryRemove(category: Category)
    }
}
