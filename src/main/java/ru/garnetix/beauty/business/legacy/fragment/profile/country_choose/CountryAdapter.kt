/*
 * Shows countries in a RecyclerView, each row with its name and a mark that appears only on the
 * selected one, and passes the tapped CountryUi to the constructor's callback. ListAdapter diffs
 * each submitted list with DiffCallback.
 */
package ru.garnetix.beauty.business.legacy.fragment.profile.country_choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.legacy.databinding.ListItemChooseCountryBinding

class CountryAdapter(
    private val onItemClick: (CountryUi) -> Unit
) : ListAdapter<CountryUi, CountryAdapter.SourceHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceHolder {
        val binding = ListItemChooseCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SourceHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SourceHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Both checks use data-class equality over iso, name and isSelected, so an item whose
     * selection flips counts as a different item and is animated as a removal plus an insertion
     * rather than a change.
     */
    class DiffCallback : DiffUtil.ItemCallback<CountryUi>() {
        override fun areItemsTheSame(oldItem: CountryUi, newItem: CountryUi): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CountryUi, newItem: CountryUi): Boolean {
            return oldItem == newItem
        }
    }

    class SourceHolder(
        private val binding: ListItemChooseCountryBinding,
        private val onItemClick: (CountryUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CountryUi) {
            binding.countryName.text = item.name
            // Both branches are needed because holders are reused, so a row that showed a selected
            // country must hide the mark again.
            binding.imageIsSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }
}
