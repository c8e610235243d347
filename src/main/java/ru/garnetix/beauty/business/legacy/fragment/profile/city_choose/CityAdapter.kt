/*
 * Shows CityUi items in a RecyclerView as a name plus a selection icon, and hands the clicked item
 * to the callback passed in. ListAdapter diffs each submitted list against the previous one with
 * DiffCallback. SourceHolder binds one item at a time.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.city_choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.legacy.databinding.ListItemCityBinding

class CityAdapter(private val onItemClick: (CityUi) -> Unit) :
    ListAdapter<CityUi, CityAdapter.SourceHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityAdapter.SourceHolder {
        val binding = ListItemCityBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SourceHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: CityAdapter.SourceHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        // Same count ListAdapter already keeps for the list it was last given.
        return currentList.size
    }

    class DiffCallback : DiffUtil.ItemCallback<CityUi>() {
        override fun areItemsTheSame(oldItem: CityUi, newItem: CityUi): Boolean {
            // Identity compares every field, not id, so a city whose isSelected flips is treated
            // as a removed item plus a new one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CityUi, newItem: CityUi): Boolean {
            return oldItem == newItem
        }
    }

    class SourceHolder(
        private val binding: ListItemCityBinding,
        private val onItemClick: (CityUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root){

        fun bind(item: CityUi){
            binding.cityName.text = item.name
            // GONE also removes the icon's space from the row.
            binding.imageIsSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // The listener is set again on each bind, so a recycled holder reports the item it now
            // shows.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
