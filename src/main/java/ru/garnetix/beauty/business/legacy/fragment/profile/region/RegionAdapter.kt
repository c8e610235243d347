/*
 * Shows regions as rows of names and reports each row tap, by adapter position, to a
 * SimpleItemClickListener. Assigning items swaps the list and refreshes every row. RegionVH is an
 * inner class, so each holder reads the adapter's current items when it renders.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.network.entity.response.Region
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemCityBinding

class RegionAdapter(private val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list runs this setter and notifyDataSetChanged. Adding to or removing
     * from the current ArrayList in place leaves the shown rows stale until something else
     * refreshes them.
     */
    var items: ArrayList<Region> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType is ignored, so every row inflates the same list_item_city layout and becomes a
     * RegionVH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_city, parent, false)
        return RegionVH(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class RegionVH(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemCityBinding.bind(containerView)

        init {
            // The listener is set once per holder for its whole life. Holders get rebound to other
            // items, so the position is read when the row is tapped, not captured at bind time.
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.cityName.text = items[pos].name
        }

        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
        // changing; such taps are not passed on.
        override fun onClick(v: View) {
            val pos = bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemClick(v, pos)
        }


    }
}
