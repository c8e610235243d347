/*
 * A compound view that shows the workers of an appointment as a vertical list of avatar-and-name
 * rows, plus a formatted time line. Both setData overloads resolve worker IDs against the supplied
 * list and pass the matches to the inner adapter unless the freelancer flag is set; then they
 * write the date text. The adapter holds the list, and its view holder reads from it by position.
 */
package ru.garnetix.beauty.business.common.view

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

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.ListItemSimpleWorkerBinding
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Вью с информацией о мастерах записи
 */
class EntryWorkerView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    /**
     * Created at construction so init can attach it to the RecyclerView.
     */
    private val adapter: WorkersIconAdapter = WorkersIconAdapter()
    private val date: TextView

    init {
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.view_entry_info, this, true)

        // Rows stack vertically, one per matched worker.
        view.findViewById<RecyclerView>(R.id.workers)
                .also { it.layoutManager = LinearLayoutManager(context) }
                .also { it.adapter = adapter }

        date = view.findViewById(R.id.worker_date)
    }

    /**
     * Заполнение данных для мультизаписи
     * @param entry - объект текущей мультизаписи
     * @param workersList - лист с рабочими
     * @param isFreelancer - флаг фрилансера
     */
    fun setData(entry: MultiEntry, workersList: ArrayList<Worker>, isFreelancer: Boolean) {
        val workers: ArrayList<Worker> = ArrayList()
        // One lookup per sub-entry. IDs not found in workersList are skipped, and a worker named
        // in several sub-entries is added once per sub-entry.
        for (item in entry.entries) {
            BusinessUtils
                    .findWorkerByID(item.workerId, workersList)
                    ?.let { workers.add(it) }
        }

        // With isFreelancer true, the adapter keeps whatever list it showed before.
        if (!isFreelancer) {
            adapter.setWorkerList(workers)
        }

        // A timeBegin of 0 leaves the date blank; otherwise begin, end and length are formatted
        // together.
        date.text = if (entry.timeBegin == 0L) ""
            else DateUtil.formatDateForEntry(entry.timeBegin, entry.getTimeEnd(), entry.getLength())
    }

    /**
     * Заполнение данных
     * @param entry - объект текущей записи
     * @param workersList - лист с рабочими
     * @param isFreelancer - флаг фрилансера
     */
    fun setData(entry: Entry?, workersList: ArrayList<Worker>?, isFreelancer: Boolean) {
        val workers: ArrayList<Worker> = ArrayList()
        // A null entry falls back to ID 0, and a null list falls back to an empty list.
        BusinessUtils
                .findWorkerByID(entry?.workerId ?: 0, workersList ?: ArrayList())
                ?.let { workers.add(it) }

        if (!isFreelancer) {
            adapter.setWorkerList(workers)
        }

        // Unlike the multi-entry overload, a null entry is not blanked here: it is still formatted
        // with begin, end and length all set to 0.
        date.text = if (entry != null && entry.timeBegin == 0L) ""
            else DateUtil.formatDateForEntry(entry?.timeBegin ?: 0L, entry?.timeEnd ?: 0L, entry?.calculateLength() ?: 0)
    }

    /**
     * Keeps the worker list and binds each row to the worker at its position.
     */
    class WorkersIconAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        private var workerList: ArrayList<Worker> = ArrayList()

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
            val layoutInflater = LayoutInflater.from(viewGroup.context)
            val view = layoutInflater.inflate(R.layout.list_item_simple_worker, viewGroup, false)
            return WorkerViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: BaseViewHolder, i: Int) {
            // The holder reads workerList directly, so it always shows the latest list set.
            viewHolder.render(i)
        }

        override fun getItemCount(): Int {
            return workerList.size
        }

        /*
        Замена данных
         */
        fun setWorkerList(workerList: ArrayList<Worker>) {
            // The caller's list is kept by reference, not copied, so later changes to it show up
            // after the next notify.
            this.workerList = workerList
            // Every row is rebound; no item-level diff is computed.
            notifyDataSetChanged()
        }

        inner class WorkerViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
            val binding = ListItemSimpleWorkerBinding.bind(this.containerView)

            override fun render(pos: Int) {
                binding.workerName.text = workerList[pos].username

                binding.workerIcon.run {
                    // Each avatar is loaded with a circle crop from the worker's small image.
                    Glide.with(containerView)
                            .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                            .load(workerList[pos].image?.small)
                            .into(this)
                }
            }
        }
    }
}
