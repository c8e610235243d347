/*
 * Shows one row per group under a sticky header that carries the group's name, and fills each
 * row's nested list with that group's categories. The click callback is handed down to every
 * nested StickyCategoryAdapter, so category taps from all rows reach the same listener. Header ids
 * come from group ids.
 */
package ru.garnetix.beauty.business.feature_company_profile.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.category.GroupUi
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.category.OnServiceClickLister
import ru.garnetix.beauty.business.feature_company_profile.databinding.ListItemCategoryBinding

class GroupAdapter(val callback: OnServiceClickLister) : RecyclerArrayAdapter<GroupUi, BaseViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return GroupHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binding is left to the holder, which looks up its group by position.
        holder.render(position)

    }

    override fun getItemCount(): Int = items.size

    inner class GroupHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemCategoryBinding.bind(containerView)
        /**
         * Each holder builds its nested adapter once and reuses it. Binding a different group only
         * replaces the adapter's items.
         */
        val adapter = StickyCategoryAdapter(callback)

        init {
            binding.rvServices.adapter = adapter
        }

        override fun render(pos: Int) {
            // Selection travels in each CategoryUi (isSelected), which the nested adapter draws.
            // The cast needs services to be an ArrayList at runtime. Any other List type throws
            // ClassCastException.
            adapter.setAll(items[pos].services as ArrayList<CategoryUi>)
        }
    }

    override fun getHeaderId(position: Int): Long {
        // A position with no item gets header id 0, the same value as a group without an id.
        if (getItem(position) == null) return 0L
        return getItem(position)?.id?.toLong() ?: 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_category_header_item, parent, false)
        return ViewHolderHeader(view!!)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Returns without drawing when the position has no item, which leaves the header's
        // previous text in place.
        val data = getItem(position) ?: return
        holder as ViewHolderHeader
        holder.containerView.findViewById<TextView>(R.id.header_name).text = data.name
    }

    inner class ViewHolderHeader(
        override val containerView: View
    ) : BaseViewHolder(containerView) {
        /**
         * Left empty because the header text is set in onBindHeaderViewHolder.
         */
        override fun render(pos: Int) {

        }
    }
}
