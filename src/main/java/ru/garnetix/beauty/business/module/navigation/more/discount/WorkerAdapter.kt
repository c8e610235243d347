/*
 * Lists the workers for a discount service, showing each one's discounted and original price, and
 * can let the user toggle workers in and out of the discount. setItems replaces the workers, the
 * excluded ids and the discount percent together, while setDiscount changes only the percent. Both
 * redraw every row. Rows read the one excludedIds list for their menu icon and, when listener is
 * true, change it on tap. getExcludedIds returns that same list, so the caller sees later toggles.
 * The tap handler will not exclude the last included worker and shows an error dialog instead.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.databinding.ListItemDiscountServiceWorkerBinding

/**
 * context is the owning fragment, whose child fragment manager hosts the error dialog. listener
 * decides whether rows get a click handler.
 */
class WorkerAdapter(private val context: DiscountInfoFragment, private val listener: Boolean) : RecyclerView.Adapter<BaseViewHolder>() {
    private val workers = ArrayList<Worker>()
    private val excludedIds = ArrayList<Int>()
    /**
     * A percentage taken off each worker's cost, where 0 shows the full price.
     */
    private var discountValue = 0

    fun setItems(workers: ArrayList<Worker>, excludedIds: ArrayList<Int>, value: Int) {
        this.workers.clear()
        this.workers.addAll(workers)
        this.excludedIds.clear()
        this.excludedIds.addAll(excludedIds)
        this.discountValue = value
        notifyDataSetChanged()
    }

    fun setDiscount(value: Int) {
        this.discountValue = value
        notifyDataSetChanged()
    }

    /**
     * Counts included workers by subtraction, which holds while each excluded id matches a listed
     * worker. For example, 5 workers with 2 excluded ids give 3.
     */
    fun getCountWorkers(): Int {
        return workers.size - excludedIds.size
    }

    /**
     * Returns the live list rather than a copy, so taps made later show up in it.
     */
    fun getExcludedIds(): ArrayList<Int> {
        return excludedIds
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_item_discount_service_worker, viewGroup, false))
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount(): Int {
        return workers.size
    }

    private fun showMistake() {
        OneButtonDialog.Builder()
                .title(Beauty.getStr(R.string.error))
                .description(Beauty.getStr(R.string.discount_error_workers))
                .btnText(Beauty.getStr(R.string.yes))
                .build()
                .show(this.context.childFragmentManager)
    }

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemDiscountServiceWorkerBinding.bind(containerView)
        override fun render(pos: Int) {
            // Looks up the worker by the holder's current adapter position; the pos argument is
            // not used.
            val worker = workers[bindingAdapterPosition]
            // A missing service or cost counts as 0, which gives a price of 0 and a blank old
            // price.
            val cost = (worker.service?.cost?.value ?: 0.0F)
            binding.tvName.text = worker.username
            binding.serviceTime.text = DateUtil.getUiTime(worker.service?.time?.value ?: 0, true)
            // With a 20 percent discount and a cost of 1500.0, this gives 80 * 1500 / 100 =
            // 1200.0, shown as "1200". With 15 percent and 999.5, it gives 849.575, which rounds
            // to 850.
            binding.serviceCost.text = FormatUtils.getMoneyValue(((100 - discountValue) * cost / 100).roundToInt().toString())
            // The original price is left blank when the cost rounds to zero.
            binding.oldCost.text = if (cost.roundToInt() != 0) FormatUtils.getMoneyValue(cost.roundToInt().toString()) else ""
            // The menu icon marks included workers and is gone for excluded ones.
            binding.ivMenu.visibility = if (!excludedIds.contains(worker.id)) View.VISIBLE else View.GONE
            // The online or offline status icon is drawn to the left of the price.
            if (worker.isOnline)
                binding.serviceCost.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0)
            else
                binding.serviceCost.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0)

            // Without a small image, the default avatar drawable is loaded instead, and both are
            // cropped to a circle.
            if (worker.image?.small != null)
                Glide.with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(worker.image?.small)
                        .into(binding.ivAvatar)
            else
                Glide.with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(R.drawable.ic_user_ava)
                        .into(binding.ivAvatar)

            if (listener)
                itemView.setOnClickListener {
                    // With 3 workers and 2 excluded, tapping the only included one would leave
                    // none, so the dialog appears and nothing changes. Tapping an excluded worker
                    // includes it again.
                    if (workers.size - excludedIds.size == 1 && !excludedIds.contains(worker.id)) {
                        showMistake()
                    } else {
                        if (excludedIds.contains(worker.id))
                            excludedIds.remove(worker.id)
                        else
                            excludedIds.add(worker.id)
                        // A full refresh makes every row reread the exclusion list for its icon.
                        notifyDataSetChanged()
                    }
                }
        }

    }
}
