/*
 * RecyclerView adapter for the list of lost clients, with one list_item_client row per client. The
 * list grows page by page through addLoadedItems, is emptied by clearItems, and single rows are
 * replaced by position or removed by client id. Each change is followed by the matching notify
 * call, so the RecyclerView stays in step with items. Row taps and taps on the action-menu icon go
 * to the ItemClickListener supplied by the owner.
 */
package ru.garnetix.beauty.business.fragment.returnAbility.lostClients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.data.model.LostClient
import ru.garnetix.beauty.business.utils.ColorUtils
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

class LostClientAdapter(
        val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<LostClientAdapter.LostClientVH>() {

    /**
     * Readable from outside but reassigned only here; callers change it through the methods below
     * so the notify calls stay in sync.
     */
    var items = ArrayList<LostClient>()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LostClientVH {
        return LostClientVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_client, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LostClientVH, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    fun addLoadedItems(items: List<LostClient>?) {
        // A null or empty page changes nothing and sends no notification.
        if (items.isNullOrEmpty()) return
        // With 20 rows shown and a page of 10, the new rows are reported as inserted at positions
        // 20 through 29.
        val insertToPosition = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(insertToPosition, items.size)
    }

    fun clearItems() {
        // Replaces the list with a new one and refreshes the whole view, because every row may
        // have changed.
        items = ArrayList()
        notifyDataSetChanged()
    }

    fun setItem(position: Int, item: LostClient) {
        // Positions outside the current list are ignored without error.
        if (position in 0 until items.size) {
            items[position] = item
            notifyItemChanged(position)
        }
    }

    /**
     * Linear scan by id that removes only the first match; clients with a null id never match, and
     * an unknown id leaves the list unchanged.
     */
    fun removeItem(clientId: Long) {
        val size = items.size
        for (i in 0 until size) {
            val id = items[i].id
            if (id != null && id == clientId) {
                items.removeAt(i)
                notifyItemRemoved(i)
                // Stops right after removal, because the indices shift and the size read before
                // the loop would then run past the end.
                break
            }
        }
    }


    inner class LostClientVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvClientImage: TextView = itemView.findViewById(R.id.tv_client_image)
        private val ivAvatarClient: ImageView = itemView.findViewById(R.id.iv_avatar_client)
        private val ivActionsMenu: View = itemView.findViewById(R.id.iv_action_menu)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPhone: TextView = itemView.findViewById(R.id.tv_phone)
        private val tvBirthday: TextView = itemView.findViewById(R.id.birthday)
        private val tvEntries: TextView = itemView.findViewById(R.id.tv_entries)
        private val tvLastEntry: TextView = itemView.findViewById(R.id.tv_last_entry)
        private val tvIsInBlackList: TextView = itemView.findViewById(R.id.tv_is_in_blacklist)
        private val tvIsDelete: TextView = itemView.findViewById(R.id.tv_is_delete)


        fun bind(item: LostClient) {

            // Listeners are set again on every bind because holders are reused for other clients.
            itemView.setOnClickListener { itemClickListener.onItemClick(item) }

            ivActionsMenu.setOnClickListener { itemClickListener.onItemMenuClick(ivActionsMenu, item) }


            // Shows the avatar image when the client has an icon URL, and otherwise a text badge
            // with initials.
            if (item.icon != null) {
                ImageLoader.getInstance()
                        .displayImage(item.icon, ivAvatarClient, Beauty.getPhotoOptions())
                ivAvatarClient.visibility = View.VISIBLE
                tvClientImage.visibility = View.GONE
            } else {
                if (!item.fullName.isNullOrEmpty()) {
                    // The background depends on the client id (0 when it is null), so a client
                    // keeps the same colour across binds; the badge shows up to two initials.
                    tvClientImage.background = ColorUtils.createFixedBackground(item.id ?: 0L)
                    tvClientImage.text = FormatUtils.getShortName(item.fullName, 2)
                } else {
                    // Clears text left over from the client previously bound to this reused row.
                    tvClientImage.text = ""
                }
                ivAvatarClient.visibility = View.GONE
                tvClientImage.visibility = View.VISIBLE
            }

            tvName.text = item.fullName ?: ""
            tvPhone.text = item.phone ?: ""

            // Birthday is never shown in this list.
            tvBirthday.visibility = View.GONE

            val appointmentCount = item.appointmentCount
            // The visit count appears only when it is above zero; null or zero hides the view.
            if (appointmentCount != null && appointmentCount.toInt() > 0) {
                tvEntries.visibility = View.VISIBLE
                tvEntries.text = Beauty.getStr(R.string.visits, appointmentCount)
            } else {
                tvEntries.visibility = View.GONE
            }
            tvLastEntry.text = DateUtil.createUiDateFromString( item.lastVizitDate)

            // Both flags set visibility on every bind, so a reused row never keeps another
            // client's markers.
            tvIsInBlackList.visibility = if (item.isBlackList) View.VISIBLE else View.GONE
            tvIsDelete.visibility = if (item.isDelete) View.VISIBLE else View.GONE
        }


    }

    /**
     * Implemented by the list's owner to react to a row tap or a tap on its menu icon.
     */
    interface ItemClickListener {
        fun onItemClick(item: LostClient)
        fun onItemMenuClick(view: View, item: LostClient)
    }

}
