/*
 * Lists services as swipeable rows whose hidden share and delete actions sit behind the swipe. In
 * choose mode the same rows act as a checklist. Selection is read and toggled through
 * RecyclerArrayAdapter using the service id as a Long. ViewBinderHelper keeps each row's swipe
 * state under the id as a String. Every user action is forwarded to ServiceCallback, which
 * ServicesViewModelInterfaces extends. Header methods return a constant id and a null holder, so
 * no section headers are drawn.
 */
package ru.garnetix.beauty.business.feature_services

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
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_services.databinding.ListItemServicesSwipeBinding
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter

/**
 * workerMode drops the master count from the description. chooseMode locks swiping, shows the
 * check icon in place of the arrow, and turns row clicks into selection toggles.
 */
class ServicesAdapter(
    private val listener: ServiceCallback,
    private var workerMode: Boolean,
    private var chooseMode: Boolean = false
) : RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * One helper serves all rows, so a recycled view restores the swipe state of the service it
     * now shows rather than the one it showed before.
     */
    val binderHelper = ViewBinderHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_services_swipe, parent, false)
        return ServiceVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
    }

    inner class ServiceVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemServicesSwipeBinding.bind(containerView)

        override fun render(pos: Int) {
            binderHelper.bind(binding.swipeLayout, items[pos].id.toString())
            val service = items[pos]
            binding.serviceContent.root.setBackgroundColor(containerView.getClr(R.color.color_card))
            // While choosing, the row cannot be dragged open, so share and delete cannot be
            // reached.
            binding.swipeLayout.setLockDrag(chooseMode)

            // The last row hides its divider but keeps its space, because the view is INVISIBLE
            // rather than GONE.
            binding.serviceContent.viewDivider.visibility =
                if (items.size - 1 == pos) View.INVISIBLE else View.VISIBLE
            binding.serviceContent.tvName.text = service.title
            binding.serviceContent.tvServiceDetails.text = getServiceDescription(service)
            binding.serviceContent.tvServiceDetails.setCompoundDrawablesWithIntrinsicBounds(
                if (service.isOnline) R.drawable.ic_status_online else R.drawable.ic_status_offline,
                0, 0, 0
            )
            if (chooseMode) {
                if (isSelected(service.id.toLong())) {
                    binding.serviceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_green)
                } else {
                    binding.serviceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                    // Runs on every bind of an unchecked row in choose mode, including plain
                    // scrolling, so the listener can receive repeated calls for the same service.
                    listener.onItemUnselect(service)
                }

            }
            binding.serviceContent.ivArrow.visibility =
                if (chooseMode) View.INVISIBLE else View.VISIBLE
            binding.serviceContent.ivCheck.visibility =
                if (chooseMode) View.VISIBLE else View.INVISIBLE
            // A service without an icon gets the placeholder. Otherwise Glide loads the big image
            // center-cropped with corners rounded by badge_padding.
            if (service.icon == null) {
                binding.serviceContent.ivService.setImageResource(R.drawable.ic_empty_service)
            } else {
                Glide.with(itemView.context)
                    .load(service.icon?.big)
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop(),
                                RoundedCorners(Beauty.getDimen(R.dimen.badge_padding))
                            )
                    )
                    .into(binding.serviceContent.ivService)
            }
            // The click handlers are reassigned on every bind and capture this row's service.
            // onServiceClick gets the current adapter position instead, unshifted because there
            // are no headers.
            binding.serviceContent.root.setOnClickListener {
                if (chooseMode) {
                    toggleSelection(service.id.toLong())
                    // Toggles first, then reports isSmthChecked, so the value sent reflects the
                    // selection after this click.
                    listener.onChooseClick(isSmthChecked)
                } else {
                    listener.onServiceClick(bindingAdapterPosition)
                }
            }
            binding.clShare.setOnClickListener {
                listener.onServiceShare(service)
            }
            binding.clDelete.setOnClickListener {
                listener.onServiceRemove(service)
            }
        }

        /**
         * Builds the row's detail text as cost, then time, then master count, each followed by a
         * space. A floating cost or time is prefixed with "from". A cost of exactly zero reads as
         * free only when it is fixed, so a floating zero cost shows "from" and the formatted zero.
         * A null cost or time adds nothing. The master count appears only outside workerMode.
         */
        private fun getServiceDescription(service: Service): String {
            val description = StringBuilder()
            if (service.cost != null) {
                if (service.isFloatingCost) {
                    description.append(itemView.context.getString(R.string.from)).append(" ")
                }
                if (service.cost?.value == 0.0.toFloat() && !service.isFloatingCost) {
                    description.append(Beauty.getStr(R.string.for_free)).append(" ")
                } else {
                    description.append(service.cost?.value?.let { StringUtils.getDecimalFormat(it) })
                        .append(" ")
                }
            }
            if (service.time != null) {
                if (service.time?.isFloating == true) {
                    description.append(itemView.context.getString(R.string.from)).append(" ")
                }
                description.append(service.time?.let { DateUtil.getUiTime(it.value, false) }).append(" ")
            }
            if (!workerMode) {
                description.append(service.masters).append(" ")
                description.append(itemView.context.getString(R.string.worker_short_name))
            }
            return description.toString()
        }

    }

    interface ServiceCallback {
        fun onServiceClick(position: Int)
        fun onItemUnselect(service: Service)
        fun onChooseClick(smthSelected: Boolean)
        fun onServiceShare(service: Service)
        fun onServiceRemove(service: Service)
    }

}
