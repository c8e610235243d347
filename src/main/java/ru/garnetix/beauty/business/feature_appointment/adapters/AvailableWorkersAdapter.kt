/*
 * Renders one row per worker with the service price, the duration, the worker's photo or short
 * name, and a time picker view for the current date. Picking a time in a row goes through an
 * internal TimeChooseListener, which looks up that row's worker id and service list in workerTimes
 * and forwards them to the SingleTimeChooseListener given to the constructor. setWorkerTimes
 * replaces the whole list and the currency and redraws every row, while setCurrentDate and
 * reservation only affect rows bound afterwards.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemWorkerWithTimeBinding

class AvailableWorkersAdapter(
    val timeSelectListener: SingleTimeChooseListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var workerTimes: ArrayList<ServiceTimeResponse.WorkerTime> = arrayListOf()
    private var currency: Currency? = null

    private var currentDate: String? = null
    var reservation = false

    private fun createInternalCallback(): TimeChooseListener {
        return object : TimeChooseListener {
            /**
             * position is used as an index into workerTimes, so it must be the row position;
             * render gives each time view its bindingAdapterPosition for this purpose.
             */
            override fun onTimeChoose(date: String?, time: String, position: Int) {
                val id = workerTimes[position].employeeInfo.id
                val serviceInfo = workerTimes[position].serviceInfo
                // A null serviceInfo or a null map yields an empty list; otherwise the values of
                // workersServices are copied into a new list before being passed on.
                val services: List<Service> = ArrayList(
                    serviceInfo?.workersServices?.values ?: mutableListOf()
                )
                timeSelectListener.onTimeChoose(date, time, id, ArrayList(services))
            }

            /**
             * Only the time choice is forwarded; the other callbacks are left empty.
             */
            override fun onAddClicked(adapterPosition: Int) {}

            override fun onDeleteClicked(position: Int) {}

            override fun onHeaderClicked(position: Int) {}

            override fun onOpenSettings(position: Int) {}
        }
    }

    fun setCurrentDate(currentDate: String?) {
        this.currentDate = currentDate
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_worker_with_time, viewGroup, false)
        return ViewHolderAvailableWorker(v)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    override fun getItemCount(): Int {
        return workerTimes.size
    }

    fun setWorkerTimes(workerTimeList: ArrayList<ServiceTimeResponse.WorkerTime>, currencyObj: Currency?) {
        currency = currencyObj
        workerTimes = workerTimeList
        notifyDataSetChanged()
    }

    /**
     * Returning the position makes every row its own view type, so a holder is never reused for a
     * different position.
     */
    override fun getItemViewType(position: Int): Int = position

    inner class ViewHolderAvailableWorker(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemWorkerWithTimeBinding.bind(containerView)
        override fun render(pos: Int) {
            val timeModel = workerTimes[pos]
            val service = timeModel.serviceInfo?.service
            val workerArea = binding.workerArea
            // In reservation mode the worker area is hidden.
            workerArea.visibility = if (!reservation) View.VISIBLE else View.GONE

            val serviceCost = binding.serviceCost
            // Example: a floating cost with price 1500.0 shows the from string, then 1500.0 and
            // the currency abbreviation; a fixed cost with a null price, or no service at all,
            // shows 0.0. The currency must already be set through setWorkerTimes, since it is read
            // with !!.
            serviceCost.text = when {
                service?.isFloatingCost == true -> "${App.getStr(R.string.from)} ${service.price.toString()}"
                service != null -> service.price ?: 0.0f
                else -> 0.0f
            }.toString() + " " + currency!!.abbr

            // A missing service passes 0 as the duration.
            binding.serviceTime.text = DateUtil.getUiTime(service?.timeValue ?: 0, true)

            //inits worker icon or init short name
            if (timeModel.employeeInfo.image?.small == null) {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
            } else {
                binding.workerShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            }

            binding.workerShortName.text = timeModel.employeeInfo.getShortName()

            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(timeModel.employeeInfo.image?.small).into(binding.workerIcon)

            binding.workerName.text = timeModel.employeeInfo.name

            // The row position and the date are set before the worker's times are parsed, and a
            // new internal callback is attached on every bind.
            binding.timeView.setAdapterPosition(bindingAdapterPosition)
            binding.timeView.date = currentDate
            binding.timeView.parseDates(timeModel.time)
            binding.timeView.setTimeChooseListener(createInternalCallback())
        }
    }
}
