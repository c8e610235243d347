/*
 * Shows client groups as rows with a name, a colour swatch and either a menu icon or a checkbox,
 * depending on the adapter-wide edit flag. Outside edit mode, row and menu taps go to the
 * listener. Checkbox taps toggle the group's id in the selection held by the base adapter and
 * report the whole selection. Every row gets header id 0, and no header view holder is created.
 */
package ru.garnetix.beauty.business.feature_clients.groups

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemGroupClientBinding

class GroupAdapter(
    private val callback: GroupClickListener
) : RecyclerArrayAdapter<Group, BaseViewHolder>() {


    /**
     * Read both at bind time and at click time, so changing it only updates rows that are rebound
     * afterwards.
     */
    var isEdit = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_client, parent, false)
        return GroupVH(inflate)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = getItems().size

    inner class GroupVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemGroupClientBinding.bind(containerView)

        init {
            binding.ivMenu.setOnClickListener { view ->
                if (!isEdit) {
                    callback.onMenuClick(view, bindingAdapterPosition)
                }
            }
            containerView.setOnClickListener { view ->
                if (!isEdit) {
                    callback.onItemClick(view, bindingAdapterPosition, getItems()[bindingAdapterPosition])
                }
            }
            // Works in edit mode too, and selects by group id rather than by position.
            binding.checkboxGroup.setOnClickListener { view ->
                getItem(bindingAdapterPosition)?.let {
                    toggleSelection(it.id.toLong())
                    // Sends the full current selection after the toggle, not just the id that
                    // changed.
                    callback.onCheckBoxClick(selectedItems)
                }
            }
        }

        override fun render(pos: Int) {
            val item = getItems()[pos]
            with(binding) {
                tvName.text = item.name
                checkboxGroup.isChecked = isSelected(item.id.toLong())
                // The colour is stored without a leading hash, so "FF0000" becomes "#FF0000"; a
                // malformed value makes parseColor throw IllegalArgumentException.
                ivGroupColor.setColorFilter(Color.parseColor("#" + item.color))
                // Edit mode swaps the two controls, so exactly one of the checkbox and the menu
                // icon is visible.
                checkboxGroup.visibility = if (isEdit) View.VISIBLE else View.GONE
                ivMenu.visibility = if (isEdit) View.GONE else View.VISIBLE
            }
        }
    }

    interface GroupClickListener {
        fun onItemClick(view: View, position: Int, group: Group)
        fun onMenuClick(view: View, position: Int)
        fun onCheckBoxClick(selectedItems: List<Long>)
    }

    override fun getHeaderId(position: Int) = 0L

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) = Unit
}
