/*
 * Shows one row per appointment entry, with the worker's name, post and avatar or initials above a
 * nested, drag-sortable list of that entry's services. Each row holder owns its own inner
 * ServicesAdapter, which is refilled on every bind with the entry's services list and its row
 * position. Dragging a row reorders the entries list in place and reports it through onMove, while
 * dragging a service reorders that entry's services list in place. Button and menu clicks are
 * passed to ServicesClickListener together with the row position. Nothing is shown until
 * setEntries supplies the list.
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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.DragSortAdapter
import ru.garnetix.beauty.business.legacy.adapter.dragadapter.NoForegroundShadowBuilder

class WorkersServicesAdapter(
    private val workers: ArrayList<Worker>,
    private val serviceClick: ServicesClickListener,
    recyclerView: RecyclerView
) : DragSortAdapter(recyclerView) {

    /**
     * Read once when the adapter is built and used only for the currency abbreviation in service
     * rows, so a later change of the checked project is not picked up here.
     */
    private val project: Project = Repository.getInstance().checkedProject
    /**
     * Starts empty, so the item count is zero until setEntries is called.
     */
    private var entries = ArrayList<Entry>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderServiceChoose {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_worker_services, parent, false)
        return ViewHolderServiceChoose(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = entries[position]
        val viewHolder = holder as ViewHolderServiceChoose
        // Linear search by id; when no worker matches, the name is blank, the post is null and the
        // icon falls back to initials with a background built from id 0.
        val worker = workers.find { it.id == entry.workerId }
        viewHolder.workerName.text = worker?.username ?: ""
        viewHolder.workerCategory.text = worker?.post
        setupWorkerIcon(worker, viewHolder)
        viewHolder.adapter.setServices(entry.services)
        viewHolder.adapter.setEntryPosition(position)
        viewHolder.serviceButton.text = if (entry.services.isEmpty()) {
            App.getStr(R.string.to_choose_service)
        } else {
            App.getStr(R.string.change_choice)
        }
        // The drag id is a worker id, matching getItemId, so the row being dragged stays invisible
        // while it is moved and the rest of the rows stay visible.
        viewHolder.itemView.visibility = if (draggingId == entry.workerId.toLong()) {
            View.INVISIBLE
        } else View.VISIBLE
        viewHolder.itemView.postInvalidate()
    }


    private fun setupWorkerIcon(worker: Worker?, viewHolderWorker: ViewHolderServiceChoose) {
        // Only the small image decides whether initials or the icon view is shown, but the medium
        // image is handed to Glide in both cases.
        val small = worker?.image?.small
        if (small == null) {
            viewHolderWorker.shortName.visibility = View.VISIBLE
            viewHolderWorker.workerIcon.visibility = View.GONE
            viewHolderWorker.shortName.text = worker?.shortName
            // The background is derived from the worker id, so the same worker gets the same
            // initials background on every bind.
            viewHolderWorker.shortName.background =
                ColorUtils.createFixedBackground(worker?.id ?: 0)
        } else {
            viewHolderWorker.shortName.visibility = View.GONE
            viewHolderWorker.workerIcon.visibility = View.VISIBLE
        }
        Glide.with(viewHolderWorker.workerIcon.context)
            .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
            .load(worker?.image?.medium)
            .into(viewHolderWorker.workerIcon)
    }

    override fun getItemCount() = entries.size
    /**
     * Returns the index of the first entry whose worker id matches, so duplicate worker ids
     * resolve to the earliest row; an unknown id falls back to position 0.
     */
    override fun getPositionForId(id: Long): Int {
        entries.forEach {
            if (it.workerId.toLong() == id) {
                return entries.indexOf(it)
            }
        }

        return 0
    }

    /**
     * Stable ids are worker ids, which getPositionForId and the dragging check both rely on.
     */
    override fun getItemId(position: Int) = entries[position].workerId.toLong()
    override fun move(from: Int, to: Int): Boolean {
        // Removing before inserting shifts the indices, for example [A,B,C] with move(0,2) becomes
        // [B,C] and then [B,C,A].
        entries.add(to, entries.removeAt(from))
        serviceClick.onMove()
        return true
    }

    fun setEntries(entries: ArrayList<Entry>) {
        // Keeps the caller's list itself rather than a copy, so the reordering done by move
        // changes that same list.
        this.entries = entries
        notifyDataSetChanged()
    }

    /**
     * Inner so that its click handlers can read the current entries and the click listener of the
     * enclosing adapter.
     */
    inner class ViewHolderServiceChoose(adapter: WorkersServicesAdapter, itemView: View) :
        DragSortAdapter.ViewHolder(adapter, itemView) {
        private val dragButton: ImageView = itemView.findViewById(R.id.drag_button)
        val workerIcon: ImageView
        internal val workerName: TextView
        val workerCategory: TextView
        val shortName: TextView
        val serviceButton: TextView
        private val servicesList: RecyclerView
        val adapter: ServicesAdapter

        init {
            workerIcon = itemView.findViewById(R.id.worker_icon)
            workerName = itemView.findViewById(R.id.worker_name)
            workerCategory = itemView.findViewById(R.id.worker_category)
            shortName = itemView.findViewById(R.id.worker_short_name)
            servicesList = itemView.findViewById(R.id.services_list)
            // Created once per holder and reused, with onBindViewHolder swapping in each entry's
            // services.
            this.adapter = ServicesAdapter(servicesList)
            servicesList.adapter = this.adapter
            servicesList.layoutManager = LinearLayoutManager(itemView.context)
            servicesList.itemAnimator = DefaultItemAnimator()
            serviceButton = itemView.findViewById(R.id.change_button)
            serviceButton.setOnClickListener {
                val position = bindingAdapterPosition
                // The position is looked up at click time because rows move by dragging; a holder
                // that is no longer bound gets NO_POSITION and the click is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                serviceClick.onServicesClick(
                    entries[position].workerId,
                    position
                )
            }
            // Dragging starts only from a long press on the handle, so the rest of the row keeps
            // its normal touch behaviour.
            dragButton.setOnLongClickListener {
                startDrag()
                true
            }
        }

        override fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder {
            return NoForegroundShadowBuilder(itemView, touchPoint)
        }
    }

    inner class ServicesAdapter(recyclerView: RecyclerView) : DragSortAdapter(recyclerView) {
        private var services = ArrayList<Service>()
        /**
         * Row position of the owning entry as of the last bind; it is used only as a fallback when
         * reporting menu clicks.
         */
        private var entryPosition: Int = 0
        fun setServices(services: ArrayList<Service>) {
            // Holds the entry's own list, so reordering services changes the Entry directly and
            // the identity lookup in the menu click can find its owner.
            this.services = services
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_service_simple, parent, false)
            return ViewHolderService(this, view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolderService
            val service = services[position]

            viewHolder.serviceName.text = service.title
            viewHolder.serviceInfo.text =
                "${service.realPrice} ${project.currency.abbr} ${DateUtil.getUiTime(service.realTime, false)}"
            viewHolder.itemView.visibility = if (draggingId == services[position].id.toLong()) {
                View.INVISIBLE
            } else View.VISIBLE
        }

        override fun getItemCount() = services.size

        /**
         * Same lookup as the outer adapter: first service with the id, or 0 when none matches.
         */
        override fun getPositionForId(id: Long): Int {
            services.forEach {
                if (it.id.toLong() == id) {
                    return services.indexOf(it)
                }
            }
            return 0
        }

        override fun move(from: Int, to: Int): Boolean {
            // Unlike the outer move, this does not call onMove, so the listener is not told about
            // service reordering.
            services.add(to, services.removeAt(from))
            return true
        }

        override fun getItemId(position: Int) = services[position].id.toLong()

        fun setEntryPosition(entryPosition: Int) {
            this.entryPosition = entryPosition
        }

        inner class ViewHolderService(dragSortAdapter: ServicesAdapter, itemView: View) :
            ViewHolder(dragSortAdapter, itemView) {
            private val dragButton: ImageView = itemView.findViewById(R.id.drag_button)
            val serviceName: TextView
            private val serviceMenu: ImageView
            val serviceInfo: TextView
            override fun getShadowBuilder(
                itemView: View,
                touchPoint: Point
            ): View.DragShadowBuilder {
                return NoForegroundShadowBuilder(itemView, touchPoint)
            }

            init {
                serviceName = itemView.findViewById(R.id.service_name)
                serviceMenu = itemView.findViewById(R.id.service_menu)
                serviceInfo = itemView.findViewById(R.id.service_info)
                serviceMenu.setOnClickListener {
                    // The owning row is found by reference equality on the services list, because
                    // a row drag can shift entries after this adapter was bound and leave
                    // entryPosition out of date; entryPosition is used only when no entry holds
                    // this exact list.
                    serviceClick.onServiceChangeClick(
                        services[bindingAdapterPosition], bindingAdapterPosition,
                        entries.indexOfFirst { it.services === services }.takeIf { it >= 0 }
                            ?: entryPosition
                    )
                }
                // Long press on the handle starts a drag inside this entry's service list only.
                dragButton.setOnLongClickListener {
                    startDrag()
                    true
                }
            }
        }
    }
}
