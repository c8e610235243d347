/*
 * Shows bonus programs as a checkbox list where at most one row stays selected, and reports each
 * selection change to the dialog's callback. The click listener and render share two pieces of
 * state: lastCheckedPos, the selected position, and lastChecked, the CheckBox currently showing
 * that selection. The click listener updates this state directly, and render rebuilds each
 * recycled row from it. render also applies a bonus program filter saved in
 * ServicesPreferencesImpl and reports that row as checked.
 */
package ru.garnetix.beauty.business.feature_bonuses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemFilterBonusBinding
import ru.garnetix.beauty.business.feature_bonuses.filter.BonusProgramDialog

class BonusProgramAdapter(
    val callback: BonusProgramDialog.BonusProgramClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val mItems = mutableListOf<BonusProgram>()
    /**
     * A value of -1 means nothing is selected; render compares each bound position against this
     * value.
     */
    private var lastCheckedPos = -1

    /**
     * Holds the selected row's CheckBox so a click on another row can uncheck it without
     * rebinding; render clears it when that view is reused for a different row.
     */
    private var lastChecked: CheckBox? = null

    inner class ViewHolder(override val containerView: View)
        : BaseViewHolder(containerView) {

        val binding =  ListItemFilterBonusBinding.bind(containerView)

        init {
            // Only one program can stay checked: unchecks the previous box or clears the selection
            binding.cbFilter.setOnClickListener {
                val item = mItems[bindingAdapterPosition]

                // The CheckBox has already toggled itself when this runs. For example, with row 2
                // selected and row 5 tapped, row 2's box is unchecked and the position becomes 5;
                // tapping row 5 again leaves its box unchecked and resets the state to -1.
                if (lastCheckedPos != bindingAdapterPosition) {
                    if (lastChecked != null) lastChecked?.isChecked = false
                    lastChecked = binding.cbFilter
                    lastCheckedPos = bindingAdapterPosition
                } else {
                    lastCheckedPos = -1
                    lastChecked = null
                }

                // Sends the box's state after the tap's own toggle: true when a row is newly
                // selected, false when the selected row is tapped again.
                callback.onItemChecked(item.id, item.name, binding.cbFilter.isChecked)
            }
        }

        override fun render(position: Int) {
            val item = mItems[position]
            binding.tvName.text = item.name

            // Holders are recycled, so the check state is set from lastCheckedPos on every bind
            // instead of being left over from an earlier row.
            val isSelected = position == lastCheckedPos
            binding.cbFilter.isChecked = isSelected
            if (isSelected) lastChecked = binding.cbFilter
            else if (lastChecked === binding.cbFilter) lastChecked = null

            val itemId = item.id
            // The saved filter overrides the stored selection. Each time the matching row is
            // bound, it is checked again and the callback fires with true again.
            val bonusProgramFilterId = ServicesPreferencesImpl.getInstance().bonusProgramFilterId

            if (bonusProgramFilterId != null && itemId == bonusProgramFilterId) {
                binding.cbFilter.isChecked = true
                lastChecked = binding.cbFilter
                lastCheckedPos = position
                callback.onItemChecked(item.id, item.name, true)
            }
        }

    }

    /**
     * Copies the given elements into the adapter's own list and redraws every row; the selection
     * state is left as it was.
     */
    fun setItems(categories: List<BonusProgram>) {
        mItems.clear()
        mItems.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val binding = ListItemFilterBonusBinding.inflate(layoutInflater, viewGroup, false)
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)
    override fun getItemCount() = mItems.size

}
