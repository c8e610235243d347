/*
 * Shows filter templates as list rows, each with a title, a rounded background image, a separator
 * and a check mark. The adapter keeps its own items list, whose setter redraws every row, and each
 * view holder reads that list by position when it is bound. Tapping a row clears and toggles the
 * inherited selection, then passes the template id to the FilterClickListener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse.FilterTemplate
import ru.garnetix.beauty.business.databinding.ListItemFilterTemplateBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class FilterTemplatesAdapter(private val listener: FilterClickListener) :
    RecyclerArrayAdapter<FilterTemplate, BaseViewHolder>() {

    /**
     * Replacing the list calls notifyDataSetChanged, so every visible row is rebound. getItemCount
     * and render both read this list.
     */
    var items: ArrayList<FilterTemplate> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_filter_template, parent, false)
        return FilterTemplateVH(view)
    }

    /**
     * The list has no section headers: no header holder is created, binding one does nothing, and
     * every position reports header id 0.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) = Unit

    override fun getHeaderId(position: Int): Long = 0L

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    interface FilterClickListener {
        fun onTemplateClicked(id: String)
    }

    inner class FilterTemplateVH(

        override val containerView: View
    ) : BaseViewHolder(containerView) {

        /**
         * Bound once per holder to its containerView and reused each time the holder is rebound to
         * another position.
         */
        val binding: ListItemFilterTemplateBinding = ListItemFilterTemplateBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]

            binding.tvTemplateTitle.text = item.title

            loadBackground(item)

            // Only the last row hides its separator; with 3 items, that is the row at pos 2. Both
            // branches set visibility because a recycled view may still carry the other state.
            if (items.size - 1 == pos) {
                binding.separator.visibility = View.GONE
            } else {
                binding.separator.visibility = View.VISIBLE
            }

            // Check marks are shown only while the inherited selectedItems is non-null. The
            // template's String id is turned into a Long with toLong before it is compared.
            if (selectedItems != null) {
                binding.ivCheck.visibility = View.VISIBLE
                if (isSelected(item.id.toLong())) {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                } else {
                    binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                }
            }

            binding.clTemplate.setOnClickListener {
                // Reads bindingAdapterPosition when the click happens rather than the pos captured
                // at bind time, so the item used is the one the row shows now.
                val itemPosition = items[bindingAdapterPosition]
                // The selection is cleared before the toggle, and the listener then receives the
                // id as the original String.
                clearSelection()
                toggleSelection(itemPosition.id.toLong())
                listener.onTemplateClicked(itemPosition.id)
            }
        }

        private fun loadBackground(item: FilterTemplate) {
            // The corner radius is 9 times density, truncated by toInt; a density of 2.75 gives
            // 24.75, which becomes 24 px.
            val imageOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners((9 * Beauty.density).toInt()))
                .placeholder(R.drawable.background_dummy)

            // Glide.with(itemView) ties the load to this view, and the placeholder shows until the
            // image arrives.
            Glide.with(itemView)
                .load(item.background)
                .apply(imageOptions)
                .into(binding.background)
        }
    }
}
