/*
 * Lists employees who can perform a service. Each row shows the price and duration, the worker's
 * avatar or short name, and a time picker of free slots. setWorkerTimes supplies the rows and
 * currency, while setCurrentDate and reservation only change how rows render at their next bind.
 * When a slot is picked, an internal callback maps the row position back to its WorkerTime. It
 * then reports the date, time, employee id and that worker's services to the
 * SingleTimeChooseListener.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse.WorkerTime
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemWorkerWithTimeBinding
import ru.garnetix.beauty.business.legacy.listener.SingleTimeChooseListener

class AvailableWorkersAdapter(val timeSelectListener: SingleTimeChooseListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var workerTimes: ArrayList<WorkerTime> = ArrayList()

    private var currency: Currency? = null

    private var currentDate: String? = null

    var reservation: Boolean = false

    /**
     * Builds a fresh callback for each bound row. Only onTimeChoose acts; header, add and delete
     * events are ignored.
     */
    private fun createInternalCallback(): TimeChooseListener {
        return object : TimeChooseListener {
            override fun onTimeChoose(date: String, time: String, position: Int) {
                timeSelectListener.onTimeChoose(
                    date, time, workerTimes[position].employeeInfo.id,
                    workerTimes[position].serviceInfo?.workersServices?.values?.let {
                        ArrayList(it)
                    } ?: ArrayList()
                )
            }

            override fun onHeaderClicked(position: Int) {

            }

            override fun onAddClicked(adapterPosition: Int) {

            }

            override fun onDeleteClicked(position: Int) {

            }
        }
    }

    /**
     * Does not refresh the list; rows pick up the date only when they are bound again.
     */
    fun setCurrentDate(currentDate: String?) {
        this.currentDate = currentDate
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.list_item_worker_with_time, viewGroup, false)
        return ViewHolderAvailableWorker(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, i: Int) {
        viewHolder.render(i)
    }

    override fun getItemCount(): Int {
        return workerTimes.size
    }

    /**
     * Keeps the list reference, not a copy. Currency must be non-null by the time rows bind,
     * because render dereferences it with !!.
     */
    fun setWorkerTimes(workerTimeList: ArrayList<WorkerTime>, currencyObj: Currency?) {
        this.currency = currencyObj
        this.workerTimes = workerTimeList
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is reused only for its own position.
        // onCreateViewHolder ignores the value and always inflates the same layout.
        return position
    }

    inner class ViewHolderAvailableWorker(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding: ListItemWorkerWithTimeBinding = ListItemWorkerWithTimeBinding.bind(containerView)

        override fun render(pos: Int) {
            val workerTime = workerTimes[pos]
            val service = workerTime.serviceInfo?.service

            binding.workerArea.visibility = if (reservation) View.GONE else View.VISIBLE
            // A floating-cost service prefixes the price with the "from" string. Otherwise the
            // bare price is used, and a missing service falls back to 0f, shown as "0.0" before
            // the currency abbreviation.
            binding.serviceCost.text = "${
                if (service?.isFloatingCost == true) {
                    "${Beauty.getStr(R.string.from)} ${service.price}"
                } else {
                    service?.price ?: 0f
                }
            } ${currency!!.abbr}"
            binding.serviceTime.text = DateUtil.getUiTime(service?.timeValue ?: 0, true)

            // Without a small avatar URL, the short name stands in for the icon. Glide still runs
            // below with the same, possibly null, URL.
            if (workerTime.employeeInfo.image?.small == null) {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
            } else {
                binding.workerShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            }
            binding.workerShortName.text = workerTime.employeeInfo.shortName
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(workerTime.employeeInfo.image?.small)
                .into(binding.workerIcon)
            binding.workerName.text = workerTime.employeeInfo.name
            with(binding.timeView) {
                // This row's position goes into the time view, so onTimeChoose can index
                // workerTimes with it.
                setAdapterPosition(bindingAdapterPosition)
                setDate(this@AvailableWorkersAdapter.currentDate)
                parseDates(workerTime.time)
                setTimeChooseListener(createInternalCallback())
            }
        }
    }

}
