/*
 * Shows journal entries as RecyclerView rows. Assigning entryList redraws every row, and each
 * ViewHolderEntry's render fills its row from the entry at its adapter position. It sets the time,
 * then either the reserved-time view or the client and services, and then text colours, a
 * pressed/normal background and status icons. Every view is set again on each bind, because a
 * recycled row keeps whatever the previous entry left in it. A row click goes to the listener
 * together with that row's position.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.ListItemEntryBinding

class EntryAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only reassigning the list triggers a redraw; edits made to the current list in place stay
     * unseen until another notify call.
     */
    var entryList = arrayListOf<Entry>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_entry, parent, false)
        return ViewHolderEntry(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = entryList.size

    inner class ViewHolderEntry(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemEntryBinding.bind(containerView)
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            listener.onItemClick(view, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val entry = entryList[bindingAdapterPosition]
            binding.time.text = DateUtil.createTimeRange(entry.timeBegin, entry.timeEnd)
            // Reserved entries put their comment in the client name field and a locked-time label
            // in place of services. The phone is hidden here and shown again in the other branch,
            // because views are recycled.
            if (entry.isReserved) {
                binding.clientName.text = entry.comment
                binding.serviceName.text = App.getStr(R.string.locked_time)
                binding.phone.visibility = View.GONE
            } else {
                binding.phone.visibility = View.VISIBLE
                setupClient(entry)
                setupServices(entry)
            }
            binding.onlineIcon.visibility = if (entry.isOnline) View.VISIBLE else View.GONE

            setupColors(entry)
            setupIcons(entry)
        }

        //setup colors
        private fun setupColors(entry: Entry) {
            binding.clientName.setTextColor(getTextColor(entry))
            binding.serviceName.setTextColor(getTextColor(entry))
            binding.phone.setTextColor(getTextColor(entry))
            binding.time.setTextColor(getTextColor(entry))
            containerView.background = createBackground(ColorUtils.getHighlightColor(entry.marker), ColorUtils.getReservationColor(entry.marker))
        }

        private fun getTextColor(entry: Entry): Int {
            // Reserved entries take their text colour from marker 7 instead of their own marker,
            // while the background in setupColors still uses entry.marker.
            val marker = if (entry.isReserved) 7 else entry.marker
            return ColorUtils.getTextColor(marker)
        }

        //setup client
        private fun setupClient(entry: Entry) {
            // Cleared first so that a recycled row shows no stale name or phone when the entry has
            // no client or the client has no phone.
            binding.clientName.text = ""
            binding.phone.text = ""
            entry.client?.let { client ->
                binding.clientName.text = client.fullName
                client.phone?.let { phone -> binding.phone.text = FormatUtils.getUIPhone(phone) }
            }
        }

        //setup service name
        private fun setupServices(entry: Entry) {
            var servicesStr = ""
            // Only the second component of each service is used. Each name gets ", " appended and
            // the last two characters are cut afterwards, so services A and B give "A, B" and an
            // empty list leaves an empty string.
            for ((_, serviceName, _) in entry.services) {
                servicesStr += "$serviceName, "
            }
            if (servicesStr.isNotEmpty()) servicesStr = servicesStr.substring(0, servicesStr.length - 2)
            binding.serviceName.text = servicesStr
        }

        private fun createBackground(color: Int, highlightedColor: Int): StateListDrawable {
            val states = StateListDrawable()
            val pressed = GradientDrawable().apply {
                cornerRadius = App.density * 4
                setColor(color)
            }
            // The pressed state uses the first argument, which is the highlight colour. The empty
            // state set added next matches every state, so it has to come after pressed, or the
            // pressed drawable would never be chosen.
            states.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            val gd = GradientDrawable().apply {
                cornerRadius = 4 * App.density
                setColor(highlightedColor)
            }
            states.addState(intArrayOf(), gd)
            return states
        }

        //setup icons
        fun setupIcons(entry: Entry) {
            binding.ivNewCustomer.visibility = if (entry.customerFistVisit) View.VISIBLE else View.GONE
            binding.ivComment.visibility = if (entry.isComment) View.VISIBLE else View.GONE
            binding.ivThird.visibility = if (entry.isThreeIcons) View.VISIBLE else View.GONE
            binding.ivCustom.visibility = if (entry.isTwoIcons || entry.isOneIcon) View.VISIBLE else View.GONE
            binding.ivCustom.setBackgroundResource(secondIcon(entry))
        }

        /**
         * Checked top to bottom, so a paid entry shows the paid icon even if it is also confirmed.
         * Only isConfirmed == true matches. With no match 0 is returned, and
         * setBackgroundResource(0) removes the icon background.
         */
        private fun secondIcon(entry: Entry) = when {
            entry.isPaid -> R.drawable.ic_appoinment_paid
            entry.isConfirmed == true -> R.drawable.ic_appointment_partly
            entry.isSkip -> R.drawable.ic_appointment_client_red
            entry.isArrived -> R.drawable.ic_appointment_client_green
            entry.isNotification -> R.drawable.ic_appointment_notification
            else -> 0
        }
    }
}
