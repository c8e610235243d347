/*
 * Shows services as rows that either open a service or, in choose mode, toggle a check mark.
 * Selection is read and toggled through RecyclerArrayAdapter using the service id as a Long. A
 * selected row is tinted gray_6 whether or not chooseMode is on. Clicks go to
 * EditServicesItemSelectListener: onItemClick(service) outside choose mode, and onItemClick(null)
 * while choosing, followed by onItemUnselect when the click cleared the check.
 */
package ru.garnetix.beauty.business.feature_services.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_services.databinding.ListItemServicesBinding
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter

class EditServicesAdapter(val listener: EditServicesItemSelectListener) :
        RecyclerArrayAdapter<Service, BaseViewHolder>() {
    /**
     * Changing this flag does not notify the adapter, so rows change only when they are next
     * bound.
     */
    var chooseMode = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ServiceVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_services, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class ServiceVH(override val containerView: View) :
            BaseViewHolder(containerView) {
        val binding = ListItemServicesBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]
            // This color is immediately overwritten by the selection branch below, which sets
            // either gray_6 or color_card.
            containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.color_card))
            binding.tvName.text = item.title
            binding.ivArrow.visibility = View.INVISIBLE
            binding.viewDivider.visibility = if (items.size - 1 != pos) View.VISIBLE else View.GONE
            // The last row gets bottom padding margin_12dp. Every other row is reset to zero,
            // because a recycled view keeps whatever padding it had before.
            if (items.size - 1 == pos) {
                containerView.setPadding(0, 0, 0, Beauty.getDimen(R.dimen.margin_12dp))
            } else {
                containerView.setPadding(0, 0, 0, 0)
            }

            binding.tvServiceDetails.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.isOnline) R.drawable.ic_status_online
                    else R.drawable.ic_status_offline, 0, 0, 0)

            binding.ivCheck.visibility = if (chooseMode) View.VISIBLE else View.GONE
            // Selection is checked even outside choose mode. There the check icon is gone but a
            // selected row still gets the gray_6 background.
            if (isSelected(item.id.toLong())) {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_blue)
                containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.gray_6))
            } else {
                binding.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.color_card))
            }

            if (item.icon == null) {
                binding.ivService.setImageResource(R.drawable.ic_empty_service)
            } else {
                Glide.with(itemView.context).load(item.icon?.big)
                        .apply(RequestOptions()
                                .transforms(CenterCrop(), RoundedCorners(Beauty.getDimen(R.dimen.badge_padding))))
                        .into(binding.ivService)
            }
            // A missing or zero cost is shown as free
            val cost = if (item.cost?.value == 0f || item.cost?.value == null) Beauty.getStr(R.string.for_free)
            else item.cost?.value?.let { StringUtils.getDecimalFormat(it) } ?: ""
            // A missing time gives an empty string. The details line is the cost, two spaces, the
            // time and a trailing space, so with no time it is the cost followed by three spaces.
            val time = item.time?.let { DateUtil.getUiTime(it.value, false) } ?: ""
            val details = "$cost  $time "
            binding.tvServiceDetails.text = details

            containerView.setOnClickListener {
                // The click reads the holder's current position rather than the pos from bind,
                // because rows may have moved since then. NO_POSITION means the holder is no
                // longer bound to an item, and the click is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val service = items[bindingAdapterPosition]
                if (chooseMode) {
                    toggleSelection(service.id.toLong())
                    // A null service marks a selection change rather than a request to open a
                    // service. onItemUnselect follows only when the toggle left the service
                    // unchecked.
                    listener.onItemClick(null)
                    if (!isSelected(service.id.toLong()))
                        listener.onItemUnselect(itemModel = service)

                } else
                    listener.onItemClick(service)
            }

        }

    }

    /**
     * Every position shares header id 0 and the header holder is null, so no headers are shown.
     */
    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(viewholder: RecyclerView.ViewHolder?, position: Int) {

    }

}
