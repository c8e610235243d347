/*
 * Shows a two-level list: each outer row displays one service's title and cost, and a nested grid
 * lists the masters who can perform it. Tapping a master in the grid writes the choice into the
 * `isSelected` flags of that service's `ServiceInfo.Worker` objects, and the fragment reads those
 * flags later. Names, photos and short names for the masters come from `allWorkers`, matched by
 * id. Taps on a row's remove icon go to the injected `SimpleItemClickListener` with the row
 * position. Assigning either list property redraws every row of its adapter.
 */
package ru.garnetix.beauty.business.feature_services.workers.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.ListItemDetailedServiceBinding
import ru.garnetix.beauty.business.feature_services.databinding.ListItemMasterBinding

class ServicesMastersAdapter(
    val simpleItemClickListener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assignment triggers the redraw, because the setter runs on assignment and not when the
     * current list is mutated in place.
     */
    var servicesItems: ArrayList<ServiceInfo> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var allWorkers = arrayListOf<Worker>()
    private var currency: String?

    init {
        // Both values are read once, when the adapter is built. If `GlobalScope.workers` is later
        // reassigned, this adapter does not pick up the new list.
        allWorkers = GlobalScope.workers
        currency = Repository.getInstance().checkedProject.currency.abbr
    }

    /**
     * Each service row owns its own `MastersAdapter`, so the master selections of different
     * services never mix.
     */
    inner class ServiceVH(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {

        val binding: ListItemDetailedServiceBinding by lazy {
            ListItemDetailedServiceBinding.bind(
                                containerView
            )
        }
        private var workersAdapter: MastersAdapter = MastersAdapter()

        override fun render(pos: Int) {
            val x = servicesItems[pos]
            binding.tvNameService.text = x.title
            binding.tvServicePrice.text = x.cost.toString()
            // The service's masters list is handed over by reference, so selection flags set in
            // the nested adapter land in the `ServiceInfo` objects held by `servicesItems`.
            workersAdapter.workersItems = x.masters
        }

        /**
         * The nested adapter and the spacing decoration are attached once per holder here. Adding
         * the decoration in `render` would stack extra spacing each time a recycled row is
         * rebound.
         */
        init {
            binding.rvMasters.adapter = workersAdapter
            binding.rvMasters.addItemDecoration(GridSpacingItemDecoration(3, 46, false))
            binding.ivRemove.setOnClickListener(this)
        }

        /**
         * Only the remove icon is wired to this listener. The listener receives the row position
         * within this adapter.
         */
        override fun onClick(v: View?) {
            if (v?.id == R.id.ivRemove)
                simpleItemClickListener.onItemClick(v, bindingAdapterPosition)
        }
    }

    inner class MastersAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        var workersItems: ArrayList<ServiceInfo.Worker> = arrayListOf()
            set(value) {
                field = value
                // For example, flags [false, true] give false, so the existing choice stays. Flags
                // [false, false] give true, so the row at position 0 becomes selected when it is
                // bound.
                initializeSelectedWorker = value.none { it.isSelected }
                notifyDataSetChanged()
            }
        /**
         * Set when a list is assigned: true only if no master in it is selected yet, and false
         * after a tap on a master. While true, the row at position 0 is marked selected on every bind.
         */
        var initializeSelectedWorker = true

        inner class MasterVH(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

            val binding: ListItemMasterBinding by lazy { ListItemMasterBinding.bind(
                    containerView) }

            init {
                containerView.setOnClickListener(this)
            }

            /**
             * Recycled holders still show the previous row's data, so the name, check mark, image
             * and short name are reset before the lookup.
             */
            override fun render(pos: Int) {
                val worker = workersItems[pos]
                binding.tvMasterName.text = ""
                binding.ivChosen.visibility = if (worker.isSelected) View.VISIBLE else View.INVISIBLE
                Glide.with(itemView.context).clear(binding.ivMasterImage)
                binding.tvWorkerShortName.visibility = View.GONE
                for (base in allWorkers) {
                    for (i in workersItems) {
                        // Names, photos and colours come from the allWorkers entry with the same
                        // id. A row with no match keeps the cleared state set above.
                        if (worker.id == base.id) {
                            base.username?.let { binding.tvMasterName.text = getUIName(it) }

                            // The first master is preselected until the user picks one
                            if (initializeSelectedWorker && pos == 0) {
                                binding.ivChosen.visibility = View.VISIBLE
                                // This writes into the data itself. The first master therefore
                                // counts as chosen for the fragment even if the user never taps.
                                worker.isSelected = true
                            } else if (worker.isSelected) {
                                binding.ivChosen.visibility = View.VISIBLE
                            } else {
                                binding.ivChosen.visibility = View.INVISIBLE
                            }

                            // A photo is loaded as a circle. Without one, the short name is shown
                            // over a background colour that `ColorUtils` derives from the worker
                            // id.
                            if (!base.icon.isNullOrEmpty()) {
                                Glide.with(itemView.context).load(base.icon)
                                    .apply(RequestOptions().circleCrop()).into(binding.ivMasterImage)
                            } else {
                                Glide.with(itemView.context).clear(binding.ivMasterImage)
                                binding.tvWorkerShortName.text = base.shortName
                                binding.ivMasterImage.background =
                                    ColorUtils.createFixedBackground(base.id)
                            }
                            binding.tvWorkerShortName.visibility =
                                if (base.icon.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            /**
             * Puts each space-separated word on its own line, so "Anna Maria Lee" becomes
             * "Anna\nMaria\nLee". A single word is returned unchanged.
             */
            private fun getUIName(name: String): String {
                val splited = name.split(" ")
                if (splited.size > 1) {
                    var newName = ""
                    splited.forEachIndexed { index, s ->
                        newName += if (index > 0) "\n$s" else s
                    }
                    return newName
                }
                return name
            }

            override fun onClick(v: View) {
                // The position is `NO_POSITION` while the row is being removed or the data is
                // being reset, so the tap is ignored then.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // Turning this off stops position 0 from being forced back to selected on later
                // binds.
                initializeSelectedWorker = false
                // Clearing every flag first leaves exactly one selected master. For example,
                // tapping position 2 gives [false, false, true].
                workersItems.forEach { it.isSelected = false }
                workersItems[bindingAdapterPosition].isSelected = true
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return MasterVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_master,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int = workersItems.size

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ServiceVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_detailed_service,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = servicesItems.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }
}
