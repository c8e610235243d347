/*
 * Shows a list of services as rows with a name, a cost with currency and a duration, and reports
 * taps on a row's delete button to the listener passed in. setData replaces the list as a whole,
 * and each row holder reads its item from that shared list by position when it is bound.
 */
package ru.garnetix.beauty.business.module.entry.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.databinding.ListItemActionServiceBinding

class ServicesInfoAdapter(
    private val removeListener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * setData keeps the passed list by reference and does not copy it.
     */
    private var services: ArrayList<Service> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_action_service, parent, false)
        return ServiceInfoTypeHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return services.size
    }

    fun setData(services: ArrayList<Service>?) {
        // A null list keeps the previous items, but the whole list is still redrawn.
        services?.let { this.services = it }
        notifyDataSetChanged()
    }

    inner class ServiceInfoTypeHolder(
        override val containerView: View,
    ) : BaseViewHolder(containerView), View.OnClickListener {


        val binding = ListItemActionServiceBinding.bind(containerView)

        override fun onClick(v: View) {
            when (v.id) {
                // Reports the row's current adapter position, not the position it was first
                // rendered at.
                R.id.delete_button -> removeListener.onItemClick(
                    v,
                    bindingAdapterPosition
                )
            }
        }

        init {
            binding.deleteButton.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val service = services[pos]
            binding.serviceName.text = service.title
            // Shows discountCost with the checked project's currency abbreviation, and puts the
            // "from" text in front when the cost is floating.
            binding.serviceCost.text =
                "${makeFloatingPrefix(service.isFloatingCost)}${service.discountCost} ${
                    RepositoryImpl.getInstance().checkedProject.currency.abbr
                }"
            // The text is left null when the service has no time.
            binding.serviceTime.text = service.time?.let {
                DateUtil.getUiTime(
                    it.value, true
                )
            }
            // The old cost and the discount label are hidden for every row.
            binding.oldCostArea.visibility = View.GONE
            binding.discountText.visibility = View.GONE
        }
    }

    private fun makeFloatingPrefix(isFloat: Boolean): String {
        return if (isFloat) "${Beauty.getStr(R.string.from)} " else ""
    }
}
