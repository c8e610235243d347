/*
 * Lists per-worker client retention statistics: visits, returns and losses, each split into all
 * clients and new clients, with percentages and two progress rings. addItems appends data, clear
 * empties it, and setDetails shows or hides the detail area for every row at once. Each bind fills
 * the row from workers, loads an avatar or falls back to an initials badge, and wires the two
 * lost-client areas to ItemClickListener.
 */
package ru.garnetix.beauty.business.feature_retention.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerStat
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_retention.R
import ru.garnetix.beauty.business.feature_retention.databinding.ListItemRetentionWorkerBinding

class WorkerAdapter(private val callback: ItemClickListener)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * addItems appends to this list, so callers must call clear first to replace the contents
     * rather than extend them.
     */
    var workers = arrayListOf<WorkerStat>()
    /**
     * The adapter-wide detail visibility applied on every bind. Rebinding a row overrides that
     * row's own tap toggle.
     */
    private var showDetails = false

    fun addItems(items: ArrayList<WorkerStat>) {
        workers.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        workers.clear()
        notifyDataSetChanged()
    }

    fun setDetails(state: Boolean) {
        showDetails = state
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_item_retention_worker, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount() = workers.size

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemRetentionWorkerBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = workers[pos]

            binding.tvName.text = item.username
            binding.tvCategory.text = item.post
            binding.totalVisited.text = item.visit.all.toString()
            binding.newVisited.text = item.visit.new.toString()
            binding.totalReturned.text = item.retention.all.toString()
            binding.newReturned.text = item.retention.new.toString()
            binding.totalLost.text = item.allLost.toString()
            binding.newLost.text = item.newLost.toString()
            binding.newVisitedPercent.text = Extensions.percent(item.newVisitedPercent)
            binding.totalReturnedPercent.text = Extensions.percent(item.allRetentionPercent)
            binding.totalLostPercent.text = Extensions.percent(item.allLostPercent)
            binding.newReturnedPercent.text = Extensions.percent(item.newRetentionPercent)
            binding.newLostPercent.text = Extensions.percent(item.newLostPercent)
            binding.tvProgress.text = Extensions.percent(item.allRetentionPercent)

            // A zero value is drawn as progress 1 instead of 0. The outer ring tests the raw
            // returned count, while the inner ring tests the percentage. For example,
            // retention.all of 0 gives the outer ring 1, and newRetentionPercent of 0 gives the
            // inner ring 1.
            if (item.retention.all == 0) {
                binding.pbOut.progress = 1
            } else {
                binding.pbOut.progress = item.allRetentionPercent
            }

            if (item.newRetentionPercent == 0) {
                binding.pbInner.progress = 1
            } else {
                binding.pbInner.progress = item.newRetentionPercent
            }

            // Exactly one of the avatar and the initials badge is visible. Both branches set
            // visibility explicitly because recycled holders would otherwise keep the previous
            // worker's state.
            if (item.image != null) {
                Glide.with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(item.image)
                        .into(binding.workerIcon)

                binding.workerShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            } else {
                // The badge background is built from the worker id, and the initials come from
                // username with a second argument of 2.
                binding.workerShortName.background =
                        ColorUtils.createFixedBackground(item.id.toLong())
                binding.workerShortName.text =
                    FormatUtils.getShortName(item.username, 2)

                binding.workerIcon.visibility = View.GONE
                binding.workerShortName.visibility = View.VISIBLE
            }
            // Reset on every bind from showDetails, which discards any per-row toggle made
            // earlier.
            binding.detailArea.visibility =
                    if (showDetails) View.VISIBLE else View.GONE

            // These lambdas capture the item from this bind. A rebind replaces them, so the id and
            // count they report always belong to the row currently shown.
            binding.rlTotalLost.setOnClickListener {
                callback.onLostClientsViewClick(
                    item.id, item.allLost)
            }

            binding.rlNewTotalLost.setOnClickListener {
                callback.onNewLostClientsViewClick(
                    item.id, item.newLost)
            }

            // Toggles only this row's detail area and leaves showDetails unchanged. The next
            // notifyDataSetChanged returns the row to the adapter-wide setting.
            containerView.setOnClickListener {
                if (binding.detailArea.visibility == View.VISIBLE)
                    binding.detailArea.visibility = View.GONE
                else binding.detailArea.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Receives taps on the lost-clients areas. Each call passes the worker id and the lost count
     * shown in that area, all clients or new clients respectively.
     */
    interface ItemClickListener {
        fun onLostClientsViewClick(workerId: Int, lostClientsCount: Int)
        fun onNewLostClientsViewClick(workerId: Int, lostClientsCount: Int)
    }
}
