/*
 * Shows client statistics as a grid of category cells and reports the key of a tapped cell to a
 * ClientCategoryClickListener. setData replaces the whole list from ClientStatistic.getItems() and
 * redraws every cell. Each ClientsTypeHolder renders the value, title, color and description of
 * one DescribedValue. It also looks up the same list again on click, so the list and the displayed
 * cells must stay in step.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.client.ClientStatistic
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.GridViewItemClientTypeCountBinding

class ClientGridAdapter(private val clickListener: ClientCategoryClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced as a whole by setData and never changed in place; it starts empty, so the grid is
     * blank until the first setData.
     */
    private var values: ArrayList<DescribedValue> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ClientsTypeHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.grid_view_item_client_type_count,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    fun setData(data: ClientStatistic) {
        values = data.getItems()
        // A full refresh is used because the new list may differ in size and order from the old
        // one.
        notifyDataSetChanged()
    }

    inner class ClientsTypeHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        val binding: GridViewItemClientTypeCountBinding =
            GridViewItemClientTypeCountBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val pos = bindingAdapterPosition
            // Guards against clicks on a holder that is no longer bound, or against a list that
            // shrank after setData but before the grid was relaid out.
            if (pos == RecyclerView.NO_POSITION || pos >= values.size) return
            clickListener.onCategoryClicked(values[pos].key)
        }

        override fun render(pos: Int) {

            val deResult = values[pos]

            binding.value.text = deResult.value.toString()

            // DescribedValue resolves its color, title and description ids in its getters.
            binding.value.setTextColor(deResult.color)

            binding.label.text = deResult.title

            // Only the "blocked" category gets a red label; every other key uses the default text
            // color.
            when (deResult.key) {
                "blocked" -> binding.label.setTextColor(Extensions.getClr(containerView, R.color.red))
                else -> binding.label.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            }
            binding.tvDescription.text = deResult.description
        }
    }
}
