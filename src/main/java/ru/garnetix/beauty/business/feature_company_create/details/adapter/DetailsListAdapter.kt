/*
 * Lists one detail group's options as rows with a title, a divider and a check mark, and treats
 * taps as a selection within the group. Rows read the adapter's shared items and selection state.
 * A tap clears that state, toggles the tapped id, then reports the group, the id and the new state
 * to the listener. Option ids go through toLong, so they must be numeric strings.
 */
package ru.garnetix.beauty.business.feature_company_create.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.DetailListItem
import ru.garnetix.beauty.business.common.entity.ListItem
import ru.garnetix.beauty.business.feature_company_create.R
import ru.garnetix.beauty.business.feature_company_create.databinding.ListItemSphereCategoryBinding

class DetailsListAdapter(
    private var listener: DetailListItemListener
) : RecyclerArrayAdapter<ListItem, BaseViewHolder>() {

    /**
     * Group these options belong to; while it is null, taps still change the selection but nothing
     * reaches the listener.
     */
    var detailItem: DetailListItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_sphere_category, parent, false)
        return DetailListVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * No sticky headers: every row shares header id 0 and no header holder is created.
     */
    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }


    inner class DetailListVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding: ListItemSphereCategoryBinding = ListItemSphereCategoryBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]
            binding.tvTitle.text = item.value
            // Hides the divider under the last row only: with three items, position 2 gives GONE.
            binding.viewDivider.visibility = if (items.size - 1 == pos) View.GONE else View.VISIBLE

            // The check mark is shown only once selectedItems exists; while it is null, the icon's
            // visibility is left untouched.
            selectedItems?.let {
                binding.ivCheck.visibility = View.VISIBLE
                if (isSelected(item.id.toLong())) {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                } else {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                }
            }

            containerView.setOnClickListener {
                // Reads the position at click time rather than the bound pos, so a row that has
                // since moved reports its current item.
                val item = items[bindingAdapterPosition]
                clearSelection()
                toggleSelection(item.id.toLong())
                detailItem?.let { parent -> listener.onDetailListItemClicked(parent, item.id, isSelected(item.id.toLong())) }
            }
        }
    }
}
