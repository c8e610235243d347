/*
 * Shows workers as rows with a name and a check box and keeps a single selection among them.
 * setItems replaces the list and redraws every row, and setCheckedWorker names a worker to
 * preselect. While a row is bound, render matches that worker by id and moves the selection onto
 * its row. A tap updates the selection fields shared by all holders and reports the worker and its
 * new checked state to the listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter.workers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.legacy.databinding.ListItemServiceFilterBinding

class WorkerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    interface WorkerClickListener{
        fun onItemChecked(worker: Worker, isChecked: Boolean)
    }

    private val mItems = mutableListOf<Worker>()

    private var workerClickListener : WorkerClickListener? = null
    /**
     * Worker matched by id in render; set from outside by setCheckedWorker and from inside by
     * taps.
     */
    private var checkedWorker : Worker? = null
    /**
     * Adapter position of the selected row, or -1 when no row is selected.
     */
    private var lastCheckedPos = -1
    /**
     * Box view holding the selection, kept so a tap on another row can uncheck it without
     * rebinding; render drops it once the view is recycled for a different row.
     */
    private var lastChecked : CheckBox? = null

    fun setItems(workers: List<Worker>){
        mItems.clear()
        mItems.addAll(workers)
        // lastCheckedPos is not reset here, so it keeps pointing at a position in the new list
        // until render matches checkedWorker.
        notifyDataSetChanged()
    }

    fun setWorkerClickListener(workerClickListener: WorkerClickListener?){
        this.workerClickListener = workerClickListener
    }

    fun setCheckedWorker(worker: Worker?){
        this.checkedWorker = worker
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_service_filter, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView){
        val binding = ListItemServiceFilterBinding.bind(containerView)

        init {
            binding.cbFilter.setOnClickListener {
                // Position is read at click time so it matches the row this recycled view shows
                // now.
                val checkedWorker = mItems[bindingAdapterPosition]

                // Single selection: tapping the checked row clears it, otherwise the previous box is unchecked
                when (lastCheckedPos) {
                    // With lastCheckedPos 2, a tap on row 2 clears the selection, while a tap on
                    // row 5 unchecks row 2's box and makes 5 the selected row.
                    bindingAdapterPosition -> {
                        lastCheckedPos = -1
                        lastChecked = null
                    }
                    else -> {
                        lastChecked?.isChecked = false
                        lastChecked = binding.cbFilter
                        lastCheckedPos = bindingAdapterPosition
                    }
                }
                // A tap that unchecks the box clears it, so a rebind does not check it again.
                this@WorkerAdapter.checkedWorker = if (binding.cbFilter.isChecked) checkedWorker else null
                // The box has already toggled itself when this runs, so isChecked is the state
                // after the tap.
                workerClickListener?.onItemChecked(checkedWorker, binding.cbFilter.isChecked)
            }
        }

        override fun render(pos: Int) {
            val worker = mItems[pos]
            binding.tvName.text = worker.username
            // The stored position decides first; if this reused box was the remembered one but now
            // shows another row, it is forgotten so a later tap does not uncheck the wrong row.
            val isSelected = pos == lastCheckedPos
            binding.cbFilter.isChecked = isSelected
            if (isSelected) lastChecked = binding.cbFilter
            else if (lastChecked === binding.cbFilter) lastChecked = null
            // An id match overrides the position check, so a worker preselected through
            // setCheckedWorker takes the selection the first time its row is bound.
            if (checkedWorker != null && worker.id == checkedWorker!!.id){
                binding.cbFilter.isChecked = true
                lastChecked = binding.cbFilter
                lastCheckedPos = pos
            }
        }
    }
}
