/*
 * Shows the chosen services as a list where each service row holds its own nested grid of masters,
 * and keeps one selected master per service. ServicesMastersAdapter binds each service's title and
 * cost, then hands its masters list to the MastersAdapter owned by that row's ServiceVH.
 * MastersAdapter writes the selection straight onto the isSelected flags of the ServiceInfo.Worker
 * objects it is given. Master names, icons and short names come from the shared
 * GlobalScope.workers list, matched by id. Removal taps are passed to the SimpleItemClickListener
 * with the row position.
 */
package ru.garnetix.beauty.business.module.entry.services.workers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.ListItemDetailedServiceBinding
import ru.garnetix.beauty.business.databinding.ListItemMasterBinding

class ServicesMastersAdapter(val simpleItemClickListener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replacing the list redraws every service row, and each redraw reassigns that service's
     * masters to the row's nested adapter.
     */
    var servicesItems: ArrayList<ServiceInfo> =
        arrayListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read once when the adapter is built, so every master row is matched against the workers list
     * as it stood at that moment.
     */
    private val allWorkers = GlobalScope.workers
    private var currency: String
    init {
        currency = RepositoryImpl.instance.checkedProject.currency.abbr
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_detailed_service, parent, false)
        return ServiceVH(view)
    }

    override fun getItemCount(): Int = servicesItems.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class MastersAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        var workersItems: ArrayList<ServiceInfo.Worker> = arrayListOf()
                @SuppressLint("NotifyDataSetChanged")
                set(value) {
                    field = value
                    // A list is treated as new and unselected when none of its masters has
                    // isSelected set. Reassigning a list in which a master was already picked
                    // keeps that choice rather than forcing the first one.
                    initializeSelectedWorker = value.none { it.isSelected }
                    notifyDataSetChanged()
                }

        /**
         * Set when a list is assigned: true only if no master in it is selected yet, and false
         * after a tap on a master.
         */
        var initializeSelectedWorker = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_master, parent, false)
            return MasterVH(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int {
            return workersItems.size
        }

        inner class MasterVH(override val containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {

            val binding = ListItemMasterBinding.bind(containerView)

            init {
                containerView.setOnClickListener(this)
            }

            /**
             * Each field is reset first because holders are reused: name, tick, image and short
             * name from a previous row must not show through when this row's id has no match.
             */
            override fun render(pos: Int) {
                val workerItem = workersItems[pos]
                binding.tvMasterName.text = ""
                binding.ivChosen.visibility = if (workerItem.isSelected) View.VISIBLE else View.INVISIBLE
                Glide.with(itemView.context).clear(binding.ivMasterImage)
                binding.tvWorkerShortName.visibility = View.GONE
                for (worker in allWorkers) {
                    for (item in workersItems) {
                        // Views are set only when the row's worker id is found in allWorkers. A row
                        // with no match keeps the cleared state set above.
                        if (workerItem.id == worker.id) {
                            worker.username?.let {
                                binding.tvMasterName.text = getUIName(it)
                            }
                            // Auto-selection marks the model itself, not just the view. For a list
                            // of three unselected masters, binding position 0 sets its isSelected
                            // to true, so that master counts as chosen even if the user never
                            // taps.
                            if (initializeSelectedWorker && pos == 0) {
                                binding.ivChosen.visibility = View.VISIBLE
                                workerItem.isSelected = true
                            } else if (workerItem.isSelected) {
                                binding.ivChosen.visibility = View.VISIBLE
                            } else {
                                binding.ivChosen.visibility = View.INVISIBLE
                            }
                            if (!worker.icon.isNullOrEmpty()) {
                                Glide.with(itemView.context)
                                    .load(worker.icon)
                                    .apply(
                                        RequestOptions()
                                            .circleCrop()
                                    )
                                    .into(binding.ivMasterImage)
                            } else {
                                Glide.with(itemView.context).clear(binding.ivMasterImage);
                                binding.tvWorkerShortName.text = worker.shortName
                                binding.ivMasterImage.background =
                                    ColorUtils.createFixedBackground(worker.id)
                            }
                            binding.tvWorkerShortName.visibility =
                                if (worker.icon.isNullOrEmpty()) View.VISIBLE
                                else View.GONE
                        }
                    }
                }
            }

            /**
             * Splits on single spaces and puts each word after the first on its own line. For
             * example, "Anna Ivanova" becomes "Anna\nIvanova". A name without spaces is returned
             * unchanged, and two spaces in a row produce an empty line.
             */
            private fun getUIName(name: String): String {
                val split = name.split(" ")
                return if (split.size > 1) {
                    // Если состоит из нескольких, то разделяем на строки
                    var result = ""
                    split.forEachIndexed { index, s ->
                        var string = s
                        if (index > 0) {
                            // перенос на след. строку
                            string = "\n$string"
                        }
                        result += string
                    }
                    result
                } else {
                    name
                }
            }

            override fun onClick(v: View?) {
                // A holder being removed or not yet laid out has no position, and indexing
                // workersItems with it would fail.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // Clearing the flag stops position 0 from being forced back to selected on the
                // redraw that follows.
                initializeSelectedWorker = false
                when (v?.id) {
                    else -> {
                        workersItems.forEach {
                            // сбрасываем выбранных
                            it.isSelected = false
                        }
                        // находим элемент и отмечаем как выбранный
                        workersItems[bindingAdapterPosition].isSelected = true
                        // A full refresh is needed because the previously ticked row, wherever it
                        // is, must lose its tick.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    inner class ServiceVH(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemDetailedServiceBinding.bind(containerView)
        /**
         * Each service holder owns one masters adapter for its whole life. Later service rows
         * bound to it only swap that adapter's list.
         */
        private var workersAdapter = MastersAdapter()

        init {
            binding.rvMasters.adapter = workersAdapter
            // Added in init, so each nested grid gets the decoration exactly once. Adding it in
            // render would stack one more decoration on every rebind.
            binding.rvMasters.addItemDecoration(
                GridSpacingItemDecoration(3, 46, false)
            )
            binding.ivRemove.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val serviceInfo = servicesItems[pos]
            binding.tvNameService.text = serviceInfo.title
            binding.tvServicePrice.text = serviceInfo.cost.toString()
            // Goes through the workersItems setter, which resets the auto-select flag for this
            // service and redraws its masters.
            workersAdapter.workersItems = serviceInfo.masters
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ivRemove -> {
                    // Only the remove icon is wired to this listener, and it reports the service
                    // row's current position.
                    simpleItemClickListener.onItemClick(v, bindingAdapterPosition)
                }
            }
        }
    }

}
