/*
 * Shows a drag-sortable list of appointment entries. Each row shows the first service of its entry
 * (title, duration, price) above a horizontal strip of the workers who can perform it. The outer
 * adapter owns the entries and a map from service id to worker id to Service. Each row's
 * WorkerIconsAdapter tracks which worker is selected, and the row's time and price come from the
 * map entry for that worker. Tapping an available worker reports it to the listener and rebinds
 * every row; tapping an unavailable one asks for an alert. A long press on the drag handle starts
 * a drag, and move reorders the entries.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList
import java.util.HashMap

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.ServiceWorkerClick
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.DragSortAdapter
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.NoForegroundShadowBuilder

class ServicesWorkerAdapter(
    private val workersList: ArrayList<Worker>,
    recyclerView: RecyclerView,
    private val listener: ServiceWorkerClick
) : DragSortAdapter(recyclerView) {

    /**
     * Rows of the list. Every entry needs at least one service, since services[0] is read for ids,
     * binding and clicks.
     */
    private var entries = arrayListOf<Entry>()
    /**
     * Keyed by service id, then worker id. When it is null or has no match, a row shows a time of
     * 0 and a price of "0.0".
     */
    private var servicesWorkers: HashMap<Int, HashMap<Int, Service>>? = null

    /**
     * Only stores the map, so callers must trigger a rebind themselves.
     */
    fun setServicesWorkers(model: HashMap<Int, HashMap<Int, Service>>?) {
        servicesWorkers = model
    }

    /**
     * Keeps the caller's list instead of copying it, so move also reorders the caller's list. Like
     * setServicesWorkers, it does not notify.
     */
    fun setEntries(entries: ArrayList<Entry>) {
        this.entries = entries
    }

    override fun getItemCount(): Int = entries.size

    /**
     * The stable id is the first service's id, which getPositionForId searches for.
     */
    override fun getItemId(adapterPosition: Int): Long = entries[adapterPosition].services[0].id.toLong()

    /**
     * Linear scan that returns the first entry whose first service has this id, or 0 when none
     * matches.
     */
    override fun getPositionForId(id: Long): Int {
        entries.forEach {
            if (it.services[0].id.toLong() == id) {
                return entries.indexOf(it)
            }
        }
        return 0
    }

    override fun move(fromPosition: Int, toPosition: Int): Boolean {
        // Removing first shifts later indices. For example, [A,B,C] moved from 0 to 2 becomes
        // [B,C] and then [B,C,A].
        entries.add(toPosition, entries.removeAt(fromPosition))
        listener.onMove()
        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolderWorkerChoose
        val service = entries[position].services[0]
        holder.serviceName.text = service.title
        // The worker strip is rebuilt on every bind. setParentPosition keeps the earlier selection
        // only when the holder still shows the same Entry object.
        holder.workersAdapter.apply {
            setWorkers(createServiceWorkers(service))
            setParentPosition(position)
        }
        // selectedPosition is read before the icons rebind, so it holds the selection from a click
        // or an earlier icon bind. With no selection, the entry's own service values are shown.
        if (holder.workersAdapter.selectedPosition == -1) {
            setupServices(holder, service)
        } else {
            // Looks up the service variant for the selected worker. A missing key gives null,
            // which shows zeros.
            val service =
                servicesWorkers?.get(service.id)?.get(holder.workersAdapter.selectedWorkerID)
            setupServices(holder, service)

        }

        // The row being dragged is hidden, so only the drag shadow is visible.
        holder.itemView.visibility =
            if (draggingId == service.id.toLong()) View.INVISIBLE else View.VISIBLE
        holder.itemView.postInvalidate()
    }

    private fun setupServices(workerChoose: ViewHolderWorkerChoose, service: Service?) {

        workerChoose.time.text = DateUtil.getUiTime(service?.realTime ?: 0, false)
        // With no service, the price falls back to 0f, which prints as "0.0".
        workerChoose.cost.text = service?.realPrice?.toString() ?: 0f.toString()

    }

    /**
     * Keeps the order of service.workerIDs and drops any id with no matching worker in
     * workersList.
     */
    private fun createServiceWorkers(service: Service): ArrayList<Worker> {
        val workers = arrayListOf<Worker>()
        service.workerIDs.forEach { workerID ->
            workersList.firstOrNull { it.id == workerID.toInt() }?.let {
                workers.add(it)
            }
        }
        return workers
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_worker_choose_for_services, parent, false)
        return ViewHolderWorkerChoose(view, this)
    }


    /**
     * Holder for one service row, with its own WorkerIconsAdapter for the worker strip.
     */
    inner class ViewHolderWorkerChoose(itemView: View, adapter: DragSortAdapter) :
        ViewHolder(adapter, itemView), View.OnClickListener, View.OnLongClickListener {
        val cost: TextView = itemView.findViewById(R.id.cost)
        val time: TextView = itemView.findViewById(R.id.time)
        val serviceName: TextView = itemView.findViewById(R.id.service_name)
        private val changeService: TextView = itemView.findViewById(R.id.change_button)
        private val workersList: RecyclerView = itemView.findViewById(R.id.workers_icons)
        val workersAdapter = WorkerIconsAdapter()
        /**
         * Only the drag handle starts a drag; a long press elsewhere on the row does nothing.
         */
        private val dragButton: ImageView = itemView.findViewById<ImageView>(R.id.drag_button).apply {
            this.setOnLongClickListener(this@ViewHolderWorkerChoose)
        }

        init {
            changeService.setOnClickListener(this)
            workersList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            workersList.itemAnimator = DefaultItemAnimator()
            workersList.adapter = workersAdapter
        }

        override fun onClick(clickedView: View) {
            // Skips clicks that arrive while the row is not bound to an adapter position.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val service = entries[bindingAdapterPosition].services
            // Passes the service variant for the selected worker. With no selection, the lookup
            // uses worker id 0.
            listener.onServiceChangeClick(
                servicesWorkers?.get(service[0].id)?.get(workersAdapter.selectedWorkerID),
                bindingAdapterPosition
            )
            // Rebinds every row, so all prices and times are read again from the map.
            notifyDataSetChanged()
        }


        override fun onLongClick(clickedView: View): Boolean {
            startDrag()
            return true
        }


        override fun getShadowBuilder(
            itemView: View,
            touchPoint: Point
        ): View.DragShadowBuilder =
            NoForegroundShadowBuilder(itemView, touchPoint)

    }


    /**
     * Worker strip for one row. It reads the outer entries and listener through the inner-class
     * reference.
     */
    inner class WorkerIconsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null until setWorkers is called. getItemCount and onBindViewHolder dereference it with
         * !!.
         */
        private var serviceWorkers: ArrayList<Worker>? = null
        /**
         * Index into serviceWorkers, with -1 meaning no worker is selected.
         */
        var selectedPosition: Int = -1
        private var parentPosition: Int = 0
        /**
         * Remembered by identity to detect when a reused holder shows another entry.
         */
        private var parentEntry: Entry? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_worker_icon, parent, false)
            return ViewHolderWorkerIcon(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ViewHolderWorkerIcon
            val item = serviceWorkers!![position]
            // Unavailable workers are drawn at half opacity but still listed.
            holder.itemView.alpha = if (item.isAvailable) 1f else 0.5f
            // The entry's stored workerId selects that worker when its icon binds, replacing the
            // previous value of selectedPosition.
            if (item.id == entries[parentPosition].workerId) {

                selectedPosition = serviceWorkers!!.indexOf(item)
            }
            holder.workerName.text = item.username
            setupWorkerIcon(item, holder)
            setupSelectedIcon(position, holder)
        }


        private fun setupWorkerIcon(
            worker: Worker,
            viewHolderWorker: ViewHolderWorkerIcon
        ) {
            // With no image, or no small image, the initials are shown on a background coloured by
            // worker id instead of the photo.
            if (worker.image == null) {
                viewHolderWorker.shortName.visibility = View.VISIBLE
                viewHolderWorker.shortName.text = worker.shortName
                viewHolderWorker.shortName.background =
                    ColorUtils.createFixedBackground(worker.id.toLong())
                viewHolderWorker.workerIcon.visibility = View.GONE
            } else {
                if (worker.image?.small == null) {
                    viewHolderWorker.shortName.visibility = View.VISIBLE
                    viewHolderWorker.shortName.text = worker.shortName
                    viewHolderWorker.shortName.background =
                        ColorUtils.createFixedBackground(worker.id.toLong())
                    viewHolderWorker.workerIcon.visibility = View.GONE
                } else {
                    viewHolderWorker.shortName.visibility = View.GONE
                    viewHolderWorker.workerIcon.visibility = View.VISIBLE
                }
                // For any worker with an image, the medium image is loaded and cropped to a circle
                // into the icon view.
                Glide.with(viewHolderWorker.itemView.context)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image!!.medium)
                    .into(viewHolderWorker.workerIcon)

            }
        }

        override fun getItemCount(): Int = serviceWorkers!!.size

        /**
         * Refreshes only this strip, not the outer list.
         */
        fun setWorkers(serviceWorkersArray: ArrayList<Worker>?) {
            serviceWorkers = serviceWorkersArray
            notifyDataSetChanged()
        }

        /**
         * Gives 0 when nothing is selected or when the index is outside the current worker list.
         */
        val selectedWorkerID: Int
            get() = when (selectedPosition) {
                -1 -> 0
                else -> serviceWorkers?.getOrNull(selectedPosition)?.id ?: 0
            }

        fun setParentPosition(parentPosition: Int) {
            this.parentPosition = parentPosition
            val entry = entries[parentPosition]
            // Compares references with !==, so even an equal but distinct Entry object resets the
            // selection.
            if (entry !== parentEntry) {
                // A reused holder showing another entry starts with no worker selected.
                parentEntry = entry
                selectedPosition = -1
            }
        }


        /**
         * Marks the selected worker with a visible background and blue name, and all others with
         * gray text.
         */
        private fun setupSelectedIcon(position: Int, item: ViewHolderWorkerIcon) {
            if (position == selectedPosition) {
                item.background.visibility = View.VISIBLE
                item.workerName.setTextColor(item.itemView.context.getColor(R.color.blue))
            } else {
                item.background.visibility = View.INVISIBLE
                item.workerName.setTextColor(item.itemView.context.getColor(R.color.gray_2))
            }

        }


        inner class ViewHolderWorkerIcon(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val workerIcon: ImageView = itemView.findViewById(R.id.worker_icon)
            val workerName: TextView = itemView.findViewById(R.id.worker_name)
            val shortName: TextView = itemView.findViewById(R.id.worker_short_name)
            val background: View = itemView.findViewById(R.id.background)


            init {
                itemView.setOnClickListener {

                    // Counts as unavailable when the position is stale, because getOrNull returns
                    // null for NO_POSITION.
                    val isAvailable = serviceWorkers?.getOrNull(bindingAdapterPosition)?.isAvailable ?: false
                    if (isAvailable) {
                        // Set before the listener call, so selectedWorkerID already returns the
                        // newly tapped worker.
                        selectedPosition = bindingAdapterPosition
                        listener.onServiceWorkerClick(
                            parentPosition,
                            selectedWorkerID
                        )
                        // refresh the whole services list, not only this worker row
                        this@ServicesWorkerAdapter.notifyDataSetChanged()
                    } else {
                        // For an unavailable worker the listener gets its id to show an alert. A
                        // stale position produces no call.
                        val workerId = serviceWorkers?.getOrNull(bindingAdapterPosition)?.id
                        workerId?.let {
                            listener.openAlert(it)
                        }
                    }
                }
            }
        }
    }
}
