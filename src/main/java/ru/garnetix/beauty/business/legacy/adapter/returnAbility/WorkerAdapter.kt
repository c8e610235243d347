/*
 * Renders one card per worker with visit, retention and loss counts and percentages, two progress
 * bars, an avatar or initials badge, and a collapsible detail area. Callers fill the list through
 * addItems, which appends rather than replaces, so clear must run first to show a fresh set.
 * setDetails sets the expansion state of every bound card, while tapping a card toggles only that
 * view until it is bound again. Taps on the two lost-client blocks go to ItemClickListener with
 * the worker's id and the matching count.
 */
package ru.garnetix.beauty.business.legacy.adapter.returnAbility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.retrofit.response.WorkerStat
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemRetentionWorkerBinding

class WorkerAdapter(private val callback: ItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Edits made straight to this public list do not notify the adapter; addItems and clear do.
     */
    var workers: ArrayList<WorkerStat> = ArrayList()
    private var showDetails: Boolean = false

    fun addItems(items: ArrayList<WorkerStat>) {
        workers.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        workers.clear()
        notifyDataSetChanged()
    }

    /**
     * Every bind resets the detail area from this flag, so a card opened or closed by tapping
     * returns to this state after scrolling or the next refresh.
     */
    fun setDetails(state: Boolean) {
        showDetails = state
        notifyDataSetChanged()
    }

    /**
     * Both calls pass worker.id and the count shown in the tapped block: allLost for the total
     * block and newLost for the new block.
     */
    interface ItemClickListener {
        fun onLostClientsViewClick(workerId: Int, lostClientsCount: Int)
        fun onNewLostClientsViewClick(workerId: Int, lostClientsCount: Int)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.list_item_retention_worker,
                viewGroup,
                false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount(): Int = workers.size

    inner class ViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ListItemRetentionWorkerBinding.bind(containerView)

        override fun render(pos: Int) {
            with(binding) {
                val worker = workers[pos]

                tvName.text = worker.username
                tvCategory.text = worker.post

                totalVisited.text = worker.visit.all.toString()
                newVisited.text = worker.visit.new.toString()
                totalReturned.text = worker.retention.all.toString()
                newReturned.text = worker.retention.new.toString()
                totalLost.text = worker.allLost.toString()
                newLost.text = worker.newLost.toString()

                newVisitedPercent.text = Extensions.percent(worker.newVisitedPercent)
                totalReturnedPercent.text = Extensions.percent(worker.allRetentionPercent)
                totalLostPercent.text = Extensions.percent(worker.allLostPercent)
                newReturnedPercent.text = Extensions.percent(worker.newRetentionPercent)
                newLostPercent.text = Extensions.percent(worker.newLostPercent)
                tvProgress.text = Extensions.percent(worker.allRetentionPercent)

                // A zero is drawn as progress 1 instead of 0. The outer bar tests the retention
                // count, while the inner bar tests the new-retention percent. For example,
                // retention.all 0 gives 1, but retention.all 5 with allRetentionPercent 0 gives 0.
                if (worker.retention.all == 0) {
                    pbOut.progress = 1
                } else {
                    pbOut.progress = worker.allRetentionPercent
                }

                if (worker.newRetentionPercent == 0) {
                    pbInner.progress = 1
                } else {
                    pbInner.progress = worker.newRetentionPercent
                }

                // Both branches set the visibility of both views because holders are recycled and
                // may still show the other state. Without an image, the badge gets a background
                // from ColorUtils keyed on worker.id and text from
                // FormatUtils.getShortName(worker.username, 2).
                if (worker.image != null) {
                    Glide
                        .with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(worker.image)
                        .into(binding.workerIcon)

                    workerShortName.visibility = View.GONE
                    workerIcon.visibility = View.VISIBLE
                } else {
                    workerShortName.background =
                        ColorUtils.createFixedBackground(worker.id.toLong())
                    workerShortName.text =
                        FormatUtils.getShortName(worker.username, 2)
                    workerIcon.visibility = View.GONE
                    workerShortName.visibility = View.VISIBLE
                }
                detailArea.visibility = if (showDetails) View.VISIBLE else View.GONE
                // These lambdas capture this bind's worker, so they are replaced on every bind.
                // Otherwise a recycled holder would report the previous row's worker.
                rlTotalLost.setOnClickListener {
                    callback.onLostClientsViewClick(worker.id, worker.allLost)
                }
                rlNewTotalLost.setOnClickListener {
                    callback.onNewLostClientsViewClick(worker.id, worker.newLost)
                }

                // Only this view's visibility changes; showDetails is untouched and nothing is
                // notified, so the toggle is lost when the holder is bound again.
                containerView.setOnClickListener {
                    if (detailArea.visibility == View.VISIBLE) {
                        detailArea.visibility = View.GONE
                    } else {
                        detailArea.visibility = View.VISIBLE
                    }
                }
            }
        }

    }
}
