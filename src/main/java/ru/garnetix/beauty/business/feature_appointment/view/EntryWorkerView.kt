/*
 * Shows the workers of an appointment entry as a vertical list of names with round thumbnails,
 * along with a date line for the entry. Each setData overload looks up worker ids in a given
 * worker list and drops any id it cannot find. It hands the result to the inner adapter and
 * formats the entry's time span. For freelancers the adapter keeps whatever list it already had.
 * The adapter stores the list it is given, and its view holders read that list at bind time.
 */
package ru.garnetix.beauty.business.feature_appointment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.ListItemSimpleWorkerBinding
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R

class EntryWorkerView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private val adapter = WorkersIconAdapter()
    private val date: TextView

    init {
        // Inflating with attachToRoot set to true makes the layout's views children of this frame,
        // so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_entry_info, this, true)
        findViewById<RecyclerView>(R.id.workers).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EntryWorkerView.adapter
        }

        date = findViewById(R.id.worker_date)
    }


    fun setData(entry: MultiEntry, workersList: ArrayList<Worker>, isFreelancer: Boolean) {
        val workers = ArrayList<Worker>()
        // There is one lookup per entry, so a worker shared by two entries appears twice.
        for (e in entry.entries) {
            val worker = BusinessUtils.findWorkerByID(e.workerId, workersList)
            worker?.run { workers.add(this) }
        }
        if (!isFreelancer)
            adapter.setWorkerList(workers)
        date.text =
            if (entry.timeBegin == 0L)
                ""
            else DateUtil.formatDateForEntry(
                entry.timeBegin,
                entry.getTimeEnd(),
                entry.getLength()
            )
    }

    fun setData(entry: Entry?, workersList: ArrayList<Worker>?, isFreelancer: Boolean) {

        val workers = ArrayList<Worker>()
        // A null entry looks up worker id 0, and a null list becomes an empty one.
        val worker = BusinessUtils.findWorkerByID(entry?.workerId ?: 0, workersList ?: ArrayList())
        worker?.run { workers.add(this) }
        if (!isFreelancer)
            adapter.setWorkerList(workers)
        // When entry is null, the safe call gives null, which does not equal 0L, so the formatter
        // still runs with all zeros.
        date.text = if (entry?.timeBegin == 0L) "" else DateUtil.formatDateForEntry(
            entry?.timeBegin ?: 0L,
            entry?.timeEnd ?: 0L,
            entry?.calculateLength() ?: 0
        )
    }

    class WorkersIconAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        private var workerList = arrayListOf<Worker>()

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder = WorkerViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_simple_worker, viewGroup, false)
        )


        override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
            viewHolder.render(position)
        }

        override fun getItemCount() = workerList.size

        fun setWorkerList(workerList: ArrayList<Worker>) {
            // The caller's list is kept by reference, and notifyDataSetChanged rebinds every row.
            this.workerList = workerList
            notifyDataSetChanged()
        }

        /**
         * Because the holder is inner, it reads the adapter's current workerList on each render.
         */
        inner class WorkerViewHolder(override val containerView: View) :
            BaseViewHolder(containerView) {
            val binding = ListItemSimpleWorkerBinding.bind(containerView)
            override fun render(pos: Int) {
                binding.workerName.text = workerList[pos].username
                // Glide ties the request to containerView and crops the worker's small image into
                // a circle.
                Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(workerList[pos].image?.small)
                    .into(binding.workerIcon)
            }
        }
    }
}
