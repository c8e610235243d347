/*
 * Shows CityUi items in a RecyclerView list, each row with its name and a mark shown only for
 * selected items. Tapping a row passes that row's CityUi to the callback given at construction.
 * Submitted lists are diffed with DiffCallback.
 */
package ru.garnetix.beauty.business.feature_address.city_choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_address.databinding.ListItemCityBinding

internal class CityAdapter(private val onItemClick: (CityUi) -> Unit) :
    ListAdapter<CityUi, CityAdapter.SourceHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceHolder {
        val binding =
            ListItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class SourceHolder(
        private val binding: ListItemCityBinding,
        private val onItemClick: (CityUi) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CityUi) {
            binding.cityName.text = item.name

            // GONE lets unselected rows take no space for the mark.
            binding.imageIsSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE

            // The listener is reset on every bind, so a recycled row reports the item now bound to
            // it.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CityUi>() {
        override fun areItemsTheSame(oldItem: CityUi, newItem: CityUi): Boolean {
            // Identity is full data-class equality, so a city whose isSelected flag changes counts
            // as one item removed and another added, not as an update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CityUi, newItem: CityUi): Boolean {
            // This is reached only for equal items, so it returns true.
            return oldItem == newItem
        }
    }

}
