/*
 * Lists the chosen services, and each row holds its own nested MastersAdapter with the masters for
 * that service. A master tap is passed up through onMasterSelected as a service id and a worker
 * id. The remove icon passes the whole ServiceInfo to onRemoveClick. The adapter never edits its
 * own list, so the caller must submit a new list to show either action.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemDetailedServiceBinding

class ServicesMastersAdapter(
        private val onMasterSelected: ((Int, Int) -> Unit),
        private val onRemoveClick: ((ServiceInfo) -> Unit)
) : ListAdapter<ServiceInfo, ServicesMastersAdapter.ServiceHolder>(DiffCallback()) {

    /**
     * Read once, when the adapter is built, and shared by every nested master list.
     */
    private val allWorkers = GlobalScope.workers

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHolder {
        val binding = ListItemDetailedServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceHolder(binding, allWorkers, onMasterSelected, onRemoveClick)
    }

    override fun onBindViewHolder(holder: ServiceHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<ServiceInfo>() {
        override fun areItemsTheSame(oldItem: ServiceInfo, newItem: ServiceInfo) =
                oldItem.serviceId == newItem.serviceId

        override fun areContentsTheSame(oldItem: ServiceInfo, newItem: ServiceInfo) =
                oldItem == newItem
    }

    class ServiceHolder(
            private val binding: ListItemDetailedServiceBinding,
            allWorkers: List<Worker>,
            onMasterSelected: ((Int, Int) -> Unit),
            private val onRemoveClick: ((ServiceInfo) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var item: ServiceInfo

        /**
         * Each holder has one nested adapter, reused across binds. A tap reports the bound service
         * (id 0 if it is null) and shows the tapped master's cost at once, before any new list
         * arrives.
         */
        private val mastersAdapter = MastersAdapter(allWorkers) {
            onMasterSelected.invoke(item.serviceId ?: 0, it.id)
            binding.tvServicePrice.text = it.cost
        }

        init {
            binding.rvMasters.apply {
                adapter = mastersAdapter
                setRecycledViewPool(recycledViewPool)
                setHasFixedSize(true)
                addItemDecoration(
                        GridSpacingItemDecoration(3, 46, false)
                )
            }
            binding.ivRemove.setOnClickListener {
                onRemoveClick.invoke(item)
            }
        }

        fun bind(item: ServiceInfo) {
            this.item = item
            binding.tvNameService.text = item.title
            // The price comes from the selected master, else the first master, else the service's
            // own cost. For example, with masters costing 100 and 200 and only the second
            // selected, it shows 200; with none selected it shows 100; with no masters it shows
            // item.cost.
            val worker = item.masters.find { it.isSelected } ?: item.masters.firstOrNull()
            binding.tvServicePrice.text = worker?.cost ?: item.cost
            mastersAdapter.submitList(item.masters)
        }
    }
}
