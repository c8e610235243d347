/*
 * Renders service categories after a leading "all" row that shows the total service count.
 * Positions are shifted by one: adapter position p shows items[p - 1], render receives p - 1, and
 * selection stores that same shifted index, with -1 meaning the "all" row. A click reports to
 * CategoriesCallback, stores the new selection and rebinds the whole list, so the highlighted row
 * follows selection. The two holders inflate the same layout and differ only in the text they show
 * and what they report.
 */
package ru.garnetix.beauty.business.feature_services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getDrwbl
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.feature_services.databinding.ListItemCategoriesBinding

class CategoriesAdapter(private val listener: CategoriesCallback) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list rebinds everything but leaves selection unchanged. The stored index may
     * then point at a different category, or past the end of the list, in which case no category
     * row is highlighted.
     */
    var items: ArrayList<Category> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Index into items of the highlighted category, or -1 for the "all" row, which NoItemHolder
     * receives as pos -1. Assigning it directly does not notify the adapter. The click handlers
     * call notifyDataSetChanged themselves.
     */
    var selection: Int = -1
    /**
     * Total shown in the "all" row. Its setter rebinds the list so the label updates.
     */
    var servicesCount: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // getItemViewType returns the position, so only the first row gets view type 0 and the
        // "all" holder. Every other position is its own view type, so holders are never shared
        // between positions.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_categories, parent, false)
            NoItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_categories, parent, false)
            CategoryVH(view)
        }
    }

    // Position 0 is the "all" item, so category positions are shifted by one
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position - 1)
    }

    override fun getItemCount(): Int {
        // The extra row is the "all" entry at position 0.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class NoItemHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        private val binding = ListItemCategoriesBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // The total the server reports for all services.
            binding.tvName.text = "${Beauty.getStr(R.string.all)} ($servicesCount)"
            // Highlighted only when selection is -1, which matches the pos this row always
            // receives.
            if (pos == selection) {
                binding.tvName.background = Beauty.getDrwbl(R.drawable.background_item_clicked_blue_12)
                binding.tvName.setTextColor(Beauty.getClr(R.color.white))
            } else {
                binding.tvName.background = Beauty.getDrwbl(R.drawable.bgr_service_categories_default)
                binding.tvName.setTextColor(Beauty.getClr(R.color.gray_2))
            }
        }

        override fun onClick(view: View) {
            listener.onAllClick()
            // -1 is the shifted index of row 0, so after the rebind the "all" row is highlighted
            // and no category is.
            selection = -1
            notifyDataSetChanged()
        }

    }

    inner class CategoryVH(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        private val binding = ListItemCategoriesBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val item = items[pos]
            binding.tvName.text = "${item.value} (${item.servicesCount})"

            if (pos == selection) {
                binding.tvName.background = containerView.getDrwbl(R.drawable.background_item_clicked_blue_12)
                binding.tvName.setTextColor(containerView.getClr(R.color.white))
            } else {
                binding.tvName.background = containerView.getDrwbl(R.drawable.bgr_service_categories_default)
                binding.tvName.setTextColor(containerView.getClr(R.color.gray_2))
            }
        }

        override fun onClick(view: View) {
            // Converts the adapter position to an index into items. For example, the third row
            // (position 2) reports and selects category 1. The listener is called before selection
            // changes.
            listener.onCategoryClick(bindingAdapterPosition - 1)
            selection = bindingAdapterPosition - 1
            notifyDataSetChanged()
        }

    }
}
