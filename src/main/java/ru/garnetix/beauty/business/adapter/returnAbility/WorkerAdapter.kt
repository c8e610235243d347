/*
 * Shows one row per ReturnWorker in a RecyclerView, with a name, a photo or short-name badge,
 * visit, return and lost counts with percentages, and two progress bars for the return
 * percentages. The owner fills the list with addItems and empties it with clear, and each call
 * redraws every row. setDetails does the same after setting whether detail areas start open.
 * onBindViewHolder hands the position to the holder's onBind, which reads that worker and the
 * shared showDetails flag. Taps on the two lost-client blocks go out through ItemClickListener
 * with the worker id and the matching lost count.
 */
package ru.garnetix.beauty.business.adapter.returnAbility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.model.returnAbility.ReturnWorker
import ru.garnetix.beauty.business.ui.base.BaseViewHolder
import ru.garnetix.beauty.business.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils

class WorkerAdapter(
        private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Callbacks for the two lost-client blocks; workerId may be null because it is passed straight
     * from ReturnWorker.id.
     */
    interface ItemClickListener{
        fun onLostClientsViewClick(workerId : String?, lostClientsCount : Int)
        fun onNewLostClientsViewClick(workerId : String?, lostClientsCount : Int)
    }
    /**
     * Rows in display order; addItems appends, so two calls without clear in between show the
     * items twice.
     */
    private var workers = arrayListOf<ReturnWorker>()
    /**
     * Default state of every row's detail area, applied on each bind; false hides the details.
     */
    private var showDetails: Boolean = false

    fun addItems(items: ArrayList<ReturnWorker>) {
        workers.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        workers.clear()
        notifyDataSetChanged()
    }

    /**
     * Changing the flag rebinds all rows, which also resets any detail area that was opened or
     * closed by tapping its row.
     */
    fun setDetails(state: Boolean) {
        showDetails = state
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_return_ability_worker, viewGroup, false))
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        baseViewHolder.onBind(position)
    }

    override fun getItemCount() = workers.size

    inner class ViewHolder(view: View) : BaseViewHolder(view) {
        private val name: TextView = itemView.findViewById(R.id.tv_name)
        private val category: TextView = itemView.findViewById(R.id.tv_category)
        private val workerShortName: TextView = itemView.findViewById(R.id.worker_short_name)
        private val workerIcon: ImageView = itemView.findViewById(R.id.worker_icon)
        private val totalVisited: TextView = itemView.findViewById(R.id.total_visited)
        private val totalReturned: TextView = itemView.findViewById(R.id.total_returned)
        private val totalReturnedPercent: TextView = itemView.findViewById(R.id.total_returned_percent)
        private val totalLost: TextView = itemView.findViewById(R.id.total_lost)
        private val totalLostPercent: TextView = itemView.findViewById(R.id.total_lost_percent)
        private val newVisited: TextView = itemView.findViewById(R.id.new_visited)
        private val newVisitedPercent: TextView = itemView.findViewById(R.id.new_visited_percent)
        private val newReturned: TextView = itemView.findViewById(R.id.new_returned)
        private val newReturnedPercent: TextView = itemView.findViewById(R.id.new_returned_percent)
        private val newLost: TextView = itemView.findViewById(R.id.new_lost)
        private val newLostPercent: TextView = itemView.findViewById(R.id.new_lost_percent)
        private val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        private val pbOut: ProgressBar = itemView.findViewById(R.id.pb_out)
        private val pbInner: ProgressBar = itemView.findViewById(R.id.pb_inner)
        private val detailArea: ConstraintLayout = itemView.findViewById(R.id.detail_area)
        private val rlTotalLost: View = itemView.findViewById<RelativeLayout>(R.id.rl_total_lost)
        private val rlNewTotalLost: View = itemView.findViewById<RelativeLayout>(R.id.rl_new_total_lost)

        override fun onBind(position: Int) {
            super.onBind(position)
            // The position indexes workers directly, so the list must not change without a notify
            // call before rows are bound again.
            val worker = workers[position]
            val model = worker.model

            name.text = worker.username
            category.text = worker.post
            totalVisited.text = model.visitAll.toString()
            newVisited.text = model.visitNew.toString()
            totalReturned.text = model.returnAll.toString()
            newReturned.text = model.returnNew.toString()
            totalLost.text = model.totalLost.toString()
            newLost.text = model.newLost.toString()
            newVisitedPercent.text = model.newVisitedPercent.toString() + "%"
            totalReturnedPercent.text = model.totalReturnedPercent.toString() + "%"
            // The two lost percentages are shown exactly as the model gives them, with no "%"
            // appended, unlike the other percentages.
            totalLostPercent.text = model.totalLostPercent
            newReturnedPercent.text = model.newReturnedPercent.toString() + "%"
            newLostPercent.text = model.newLostPercent

            tvProgress.text = model.totalReturnedPercent.toString() + "%"
            // A zero percent sets the bar to 1 rather than 0, so 0% and 1% draw the same bar; for
            // example, totalReturnedPercent 0 shows "0%" as text with progress 1.
            if (model.totalReturnedPercent == 0) {
                pbOut.progress = 1
            } else {
                pbOut.progress = model.totalReturnedPercent
            }

            if (model.newReturnedPercent == 0) {
                pbInner.progress = 1
            } else {
                pbInner.progress = model.newReturnedPercent
            }

            // With an image URL the photo is loaded and the badge hidden; otherwise a
            // two-character short name is shown on a background derived from the numeric id.
            if (worker.image != null) {
                ImageLoader.getInstance().displayImage(worker.image, workerIcon, Beauty.getPhotoOptions())
                workerShortName.visibility = View.GONE
                workerIcon.visibility = View.VISIBLE
            } else {
                // If id is null or not a whole number, the background is set to null.
                workerShortName.background = worker.id?.toLongOrNull()?.let { ColorUtils.createFixedBackground(it) }
                workerShortName.text = FormatUtils.getShortName(worker.username, 2)
                workerIcon.visibility = View.GONE
                workerShortName.visibility = View.VISIBLE
            }

            // Both branches set visibility, because a recycled holder may still carry the state of
            // an earlier row.
            if (showDetails) {
                detailArea.visibility = View.VISIBLE
            } else {
                detailArea.visibility = View.GONE
            }

            // Listeners are set again on each bind so they capture the current worker and not a
            // recycled row's worker.
            rlTotalLost.setOnClickListener {
                itemClickListener.onLostClientsViewClick(worker.id, model.totalLost)
            }

            rlNewTotalLost.setOnClickListener {
                itemClickListener.onNewLostClientsViewClick(worker.id, model.newLost)
            }

            // Tapping the item toggles its detail area
            itemView.setOnClickListener { v ->
                val detailArea = v.findViewById<ConstraintLayout>(R.id.detail_area)
                // The toggle changes only the view, not showDetails, so the next bind of this row
                // restores the adapter-wide state.
                if (detailArea.visibility == View.VISIBLE) {
                    v.findViewById<ConstraintLayout>(R.id.detail_area).visibility = View.GONE
                } else {
                    v.findViewById<ConstraintLayout>(R.id.detail_area).visibility = View.VISIBLE
                }
            }
        }


    }
}
