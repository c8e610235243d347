/*
 * Shows a single-choice list of roles with radio buttons. The tapped position is stored in
 * mLastCheckedPosition, the callback is told, and the whole list is redrawn so only that row shows
 * as checked. Rows whose usedAccess is 0 cannot be tapped, are drawn grey and have no separator.
 */
package ru.garnetix.beauty.business.feature_permission.edit.roles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemRoleBinding

class RolesAdapter(
    val callback: SimpleItemClickListener,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning copies the items into the list already held and redraws every row; the list object
     * itself is never replaced.
     */
    var mRoles = arrayListOf<Role>()
        set(values) {
            field.clear()
            field.addAll(values)
            notifyDataSetChanged()
        }

    /**
     * -1 means nothing is selected yet. It is set either by a click or by the first pre-checked
     * role that gets rendered.
     */
    private var mLastCheckedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_role, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Rendering is left to the holder, which looks up the role by bindingAdapterPosition.
        holder.render(position)

    }

    override fun getItemCount(): Int {
        return mRoles.size
    }

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding: ListItemRoleBinding = ListItemRoleBinding.bind(containerView)

        init {
            containerView.setOnClickListener { view ->
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                mLastCheckedPosition = bindingAdapterPosition
                callback.onItemClick(view, bindingAdapterPosition)
                // A full redraw is needed so the row that was checked before clears its radio
                // button.
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            val role: Role = mRoles[bindingAdapterPosition]
            binding.vSeparator.visibility = if (pos == 0) View.GONE else View.VISIBLE
            binding.tvName.text = role.value
            binding.tvDescription.text = role.description
            // A pre-checked role is consumed once and becomes the remembered selection
            if (role.isChecked) {
                role.isChecked = false
                // Only the first pre-checked row rendered is taken. Clearing the flag keeps a
                // later rebind from taking the selection back after the user picks another row.
                if (mLastCheckedPosition == -1) mLastCheckedPosition = bindingAdapterPosition
            }
            binding.rbGroup.isChecked = mLastCheckedPosition == bindingAdapterPosition
            // Setting this after the click listener was added means rows with usedAccess 0 do not
            // react to taps, so they cannot be chosen by a click.
            containerView.isClickable = role.usedAccess != 0
            // This replaces the visibility set a few lines above, and also hides the separator on
            // rows that cannot be used.
            binding.vSeparator.visibility =
                if (pos == 0 || role.usedAccess == 0) View.GONE else View.VISIBLE
            if (role.usedAccess != 0) {
                containerView.setBackgroundColor(
                    containerView.getClr(R.color.white_or_gray_06)
                )
            } else {
                containerView.setBackgroundColor(
                    containerView.getClr(R.color.gray_7)
                )
            }
        }
    }
}
