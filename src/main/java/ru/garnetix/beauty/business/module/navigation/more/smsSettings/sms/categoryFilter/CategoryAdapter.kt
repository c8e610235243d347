/*
 * Shows categories as a checkbox list with at most one checked row, tracked by a single position
 * that the adapter and its view holders share. The fragment fills the list with setItems,
 * preselects a row with setCheckedItem and reads the choice with getCheckedCategoryId. Each
 * checkbox listener moves the shared position and rebinds the row that lost it.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.entity.Category

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryVH>() {

    /**
     * Index of the checked row. -1, the same value as RecyclerView.NO_POSITION, means no row is
     * checked.
     */
    private var checkedItemPosition = -1
    private var items = emptyList<Category>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH {
        return CategoryVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_service_filter, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CategoryVH, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Category>?) {
        this.items = items ?: listOf()
        checkedItemPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Leaves the position unchanged when no category matches. If several categories share the id,
     * the last match wins.
     */
    fun setCheckedItem(categoryId: Int) {
        items.forEachIndexed { i, category ->
            if (category.id == categoryId) {
                checkedItemPosition = i
            }
        }
    }

    fun getCheckedCategoryId() = if (checkedItemPosition != -1) items[checkedItemPosition].id else null

    inner class CategoryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val cbFilter: CheckBox = itemView.findViewById(R.id.cb_filter)
        /**
         * True while bind sets the checkbox, so the listener ignores changes made by code rather
         * than by the user.
         */
        private var onBind: Boolean = false

        init {
            cbFilter.setOnCheckedChangeListener { _, isChecked ->
                if (!onBind) {
                    val checkedPos = checkedItemPosition
                    checkedItemPosition = if (isChecked) adapterPosition else RecyclerView.NO_POSITION
                    // Rebinding the old row unchecks it. With row 1 checked, checking row 3 stores
                    // 3 and rebinds row 1 as unchecked.
                    if (checkedPos != RecyclerView.NO_POSITION) {
                        notifyItemChanged(checkedPos)
                    }
                }
            }
        }

        fun bind(item: Category) {
            onBind = true
            tvName.text = item.value
            cbFilter.isChecked = (adapterPosition == checkedItemPosition)
            onBind = false
        }
    }
}
