/*
 * Renders region names as rows and reports taps to the listener by position. The list is swapped
 * as a whole through items, and each row reads its name from that list when bound. The listener
 * decides what a position means.
 */
package ru.garnetix.beauty.business.feature_address.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.databinding.ListItemCityBinding

class RegionAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    var items = arrayListOf<Region>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_city, parent, false)
        return RegionVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inner so that render can read the adapter's current items.
     */
    inner class RegionVH(override val containerView: View) :
        BaseViewHolder(containerView),
        View.OnClickListener {

        val binding = ListItemCityBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.cityName.text = items[pos].name
            // The selection marker in this row layout is always hidden here.
            binding.imageIsSelected.visibility = View.GONE
        }

        override fun onClick(v: View) {
            // During layout changes this can be RecyclerView.NO_POSITION (-1), so the listener
            // must bounds-check it.
            listener.onItemClick(v, bindingAdapterPosition)
        }
    }

}
