/*
 * Renders services as swipeable rows, each showing a name, a cost, duration and staff summary, an
 * online or offline marker and an image. The adapter builds the rows, and ServicesViewModel
 * receives the callbacks. In choose mode a tap toggles that row's selection and reports whether
 * anything is still selected, and swipe dragging is locked. Backgrounds and dividers depend on
 * where the row sits in the list, so they are recomputed on every bind.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemServicesSwipeBinding
import ru.garnetix.beauty.business.feature_sale.services_choose.services.ServicesViewModel

/**
 * workerMode drops the staff count from each summary. chooseMode swaps the arrow and swipe for a
 * check mark and tap-to-select.
 */
class ServicesAdapter(
    private val listener: ServicesViewModel,
    private var workerMode: Boolean,
    private var chooseMode: Boolean = false
) :
    RecyclerArrayAdapter<Service, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_services_swipe, parent, false)
        return ServiceVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every position gets the same header id and no header holder is created, so no section
     * headers appear.
     */
    override fun getHeaderId(position: Int): Long = 0

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }


    /**
     * Shared by all holders, which register each row's swipe layout with it.
     */
    val binderHelper = ViewBinderHelper()

    interface ServiceCallback {
        fun onServiceClick(position: Int)
        fun onServiceRemove(service: Service)
        fun onServiceShare(service: Service)
        fun onChooseClick(smthSelected: Boolean)
        fun onItemUnselect(service: Service)
    }

    inner class ServiceVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemServicesSwipeBinding.bind(containerView)
        override fun render(pos: Int) {
            // The swipe layout is registered under the service id as a string, so its state is
            // tied to the item, not to the recycled view or the position.
            binderHelper.bind(binding.swipeLayout, items[pos].id.toString())
            val service = items[pos]

            // The shape follows the position. A single row gets the plain clicked background. With
            // three rows, position 0 is rounded on top, position 2 is rounded at the bottom, and
            // position 1 uses the square dialog background.
            binding.serviceContent.root.setBackgroundResource(
                when {
                    items.size == 1 -> R.drawable.background_item_clicked
                    pos == 0 -> R.drawable.background_rounded_top
                    pos == items.size - 1 -> R.drawable.background_rounded_bottom
                    else -> R.drawable.background_item_clicked_on_dialog
                }
            )
            binding.serviceContent.root.setTint(R.color.color_card)

            // Choose mode locks swiping, so rows cannot be dragged open while the user is
            // selecting.
            binding.swipeLayout.setLockDrag(chooseMode)
            // The last row hides its divider, and INVISIBLE keeps the divider's space.
            binding.serviceContent.viewDivider.visibility =
                if (items.size - 1 == pos) View.INVISIBLE else View.VISIBLE

            binding.serviceContent.tvName.text = service.title
            binding.serviceContent.tvServiceDetails.text = getServiceDescription(service)
            binding.serviceContent.tvServiceDetails.setCompoundDrawablesWithIntrinsicBounds(
                if (service.isOnline)
                    R.drawable.ic_status_online
                else R.drawable.ic_status_offline, 0, 0, 0)
            if (chooseMode) {
                if (isSelected(service.id.toLong())) {
                    binding.serviceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_on_green)
                } else {
                    binding.serviceContent.ivCheck.setBackgroundResource(R.drawable.ic_check_circle_off_grey)
                    // The listener is told about an unselected service each time its row is bound
                    // in choose mode, not only when it is toggled off.
                    listener.onItemUnselect(service)
                }
            }
            binding.serviceContent.ivArrow.visibility = if (chooseMode) View.INVISIBLE else View.VISIBLE
            binding.serviceContent.ivCheck.visibility = if (chooseMode) View.VISIBLE else View.INVISIBLE

            // Without an icon a placeholder is set directly. Otherwise Glide loads the big image,
            // center-cropped, with corners rounded by the 6dp margin dimension.
            if (service.icon == null) {
                binding.serviceContent.ivService.setImageResource(R.drawable.ic_empty_service)
            } else {
                Glide.with(itemView.context)
                    .load(service.icon?.big)
                    .apply(
                        RequestOptions()
                            .transforms(CenterCrop(), RoundedCorners(App.getDimen(R.dimen.margin_6dp)))
                    )
                    .into(binding.serviceContent.ivService)
            }
            // Outside choose mode the click does nothing. Inside it, the click flips this
            // service's selection and passes on whether any item is still selected.
            binding.serviceContent.root.setOnClickListener {
                if (chooseMode) {
                    toggleSelection(service.id.toLong())
                    listener.onChooseClick(isSmthChecked)
                }
            }
        }

        /**
         * Built as cost, then duration, then staff count, each followed by a space. A floating
         * cost of 500 gives the from string, the formatted 500, then the time. A fixed cost of 0
         * gives the for_free string instead of a number.
         */
        private fun getServiceDescription(service: Service): String {
            val description = StringBuilder()
            if (service.cost != null) {
                if (service.isFloatingCost) {
                    description.append(itemView.context.getString(R.string.from)).append(" ")
                }
                // A floating zero cost is not shown as free; it becomes the from string followed
                // by the formatted 0.
                if (service.cost?.value == 0f && !service.isFloatingCost) {
                    description.append(App.getStr(R.string.for_free)).append(" ")
                } else {
                    description.append(service.cost?.let { StringUtils.getDecimalFormat(it.value) }).append(" ")
                }
            }
            // A missing time adds nothing. A floating one gets the from prefix, and the value is
            // formatted by DateUtil.getUiTime with false as its second argument.
            if (service.time != null) {
                if (service.time != null && service.time!!.isFloating) {
                    description.append(itemView.context.getString(R.string.from)).append(" ")
                }
                description.append(if (service.time != null) DateUtil.getUiTime(service.time!!.value, false) else null)
                    .append(" ")
            }
            // The staff count and the short worker label are added only outside worker mode.
            if (!workerMode) {
                description.append(service.masters)
                    .append(" ")
                description.append(itemView.context.getString(R.string.worker_short_name))
            }
            return description.toString()
        }
    }

}
