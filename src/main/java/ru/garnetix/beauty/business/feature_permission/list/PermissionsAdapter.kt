/*
 * Shows Permission entries as RecyclerView rows and reports taps to the callback. setItems swaps
 * the data, and each bind passes the position to the ViewHolder's render. render styles the card
 * by its place in the list, finds the role text by id, loads the avatar with Glide and formats the
 * last-visit label. Label colors compare visit times with a timestamp taken when the adapter is
 * created.
 */
package ru.garnetix.beauty.business.feature_permission.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_permission.R
import ru.garnetix.beauty.business.feature_permission.databinding.ListItemPermissionBinding

class PermissionsAdapter(val callback: PermissionsFragment.PermissionItemListener) : RecyclerView.Adapter<BaseViewHolder>() {

    private var roles: List<Role> = ArrayList()
    private var items = ArrayList<Permission>()

    /**
     * Taken once, so visit colors are measured against adapter creation, not bind time.
     */
    private val currentTime = Calendar.getInstance().timeInMillis

    /**
     * Copies the permissions but keeps the roles list as passed; every visible row is rebound.
     */
    fun setItems(permissions: List<Permission>, roles: List<Role>) {
        this.items = ArrayList(permissions)
        this.roles = roles
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_permission, viewGroup, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemPermissionBinding.bind(containerView)

        /**
         * Captured before any recolor, so the empty-visit branch can restore the original colors
         * on a recycled holder.
         */
        private val defaultVisitColors = binding.tvLastVisitTime.textColors

        init {
            containerView.setOnClickListener {
                // Skips taps while the holder has no adapter position, where indexing items would
                // fail.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) callback.onPermissionClick(items[bindingAdapterPosition])
            }
        }

        override fun render(pos: Int) {
            val permission = items[bindingAdapterPosition]

            // A single item gets the plain background; otherwise the first row is rounded on top,
            // the last on the bottom, and middle rows use the dialog background.
            binding.cardView.setBackgroundResource(
                when {
                    items.size == 1 -> R.drawable.background_item_clicked
                    pos == 0 -> R.drawable.background_rounded_top
                    pos == items.size - 1 -> R.drawable.background_rounded_bottom
                    else -> R.drawable.background_item_clicked_on_dialog
                }
            )
            binding.cardView.setTint(R.color.color_card)

            val showDivider = if (pos == 0) {
                0
            } else {
                1
            }
            binding.vSeparator.visibility = if (showDivider != 0) View.VISIBLE else View.GONE

            binding.tvName.text = permission.name
            binding.tvPhone.text = permission.uIPhone

            // Cleared first so a recycled row keeps no old role; if several roles match, the last
            // one wins.
            binding.tvRole.text = ""
            for (role in roles) {
                if (role.id == permission.roleId) {
                    binding.tvRole.text = role.value
                }
            }

            Glide.with(containerView)
                    .load(permission.icon)
                    .apply(RequestOptions.circleCropTransform().error(R.drawable.ic_user_ava))
                    .into(binding.ivAvatar)

            // Status id 3 overrides visit data with gray not-registered text and no icon.
            if (permission.statusId == 3) {
                binding.tvLastVisitTime.setText(R.string.permission_not_registered)
                binding.tvLastVisitTime.setTextColor(App.getClr(R.color.gray_2))
                binding.tvLastVisitTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                // No visit source shows a dash in default colors; each branch sets text, color and
                // icon since holders are reused.
                if (TextUtils.isEmpty(permission.sourceVisited)) {
                    binding.tvLastVisitTime.text = "—"
                    binding.tvLastVisitTime.setTextColor(defaultVisitColors)
                    binding.tvLastVisitTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    binding.tvLastVisitTime.text = DateUtil.createUIDateYY(permission.timeVisitedInMillis)
                    binding.tvLastVisitTime.setTextColor(getTextColor(permission.timeVisitedInMillis))

                    // Only the exact strings ANDROID and IOS get their own icons; any other source
                    // gets the PC icon.
                    when (permission.sourceVisited) {
                        "ANDROID" -> {
                            binding.tvLastVisitTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_android, 0, 0, 0)
                        }
                        "IOS" -> {
                            binding.tvLastVisitTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ios, 0, 0, 0)
                        }
                        else -> {
                            binding.tvLastVisitTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pc, 0, 0, 0)
                        }
                    }
                }
            }
        }

        /**
         * 86_400_000 ms is one day: visits from one day ago up to currentTime are green, those
         * between one and three days ago are yellow, and the rest are red, so two days back is
         * yellow and exactly three days back is red.
         */
        private fun getTextColor(date: Long): Int {
            return when {
                date >= currentTime - 86_400_000 && date < currentTime -> App.getClr(R.color.green)
                date > currentTime - 86_400_000 * 3 && date < currentTime - 86_400_000 -> App.getClr(R.color.yellow)
                else -> App.getClr(R.color.red)
            }
        }
    }
}
