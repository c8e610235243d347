/*
 * Shows SphereCategory items as rows, each with a title, a divider and a check icon whose drawable
 * reflects whether that category's id is selected. Selection is read and toggled through
 * isSelected and toggleSelection, both keyed by the id as Long. A row click toggles its category,
 * then reports the category and its resulting state to the SphereCategoriesListener given at
 * construction.
 */
package ru.garnetix.beauty.business.feature_company_create.spherecategories.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.SphereCategory
import ru.garnetix.beauty.business.feature_company_create.R
import ru.garnetix.beauty.business.feature_company_create.databinding.ListItemSphereCategoryBinding

class SphereCategoriesAdapter(val listener: SphereCategoriesListener) :
    RecyclerArrayAdapter<SphereCategory, BaseViewHolder>() {

    /**
     * Every position shares header id 0 and onCreateHeaderViewHolder returns null, so no header
     * views are built.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // doNothing
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Every row inflates the same layout into a CategoryVH; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CategoryVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_sphere_category,
                parent,
                false
            )
        )
    }

    
    /**
     * The holder's render reads the item from items by position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CategoryVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemSphereCategoryBinding.bind(containerView)

        override fun render(pos: Int) {
            val category = items[pos]

            binding.tvTitle.text = category.name
            // Hidden only on the last row: with 3 items, pos 2 hides it and pos 0 and 1 show it.
            binding.viewDivider.isVisible = items.size - 1 != pos
            binding.ivCheck.isVisible = true

            if (isSelected(category.id.toLong())) {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
            } else {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
            }

            containerView.setOnClickListener {
                // Reads the row's current position at click time rather than the bound pos, so a
                // row that has moved since binding still toggles the right category. Between a
                // selection's notifyDataSetChanged and the next layout there is none: the bound pos.
                val newCategory = items[bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: pos]
                toggleSelection(newCategory.id.toLong())
                // The state is read after toggling, so the listener gets the new state.
                listener.onSphereCategoryClicked(newCategory, isSelected(newCategory.id.toLong()))
            }

        }
    }

}
