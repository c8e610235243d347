/*
 * Shows RoleParams rows in a RecyclerView, each with its name and a description built from the
 * shared currentParams. A new list goes in through the roleParams setter, which hands it to
 * ListAdapter for diffing. Each holder reads currentList and currentParams when it binds, and
 * reports a click to callback with its adapter position. Changing currentParams alone does not
 * rebind rows that are already shown.
 */
package ru.garnetix.beauty.business.feature_permission.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.RoleParams
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemPermissionAdditionalBinding

class CustomRolesAdapter(val callback: SimpleItemClickListener) :
    ListAdapter<RoleParams, BaseViewHolder>(
        DiffCallback()
    ) {

    /**
     * Every row reads this when it is bound. Reassigning it or mutating it does not refresh rows
     * already on screen, so it should be set before a list is submitted.
     */
    var currentParams = arrayListOf<DefaultParams>()
    // The value is only passed on to the list, the backing field is never written.
    var roleParams: ArrayList<RoleParams>? = null
        set(value) {
            submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return RoleHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_permission_additional, parent, false))
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) { holder.render(position) }

    class DiffCallback : DiffUtil.ItemCallback<RoleParams>() {
        /**
         * Identity is full equality, so a row whose fields change is diffed as a removal plus an
         * insertion rather than as an in-place change.
         */
        override fun areItemsTheSame(oldItem: RoleParams, newItem: RoleParams) = oldItem == newItem
        override fun areContentsTheSame(oldItem: RoleParams, newItem: RoleParams) = oldItem == newItem
    }

    inner class RoleHolder(private val container: View) : BaseViewHolder(container) {

        override val containerView get() = container

        private val binding = ListItemPermissionAdditionalBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // While a row is being removed or is not yet laid out, its position is
                // NO_POSITION, and the guard keeps that value from reaching callback.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            binding.tvAdditionalName.text = currentList[pos].name
            binding.tvAdditionalDescription.text = currentList[pos].getDescription(currentParams)
            // The description view is hidden when getDescription returns an empty string.
            binding.tvAdditionalDescription.isVisible = currentList[pos].getDescription(currentParams).isNotEmpty()
            // Only the first row has no divider: position 0 hides it, while positions 1 and up
            // show it.
            binding.vDivider.isVisible = pos != 0
        }
    }
}
