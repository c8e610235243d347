/*
 * Binds Client items into list rows and sends taps to a ClientClickCallback. Each ViewHolderClient
 * fills its row in setupClientHolder, which calls helpers for visit counts and the birthday badge.
 * The birthday path counts the days until this year's birthday and picks a today, tomorrow or
 * plain-date style. Selection is kept by the base RecyclerArrayAdapter and keyed by client id as a
 * Long. Checkbox taps toggle it and send the whole selected list to the callback. The chooseMode
 * and showPopup flags are only read at bind time, so rows must be rebound after either flag
 * changes.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.Calendar

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.databinding.ListItemClientBinding
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_clients.R

class ClientAdapter(private val listener: ClientClickCallback) :
    RecyclerArrayAdapter<Client, BaseViewHolder>() {
    /**
     * When true, rows show a checkbox for selection instead of the action menu icon.
     */
    var chooseMode = false
    /**
     * Allows the action menu icon, but only while chooseMode is off.
     */
    var showPopup = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderClient(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_client, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * After the base clears the selection, the callback gets an empty list so listeners drop their
     * selection state too.
     */
    override fun clearSelection() {
        super.clearSelection()
        listener.onItemChecked(arrayListOf())
    }

    /**
     * Every row reports header id 0 and no header holder is created, so the list has no section
     * headers.
     */
    override fun getHeaderId(position: Int): Long {
        return 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

    }

    /**
     * Registers itself as the click handler for the whole row, the menu icon and the checkbox, and
     * tells them apart by view identity in onClick.
     */
    inner class ViewHolderClient(override val containerView: View) : BaseViewHolder(
        containerView
    ), View.OnClickListener {

        val binding = ListItemClientBinding.bind(containerView)
        override fun render(pos: Int) {
            setupClientHolder(items[pos])
        }

        private fun setupClientHolder(client: Client) {
            binding.tvClientImage.text = FormatUtils.getShortName(client.fullName, 2)
            // The background is built from the client id alone, so it does not depend on the name
            // or the row position.
            binding.tvClientImage.background = ColorUtils.createFixedBackground(client.id)
            binding.tvName.text = client.fullName
            // The safe-call chain leaves the text null when the client has no phone.
            binding.tvPhone.text =
                client.phone?.toPhoneUi()?.fullPhone
            setupVisits(client)
            binding.tvIsInBlacklist.visibility =
                if (client.blocked) View.VISIBLE else View.GONE
            // The flag is cleared after playing, so rebinding the same client does not replay the
            // highlight.
            if (client.isHighlighted) {
                BusinessUtils.playAnimatedHighlight(containerView, 2000)
                client.isHighlighted = false
            }
            setupBirthDay(client)
            // Either the loaded avatar or the text placeholder is shown, never both.
            if (client.icon != null) {
                Glide.with(itemView.context).applyDefaultRequestOptions(RequestOptions.circleCropTransform()).load(client.icon).into(binding.avatar)
                binding.avatar.visibility = View.VISIBLE
                binding.tvClientImage.visibility = View.GONE
            } else {
                binding.tvClientImage.visibility = View.VISIBLE
                binding.avatar.visibility = View.GONE
            }

            binding.ivActionMenu.visibility = if (chooseMode) View.GONE else View.VISIBLE
            binding.checkbox.visibility = if (chooseMode) View.VISIBLE else View.GONE
            // This overrides the assignment two lines above, so the menu icon is visible only when
            // showPopup is set and chooseMode is off.
            binding.ivActionMenu.visibility = if (showPopup && !chooseMode) View.VISIBLE else View.GONE
            // Checked state is looked up by client id, so it stays correct when rows move or are
            // recycled.
            binding.checkbox.isChecked = isSelected(client.id.toLong())
        }

        private fun setupBirthDay(client: Client) {
            // A null, empty or whitespace-only birthday hides the badge and skips the date
            // arithmetic.
            if (client.birthDay?.trim().isNullOrEmpty()) {
                binding.birthday.visibility = View.GONE
                return
            } else {
                binding.birthday.visibility = View.VISIBLE
                val todayDate = Calendar.getInstance()
                val birthDate = Calendar.getInstance()
                birthDate.timeInMillis = DateUtil.getMillis(client.birthDay)
                // приводим год рождения к текущему
                birthDate.set(Calendar.YEAR, todayDate.get(Calendar.YEAR))

                // A negative result means the birthday has already passed this year.
                var diffDays: Int =
                    birthDate.get(Calendar.DAY_OF_YEAR) - todayDate.get(Calendar.DAY_OF_YEAR)
                // This handles a birthday just after New Year, seen from the last days of the
                // year. For example, today is day 365 and the birthday is day 1: 1 - 365 = -364,
                // and adding 365 gives 1, which shows as tomorrow.
                if (todayDate.get(Calendar.DAY_OF_YEAR) > 363 && birthDate.get(Calendar.DAY_OF_YEAR) < 3) {
                    diffDays += Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR)
                }
                selectTypeOfBirthday(client, diffDays)

            }
        }

        /**
         * Only 0 and 1 get special styles. Any other value, negative ones included, shows the
         * formatted birth date.
         */
        private fun selectTypeOfBirthday(client: Client, diffDays: Int) {
            when (diffDays) {
                0 -> setupBirthday(
                    R.drawable.icon_gift,
                    R.color.yellow,
                    R.color.online_entry_status_bg_1,
                    App.getStr(R.string.birthday_today)
                )
                1 -> setupBirthday(
                    R.drawable.icon_gift,
                    R.color.green,
                    R.color.calendar_success_bg,
                    App.getStr(R.string.birthday_tomorrow)
                )
                else -> setupBirthday(
                    R.drawable.icon_client_gift,
                    R.color.black_or_white,
                    R.color.color_card,
                    DateUtil.createUiDateFullMonth(client.birthDay)
                )
            }

        }

        /**
         * The icon, textColor and backgroundColor arguments are resource ids; they are resolved
         * here against the row's context.
         */
        private fun setupBirthday(
            icon: Int,
            textColor: Int,
            backgroundColor: Int,
            title: String
        ) {
            binding.birthday.setCompoundDrawablesWithIntrinsicBounds(
                App.getImage(icon), null, null, null
            )
            binding.birthday.setTextColor(
                Extensions.getClr(containerView, textColor)
            )


            binding.cardView.setCardBackgroundColor(
                Extensions.getClr(containerView, backgroundColor)
            )

            binding.birthday.text = title
        }

        private fun setupVisits(client: Client) {
            binding.tvEntries.visibility =
                if (client.entryCount != 0) View.VISIBLE else View.GONE
            binding.tvEntries.text = App.getStr(R.string.visits, client.entryCount.toString())

            val lastEntryDate = DateUtil.createUiDigitDateFromString(client.lastVisitDate)
            // An empty formatted date hides the last-entry line, so a missing or unparsable visit
            // date shows nothing.
            if (lastEntryDate.isEmpty()) {
                binding.tvLastEntry.visibility = View.GONE
            } else {
                val lastEntry = App.getStr(R.string.last_entry, lastEntryDate)
                binding.tvLastEntry.text = lastEntry
                binding.tvLastEntry.visibility = View.VISIBLE
            }
        }

        init {
            binding.checkbox.isClickable = false
            itemView.setOnClickListener(this)
            binding.ivActionMenu.setOnClickListener(this)
            binding.checkbox.setOnClickListener(this)
        }

        /**
         * The position is read at click time because the bound position can change after binding.
         */
        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            if (view === binding.checkbox) {
                // The item is looked up through getItem, which can return null, and the callback
                // always gets the full selection rather than a single change.
                getItem(bindingAdapterPosition)?.let {
                    toggleSelection(it.id.toLong())
                    listener.onItemChecked(selectedItems)
                }
            }

            if (view === containerView) {
                listener.onItemClicked(position)
            }

            if (view === binding.ivActionMenu) {
                listener.onPopupClicked(position, view)
            }
        }
    }
}
