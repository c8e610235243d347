/*
 * Shows one page per date string, each listing the times a given worker has free on that day. Each
 * page holder owns its own AvailableWorkersAdapter. On every bind the holder asks the repository,
 * through the view model, for that date's time list, built from the entry's services and id, the
 * worker id and the reservation flag. There are no pages until setModel supplies the dates.
 * Replies apply only to the date the holder still shows, and a failed or empty reply turns the
 * page into its error view, whose retry button repeats the query.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.RecyclerPagerAdapter
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.data.network.entity.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.listener.SingleTimeChooseListener

class ScheduleFragmentsAdapter(
        private val listener: SingleTimeChooseListener,
        val viewModel: BlankViewModel,
        val workerId: Int
) : RecyclerPagerAdapter<ScheduleFragmentsAdapter.ScheduleHolder>() {
    private var entry: Entry? = null
    private var reservation = false
    /**
     * One string per page. getItemCount, binding and query all index into this list, and only
     * setModel replaces it, redrawing every page.
     */
    private var dates = ArrayList<String>()
    /**
     * Read once when the adapter is built; its currency goes to each page's inner adapter along
     * with the times.
     */
    private val project: Project = RepositoryImpl.instance.checkedProject

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val inflate: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_choose_time, parent, false)
        return ScheduleHolder(inflate)
    }

    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        // Every bind starts a fresh request, so scrolling back to a page fetches its times again
        // instead of reusing earlier ones.
        holder.adapter.setCurrentDate(dates[position])
        holder.query(position)
    }

    override fun onNotifyItemChanged(viewHolder: ViewHolder) {}

    /**
     * Keeps the caller's list itself, not a copy. A null entryInstance makes query send an empty
     * service list and id 0.
     */
    fun setModel(datesArray: ArrayList<String>, entryInstance: Entry?, reservation: Boolean) {
        this.dates = datesArray
        this.entry = entryInstance
        this.reservation = reservation
        notifyDataSetChanged()
    }

    inner class ScheduleHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {
        /**
         * Each holder gets its own inner adapter, so pages never share time lists.
         */
        val adapter = AvailableWorkersAdapter(listener)
        private val errorView: View
        private val availableWorkers: RecyclerView
        private var workerTimes = ArrayList<ServiceTimeResponse.WorkerTime>()
        /**
         * The date this holder was last asked to load; reply callbacks compare against it.
         */
        private var boundDate: String? = null

        init {
            itemView.findViewById<View>(R.id.retry_button).setOnClickListener(this)
            // The reservation flag is read only when the holder is created, so a later setModel
            // with another flag does not reach holders that already exist.
            adapter.setReservation(reservation)
            errorView = itemView.findViewById(R.id.error_view)
            availableWorkers = itemView.findViewById(R.id.available_workers_list)
            availableWorkers.adapter = adapter
        }

        /**
         * Hides the error view and repeats the request for the page this holder shows now.
         */
        override fun onClick(view: View) {
            errorView.visibility = View.GONE
            query(adapterPosition)
        }

        fun query(position: Int) {
            val date = dates[position]
            boundDate = date
            val single = viewModel.repository.apiGetTimeList(ServiceTimeRequest(date,
                    entry?.services ?: ArrayList(),
                    workerId,
                    entry?.id ?: 0L, reservation
            ))
            // Both callbacks capture this call's date. If the holder has since been rebound,
            // boundDate differs and the late reply is dropped: a holder bound to date A and then
            // to B ignores A's result. The second callback shows the error view under the same
            // check.
            viewModel.executeQuery(single,
                    Consumer
                    { e: ServiceTimeResponse ->
                        if (boundDate != date) return@Consumer
                        // An error reply leaves the previous list in place and only reveals the
                        // error view with its retry button.
                        if (e.isError) {
                            errorView.visibility = View.VISIBLE
                            return@Consumer
                        }
                        availableWorkers.visibility = View.VISIBLE
                        workerTimes.clear()
                        workerTimes = e.data as ArrayList<ServiceTimeResponse.WorkerTime>
                        // Called before the list is handed on: with no times, the error view
                        // becomes the empty-schedule notice without a retry button; otherwise the
                        // view is reset for a later load error.
                        setupError(workerTimes)
                        adapter.setWorkerTimes(workerTimes, project.currency)
                    },
                    Consumer { if (boundDate == date) errorView.visibility = View.VISIBLE })
        }

        // Shows the empty-schedule message when no times came back, otherwise resets the error view to the loading-error state.
        private fun setupError(workerTimes: ArrayList<ServiceTimeResponse.WorkerTime>) {
            // Looks the views up again by id; error_view is the same view the errorView field
            // holds.
            if (workerTimes.isEmpty()) {
                itemView.findViewById<View>(R.id.error_view)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.error_message)?.text = Beauty.getStr(R.string.empty_schedule_error)
                itemView.findViewById<View>(R.id.retry_button)?.visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.retry_button)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.error_message)?.text = Beauty.getStr(R.string.error_loading)
                itemView.findViewById<View>(R.id.error_view)?.visibility = View.GONE
            }
        }
    }
}
