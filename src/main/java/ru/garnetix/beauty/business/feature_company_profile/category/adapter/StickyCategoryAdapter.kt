/*
 * Shows a list of CategoryUi entries as selectable name rows with sticky headers, and passes a
 * tapped category to the listener's onCategoryClicked. Each row takes its category from
 * getItem(bindingAdapterPosition) and draws a checked or unchecked circle from isSelected. Headers
 * are built separately: their id comes from the category id at that position, and their text is
 * the name of the item at the position they are bound for.
 */
package ru.garnetix.beauty.business.feature_company_profile.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.databinding.ProfileCategoryHeaderItemBinding
import ru.garnetix.beauty.business.common.databinding.ProfileCategorySelectableNameItemBinding
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.category.OnServiceClickLister

class StickyCategoryAdapter(private val listener: OnServiceClickLister) :
    RecyclerArrayAdapter<CategoryUi, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderService(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_category_selectable_name_item, parent, false)
        )
    }

    /**
     * A missing item gets header id 0, and so does a category without an id; otherwise the id is
     * the category id, so header grouping follows the ids.
     */
    override fun getHeaderId(position: Int): Long {
        if (getItem(position) == null) {
            return 0
        }
        return getItem(position)?.id?.toLong() ?: 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolderHeader(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_category_header_item, parent, false)
        )
    }

    /**
     * Casts without a check, so onCreateHeaderViewHolder must keep returning a ViewHolderHeader.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ViewHolderHeader).render(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class ViewHolderService(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        val binding: ProfileCategorySelectableNameItemBinding =
            ProfileCategorySelectableNameItemBinding.bind(containerView)

        /**
         * Takes the position at click time, not at bind time, so a row that has moved still
         * reports the right category. A null item sends nothing.
         */
        override fun onClick(view: View) {
            getItem(bindingAdapterPosition)?.let(listener::onCategoryClicked)
        }

        override fun render(pos: Int) {
            val category = getItem(bindingAdapterPosition)

            // Only the last row hides its separator. With five items, the row at pos 4 gets GONE
            // and rows 0 to 3 get VISIBLE.
            binding.profileCategoryNameSeparator.visibility =
                if (pos == items.size - 1) View.GONE else View.VISIBLE

            binding.categoryName.text = category?.name

            if (category?.isSelected == true) {
                binding.categoryCheckbox.setImageResource(R.drawable.ic_check_circle_on)
            } else {
                binding.categoryCheckbox.setImageResource(R.drawable.ic_check_circle_off)
            }
        }
    }

    inner class ViewHolderHeader(
        override val containerView: View
    ) : BaseViewHolder(containerView) {
        val binding: ProfileCategoryHeaderItemBinding = ProfileCategoryHeaderItemBinding.bind(containerView)

        override fun render(pos: Int) {
            // Reads items directly, so pos must be inside the list or this throws.
            binding.headerName.text = items[pos].name
        }
    }
}
