/*
 * Shows CountryUi rows in a RecyclerView and reports a tapped row through the onItemClick callback
 * supplied by the fragment. Lists arrive through submitList, and DiffCallback decides which rows
 * change. Each row shows the country name, plus a check mark when isSelected is true.
 */
package ru.garnetix.beauty.business.feature_address.country_choose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_address.databinding.ListItemChooseCountryBinding

class CountryAdapter(
    private val onItemClick: (CountryUi) -> Unit,
) :
    ListAdapter<CountryUi, CountryAdapter.SourceHolder>(DiffCallback()) {

    class SourceHolder(
        private val binding: ListItemChooseCountryBinding,
        private val onItemClick: (CountryUi) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is replaced on every bind, so a recycled row always reports the item
         * it currently shows.
         */
        fun bind(item: CountryUi) {
            binding.apply {
                countryName.text = item.name
                imageIsSelected.isVisible = item.isSelected
                root.setOnClickListener {
                    onItemClick(item)
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CountryUi>() {
        /**
         * Identity uses full equality, so a row whose name or isSelected changes is treated as one
         * item removed and another inserted, not as an update of the same row.
         */
        override fun areItemsTheSame(oldItem: CountryUi, newItem: CountryUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CountryUi, newItem: CountryUi): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceHolder {
        val binding =
            ListItemChooseCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        // currentList is the list last passed to submitList, once diffing has finished.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

}
