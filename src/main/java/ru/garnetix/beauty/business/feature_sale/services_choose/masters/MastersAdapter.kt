/*
 * Shows the masters offered for one service as a selectable list. Each row is a
 * ServiceInfo.Worker, but its name and photo come from the Worker in allWorkers with the same id.
 * ListAdapter diffs each submitted list through DiffCallback, and a row tap passes that row's item
 * to onMasterSelected. The adapter never changes the selection itself, so the tick moves only when
 * a new list with different isSelected flags is submitted.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_sale.databinding.ListItemMasterBinding

class MastersAdapter(
        private val allWorkers: List<Worker>,
        private val onMasterSelected: ((ServiceInfo.Worker) -> Unit)
) : ListAdapter<ServiceInfo.Worker, MastersAdapter.MasterHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MasterHolder {
        val binding = ListItemMasterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MasterHolder(binding, allWorkers, onMasterSelected)
    }

    override fun onBindViewHolder(holder: MasterHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are matched by id, so a new selection or cost for the same master updates that row in
     * place instead of replacing it; content equality relies on the equals of ServiceInfo.Worker.
     */
    class DiffCallback : DiffUtil.ItemCallback<ServiceInfo.Worker>() {
        override fun areItemsTheSame(oldItem: ServiceInfo.Worker, newItem: ServiceInfo.Worker) =
                oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ServiceInfo.Worker, newItem: ServiceInfo.Worker) =
                oldItem == newItem
    }

    class MasterHolder(
            private val binding: ListItemMasterBinding,
            private val allWorkers: List<Worker>,
            private val onMasterSelected: ((ServiceInfo.Worker) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on every bind, so the click listener registered once in init reports whichever
         * master this recycled view currently shows.
         */
        private lateinit var item: ServiceInfo.Worker

        init {
            binding.root.setOnClickListener {
                onMasterSelected.invoke(item)
            }
        }

        fun bind(item: ServiceInfo.Worker) {
            this.item = item
            // A linear search on every bind; a master whose id is missing from allWorkers gets the
            // blank row set in the else branch below.
            val worker = allWorkers.firstOrNull { it.id == item.id }
            if (worker != null) {
                binding.tvMasterName.text = worker.username?.let { getUIName(it) } ?: ""
                if (!worker.icon.isNullOrEmpty()) {
                    Glide.with(binding.root.context)
                            .load(worker.icon)
                            .apply(RequestOptions().circleCrop())
                            .into(binding.ivMasterImage)
                    binding.tvWorkerShortName.visibility = View.GONE
                } else {
                    // Cancels any earlier Glide load into this recycled view, so another master's
                    // photo cannot land on top of the initials.
                    Glide.with(binding.root.context).clear(binding.ivMasterImage)
                    binding.tvWorkerShortName.text = worker.shortName
                    binding.ivMasterImage.background =
                            ColorUtils.createFixedBackground(worker.id)
                    binding.tvWorkerShortName.visibility = View.VISIBLE
                }
            } else {
                binding.tvMasterName.text = ""
                Glide.with(binding.root.context).clear(binding.ivMasterImage)
                binding.tvWorkerShortName.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the tick's space reserved in the layout whether or
            // not the row is selected.
            binding.ivChosen.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Puts each space-separated word on its own line, so "First Last" becomes "First\nLast"; a
         * single word is returned unchanged.
         */
        private fun getUIName(name: String): String {
            val list = name.split(" ")
            return if (list.size > 1)
                list.joinToString("\n")
            else
                name
        }
    }
}
