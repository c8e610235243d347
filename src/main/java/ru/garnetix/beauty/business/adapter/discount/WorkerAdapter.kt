/*
 * Lists workers for a discount screen, showing each worker's name, service duration, original
 * price and discounted price, along with an online marker and an avatar. setItems replaces all
 * state and redraws, while setDiscount changes only the percentage. When clicks are enabled,
 * tapping a row moves that worker into or out of excludedIds, adjusts countWorkers and redraws
 * every row. countWorkers is set by the caller and never recomputed from excludedIds, so the
 * caller must pass a value that matches the exclusions.
 */
package ru.garnetix.beauty.business.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.fragment.discount.DiscountInfoFragment
import ru.garnetix.beauty.business.model.Worker
import ru.garnetix.beauty.business.ui.base.BaseViewHolder
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

class WorkerAdapter
(private val context: DiscountInfoFragment, private val listener: Boolean) : RecyclerView.Adapter<BaseViewHolder>() {
    private val workers = ArrayList<Worker>()
    // IDs of deselected workers. The list is public so callers can read the current choice after
    // the user makes taps.
    val excludedIds = ArrayList<Int>()

    // Number of currently selected workers. Only this class can write it, through setItems or
    // clicks.
    var countWorkers = 0
        private set
    private var discountValue = 0

    // Copies the arguments into the adapter's own lists, so later changes to the caller's lists do
    // not affect the rows.
    fun setItems(workers: ArrayList<Worker>, excludedIds: ArrayList<Int>, value: Int, count: Int) {
        this.workers.clear()
        this.workers.addAll(workers)
        this.excludedIds.clear()
        this.excludedIds.addAll(excludedIds)
        this.discountValue = value
        this.countWorkers = count
        this.notifyDataSetChanged()
    }

    fun setDiscount(value: Int) {
        this.discountValue = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder =
            ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_discount_service_worker, viewGroup, false))

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) = baseViewHolder.onBind(position)

    override fun getItemCount() = workers.size

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvTime: TextView = itemView.findViewById(R.id.service_time)
        var tvCost: TextView = itemView.findViewById(R.id.service_cost)
        var tvOldPrice: TextView = itemView.findViewById(R.id.old_cost)
        var ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        var nike: ImageView = itemView.findViewById(R.id.iv_menu)

        private var firstLoad = true
        var flag = false

        override fun onBind(position: Int) {
            val work = workers[position]
            val service = work.service
            val oldPrice = service.cost.value
            tvName.text = work.username
            tvTime.text = DateUtil.getUiTime(service.time.value, true)
            // Applies discountValue as a percentage. For example, a 15 discount on a cost of 1000
            // gives 85 × 1000 / 100 = 850, rounded to the nearest whole unit.
            tvCost.text = FormatUtils.getMoneyValue(((100 - discountValue).toDouble() * oldPrice / 100.0).roundToInt().toString())
            tvOldPrice.text = FormatUtils.getMoneyValue(oldPrice.roundToInt().toString())
            // The selected tint and flag follow excludedIds on every bind; clicks update excludedIds.
            flag = !excludedIds.contains(work.ID)
            nike.setColorFilter(Beauty.getClr(if (flag) R.color.turquoise_blue else R.color.white))
            firstLoad = false

            if (work.isOnline)
                tvCost.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0)
            else
                tvCost.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0)

            val photo = work.image
            // The avatar is loaded only when a small image URL exists.
            if (photo.small != null) {
                val load = ImageLoader.getInstance()
                load.displayImage(photo.small, ivAvatar, Beauty.getPhotoOptions())
            }

            // With listener false, the rows are display-only and no click handler is attached.
            if (listener) {
                // Toggles the worker's inclusion; at least one worker must stay selected
                itemView.setOnClickListener {
                    if (flag) {
                        // Refuses to deselect the last selected worker and shows an error dialog
                        // instead.
                        if (countWorkers == 1)
                            showMistake()
                        else {
                            countWorkers--
                            excludedIds.add(work.ID)
                            nike.setColorFilter(Beauty.getClr(R.color.white))
                            flag = false
                        }
                    } else {
                        countWorkers++
                        excludedIds.remove(work.ID)
                        nike.setColorFilter(Beauty.getClr(R.color.turquoise_blue))
                        flag = true
                    }
                    // Rebinding every row makes each flag and tint recomputed from excludedIds.
                    this@WorkerAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Shows a non-cancelable error dialog, using the fragment's context.
    fun showMistake() {
        AlertDialog.Builder(context.context!!).apply {
            setTitle(Beauty.getStr(R.string.error))
            setMessage(Beauty.getStr(R.string.discount_error_workers))
            // The button has an empty handler, so it only dismisses the dialog.
            setNegativeButton(android.R.string.yes) { _, _ -> }
            setCancelable(false)
        }.show()
    }
}
