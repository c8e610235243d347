/*
 * Single-choice category list with one checkbox per row, where `checkedItemPosition` holds the
 * only selected index, or -1 for none. Checking a box stores that row's position and redraws the
 * row that was checked before, so its box clears; unchecking the selected box resets the choice to
 * -1. bind raises `onBind` while it sets the box state, so those programmatic updates are not
 * taken as user clicks.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.categoryFilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.data.model.Category

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryVH>() {

    private var items: List<Category> = emptyList()
    var checkedItemPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryVH =
        CategoryVH(LayoutInflater.from(parent.context).inflate(R.layout.item_service_filter, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CategoryVH, position: Int) = holder.bind(items[position])

    fun setItems(items: List<Category>?) {
        this.items = items ?: emptyList()
        // An old index could point at a different category or past the end of the new list, so the
        // choice is cleared.
        checkedItemPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Uses the last matching index and does not notify, so only rows bound afterwards show it; for
     * ids [3, 7, 9] and categoryId 7 the position becomes 1, and no match leaves it unchanged.
     */
    fun setCheckedItem(categoryId: Int) {
        items.forEachIndexed { index, category ->
            if (category.id == categoryId) checkedItemPosition = index
        }
    }

    fun getCheckedCategoryId() = if (checkedItemPosition != -1) items[checkedItemPosition].id else null

    inner class CategoryVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val cbFilter: CheckBox = itemView.findViewById(R.id.cb_filter)

        init {

            cbFilter.setOnCheckedChangeListener { _, isChecked ->
                if(!onBind) {
                    val oldPosition = checkedItemPosition
                    // With row 0 checked, checking row 2 sets the position to 2 and redraws row 0,
                    // whose bind then unchecks it.
                    checkedItemPosition = if (isChecked) adapterPosition else -1
                    if (oldPosition != -1) notifyItemChanged(oldPosition)
                }
            }
        }

        var onBind = false

        fun bind(item: Category){
            onBind = true
            tvName.text = item.value
            cbFilter.isChecked = adapterPosition == checkedItemPosition
            onBind = false
        }
    }
}
