/*
 * Shows one page per date, where each page asks the view model for the available worker times on
 * that date and lists them through an AvailableWorkersAdapter. setModel supplies the dates, the
 * entry and the reservation flag. Binding a page passes the flag and the date to its inner
 * adapter, then starts a query. Because holders are recycled, each query remembers its date, and
 * results for any other date are dropped. When a request fails, the page shows a retry button that
 * runs the query again.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.RecyclerPagerAdapter
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse.WorkerTime
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.R

class ScheduleFragmentsAdapter(
    private val listener: SingleTimeChooseListener,
    val viewModel: BlankViewModel,
    val workerId: Int) : RecyclerPagerAdapter<ScheduleFragmentsAdapter.ScheduleHolder>() {

    /**
     * Read once when the adapter is built; only its currency is used, and it is passed to each
     * inner adapter with the loaded times.
     */
    private val project = Repository.getInstance().checkedProject
    private var reservation = false
    private var dates: ArrayList<String> = arrayListOf()
    private var entry: Entry? = null

    /**
     * ViewHolder страницы с расписанием на одну дату из списка dates.
     *
     * Доступное время загружается методом query и выводится при помощи AvailableWorkersAdapter.
     *
     * @see AvailableWorkersAdapter
     */

    inner class ScheduleHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView), View.OnClickListener{

        val adapter = AvailableWorkersAdapter(listener)
        private var workerTimes: ArrayList<WorkerTime> = arrayListOf()
        private var currentDate: String? = null

        private val errorView: View
        private val availableWorkers: RecyclerView

        init {
            itemView.findViewById<View>(R.id.retry_button).setOnClickListener(this)
            // The flag is read when the holder is created, and onBindViewHolder sets it again, so
            // a later setModel change also reaches recycled holders.
            adapter.reservation = reservation

            errorView = itemView.findViewById(R.id.error_view)
            availableWorkers = itemView.findViewById(R.id.available_workers_list)
            availableWorkers.applyClipToPadding()
            availableWorkers.adapter = adapter
        }

        override fun onClick(view: View) {
            errorView.visibility = View.GONE
            // Hides the error view before reloading the date at this holder's current position.
            query(adapterPosition)
        }

        /**
         * Загружает через репозиторий модели доступное время на указанную дату.
         * При пустом ответе показывает ошибку о пустом расписании, при сбое запроса - экран ошибки.
         * @param position [Int] - позиция текущей даты из списка dates
         */

        fun query(position: Int) {
            val date = dates[position]
            // Lets the callbacks below recognise stale replies: a holder bound to date A and then
            // rebound to B ignores A's reply, because A != currentDate.
            currentDate = date

            viewModel.safeApiCall({
                // Without an entry, the request goes out with an empty service list and an entryId
                // of 0.
                val request = ServiceTimeRequest(
                    date = date,
                    services = entry?.services ?: arrayListOf(),
                    workerID = workerId,
                    entryId = entry?.id ?: 0.toLong(),
                    reservation = reservation
                )

                viewModel.repository.apiGetTimeList(request)
            }, {
                viewModel.runOnUi {
                    // Drops replies for a date this holder no longer shows.
                    if (date != currentDate) return@runOnUi
                    availableWorkers.visibility = View.VISIBLE
                    workerTimes.clear()

                    // The list is replaced by the response data, and setupError then decides
                    // whether the empty-schedule message is shown.
                    workerTimes = it.data as ArrayList<WorkerTime>
                    setupError(workerTimes)
                    adapter.setWorkerTimes(workerTimes, project.currency)
                }
            }, {
                // Shows the loading error with its retry button, but only while the holder still
                // shows the date that failed.
                if (date == currentDate) {
                    itemView.findViewById<View>(R.id.retry_button)?.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.error_message)?.text = App.getStr(R.string.error_loading)
                    errorView.visibility = View.VISIBLE
                }
            })
        }

        /**
         * Показывает ошибку о пустом расписании, если список пуст, иначе скрывает её
         * @param array [ArrayList] of [WorkerTime] - время рабочих
         */

        private fun setupError(array: ArrayList<WorkerTime>) {

            // An empty schedule shows the error view with its own text and no retry button.
            // Otherwise the retry button and the loading-error text are restored for a later
            // failure, and the view is hidden.
            if (array.isEmpty()) {
                itemView.findViewById<View>(R.id.error_view)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.error_message)?.text = App.getStr(R.string.empty_schedule_error)
                itemView.findViewById<View>(R.id.retry_button)?.visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.retry_button)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.error_message)?.text = App.getStr(R.string.error_loading)
                itemView.findViewById<View>(R.id.error_view)?.visibility = View.GONE
            }
        }
    }

    /**
     * Left empty: this adapter needs no extra work when its pager reports a changed item.
     */
    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder) {}

    /**
     * Передает список дат, запись и признак резервирования, используемые в query
     * @see ScheduleHolder.query
     */

    fun setModel(datesArray: ArrayList<String>, entryInstance: Entry?, reservation: Boolean) {
        dates = datesArray
        entry = entryInstance
        this.reservation = reservation
        // Rebinds the pages, so each visible page queries its date again with the new entry and
        // flag.
        notifyDataSetChanged()
    }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_choose_time, parent, false)
        return ScheduleHolder(view)
    }

    /**
     * The flag and the date are set on the inner adapter before the query, so the loaded times use
     * the current values.
     */
    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        holder.adapter.reservation = reservation
        holder.adapter.setCurrentDate(dates[position])
        holder.query(position)
    }
}
