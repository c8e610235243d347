/*
 * Shows the options of one detail group as rows with a title, a divider and a check icon. The
 * selection state comes from the RecyclerArrayAdapter base through selectedItems, isSelected,
 * clearSelection and toggleSelection. Each row is drawn from the current items list. A click
 * clears the selection, toggles the clicked id and then reports the group, the option id and the
 * resulting state to the listener. The sticky-header hooks return a constant id, do nothing or
 * return null.
 */
package ru.garnetix.beauty.business.module.auth.profile.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.ListItem
import ru.garnetix.beauty.business.databinding.ListItemSphereCategoryBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class DetailsListAdapter(private var listener: DetailListItemListener) :
    RecyclerArrayAdapter<ListItem, BaseViewHolder>() {

    /**
     * This is the group passed back with every click; while it is null, clicks still change the
     * selection but nothing is reported.
     */
    var detailItem: DetailListItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_sphere_category,
            parent, false
        )
        return DetailListVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Replacing the list calls notifyDataSetChanged, so every row is rebound, with no diffing.
     */
    var items: ArrayList<ListItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every position gets the same header id, 0.
     */
    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    inner class DetailListVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {
        val binding = ListItemSphereCategoryBinding.bind(containerView)

        override fun render(pos: Int) {
            val item: ListItem = items[pos]
            binding.tvTitle.text = item.value

            // The divider is hidden only on the last row; with 3 items, row 2 hides it and rows 0
            // and 1 show it.
            binding.viewDivider.visibility = if (itemCount-1 == pos) View.GONE else View.VISIBLE

            // When selectedItems is null, the check icon's visibility and background are left as
            // they were, so a recycled row keeps its earlier look.
            if(selectedItems != null) {
                binding.ivCheck.visibility = View.VISIBLE

                if (isSelected(item.id.toLong())) {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                } else {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                }
            }

            // Single selection: clicking an item replaces any previous selection
            containerView.setOnClickListener {
                // The position is read when the click happens, not captured at bind time, so it
                // names the row's current item.
                val item: ListItem = items[bindingAdapterPosition]
                clearSelection()
                toggleSelection(item.id.toLong())
                detailItem?.let {
                    // isSelected is checked after the clear and the toggle, so the listener gets
                    // the state that follows the click.
                    listener.onDetailListItemClicked(it, item.id, isSelected(item.id.toLong()))
                }
            }
        }
    }
}
