/*
 * Backs a single-choice list of categories in which at most one checkbox is checked. The adapter
 * keeps the selection as one row index. View holders read that index when binding and rewrite it
 * when the user taps a checkbox. Tapping a new row refreshes the previously checked row so it
 * redraws unchecked. setItems clears the selection, so any preselection through setCheckedItem
 * must come after it.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.feature_notifications.R

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryVH>() {

    private var items: List<Category> = emptyList()

    /**
     * Index into items of the checked row; -1, the same value as RecyclerView.NO_POSITION, means
     * nothing is checked.
     */
    private var checkedItemPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH =
        CategoryVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_category_filter, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryVH, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Category>?) {
        this.items = items ?: emptyList()
        checkedItemPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun setCheckedItem(categoryId: Int) {
        // Scans all items without stopping, so with duplicate ids the last match wins; if no id
        // matches, the previous selection stays.
        items.forEachIndexed { index, category ->
            if (category.id == categoryId) {
                checkedItemPosition = index
            }
        }
    }

    fun getCheckedCategoryId(): Int? =
        if (checkedItemPosition != RecyclerView.NO_POSITION) {
            items[checkedItemPosition].id
        } else {
            null
        }

    inner class CategoryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val cbFilter: CheckBox = itemView.findViewById(R.id.cb_filter)

        /**
         * True while bind sets the checkbox, so the listener ignores programmatic changes and
         * reacts only to taps.
         */
        private var onBind: Boolean = false

        init {
            cbFilter.setOnCheckedChangeListener { _, isChecked ->
                if (!onBind) {
                    val temporary = checkedItemPosition
                    checkedItemPosition = if (isChecked) {
                        adapterPosition
                    } else {
                        RecyclerView.NO_POSITION
                    }
                    // Rebinds the previously checked row so it redraws from the new index; for
                    // example, moving from row 2 to row 5 refreshes row 2, which then binds
                    // unchecked.
                    if (temporary != RecyclerView.NO_POSITION) {
                        notifyItemChanged(temporary)
                    }
                }
            }
        }

        fun bind(item: Category) {
            onBind = true
            tvName.text = item.value
            cbFilter.isChecked = adapterPosition == checkedItemPosition
            onBind = false
        }

    }

}
