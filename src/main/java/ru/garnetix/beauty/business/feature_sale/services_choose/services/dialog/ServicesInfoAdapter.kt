/*
 * Lists services in a plain RecyclerView. Each row shows the name, the cost in the checked
 * project's currency, the duration and a delete button. setData swaps the backing list and redraws
 * every row. Delete taps go to the supplied listener along with the holder's current adapter
 * position.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.databinding.ListItemActionServiceBinding
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_sale.R

class ServicesInfoAdapter(
    private val removeListener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * setData assigns the caller's list itself here, so later changes the caller makes to that
     * list appear on the next bind.
     */
    private var services: ArrayList<Service> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ServiceInfoTypeHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_action_service, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return services.size
    }

    /**
     * A null list keeps the current items but still triggers a full redraw.
     */
    fun setData(arrayList: ArrayList<Service>?) {
        if (arrayList != null) {
            this.services = arrayList
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the from string plus a space for floating prices, otherwise an empty string. For
     * example, a floating price with discountCost 300 shows the prefix, then 300, then the
     * currency abbreviation.
     */
    private fun makeFloatingPrefix(floating: Boolean): String {
        return if (floating) App.getStr(R.string.from) + " " else ""
    }

    inner class ServiceInfoTypeHolder(override val containerView: View) :
        BaseViewHolder(containerView),
        View.OnClickListener {
        val binding: ListItemActionServiceBinding = ListItemActionServiceBinding.bind(containerView)
        override fun render(pos: Int) {
            val item = services[pos]
            binding.serviceName.text = item.title
            // The cost shown is discountCost, not the base cost; the old-cost area and discount
            // label are hidden on every bind.
            binding.serviceCost.text = ("${makeFloatingPrefix(item.isFloatingCost)}${item.discountCost} ${
                Repository.getInstance().checkedProject.currency.abbr
            }")
            binding.serviceTime.text =
                item.time?.let { DateUtil.getUiTime(it.value, true) }
            binding.oldCostArea.visibility = View.GONE
            binding.discountText.visibility = View.GONE
        }

        /**
         * The listener is attached once per holder. onClick reads bindingAdapterPosition at tap
         * time, so the position it reports stays correct after items shift.
         */
        init {
            binding.deleteButton.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (view.id == R.id.delete_button) {
                removeListener.onItemClick(view, bindingAdapterPosition)
            }
        }
    }
}
