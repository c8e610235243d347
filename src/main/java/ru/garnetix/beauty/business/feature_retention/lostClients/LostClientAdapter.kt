/*
 * Shows a paged list of lost clients in a RecyclerView. The owner appends pages with
 * addLoadedItems, patches or removes rows by position or client id, and resets the list with
 * clearItems. Each change is followed by the matching notify call, so row animations line up with
 * the data. Each row binds a LostClient into ListItemClientBinding, showing either a circular
 * avatar loaded by Glide or a text placeholder. Row taps and menu taps go to the ItemClickListener
 * given at construction.
 */
package ru.garnetix.beauty.business.feature_retention.lostClients

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.databinding.ListItemClientBinding
import ru.garnetix.beauty.business.common.entity.LostClient
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

class LostClientAdapter(private val itemClickListener: ItemClickListener) :
        RecyclerView.Adapter<LostClientAdapter.LostClientVH>() {

    /**
     * Backing list for getItemCount and onBindViewHolder. Only this class can reassign it.
     */
    var items: ArrayList<LostClient> = ArrayList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LostClientVH {
        val itemBinding = ListItemClientBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)
        return LostClientVH(itemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LostClientVH, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Appends after the current last row and notifies only that range. For example, 20 existing
     * rows plus 10 new ones inserts positions 20 to 29. Null or empty input changes nothing.
     */
    fun addLoadedItems(items: List<LostClient>?) {
        if (!items.isNullOrEmpty()) {
            val startPosition = this.items.size
            this.items.addAll(items)
            notifyItemRangeInserted(startPosition, items.size)
        }
    }

    /**
     * Assigns a new empty list instead of clearing in place, so a list read earlier from items
     * keeps its old contents. A full data-set notification follows because every position is gone.
     */
    fun clearItems() {
        items = arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * Positions out of range are ignored silently.
     */
    fun setItem(position: Int, item: LostClient) {
        if (position >= 0 && position < items.size) {
            items[position] = item
            notifyItemChanged(position)
        }
    }

    /**
     * Removes only the first row whose id equals clientId, then returns at once, so the loop never
     * runs over the shortened list. Rows with a null id never match.
     */
    fun removeItem(clientId: Int) {
        for (i in 0 until items.size) {
            val item = items[i]
            if (item.id != null && item.id == clientId) {
                items.removeAt(i)
                notifyItemRemoved(i)
                return
            }
        }
    }

    inner class LostClientVH(val binding: ListItemClientBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets every view and both visibility branches on each call, because a recycled holder
         * keeps whatever the previous item left.
         */
        fun bind(item: LostClient) {
            itemView.setOnClickListener {
                itemClickListener.onItemClick(item)
            }
            binding.ivActionMenu.setOnClickListener {
                itemClickListener.onItemMenuClick(binding.ivActionMenu, item)
            }
            if (item.icon != null) {
                Glide.with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions().circleCrop())
                        .load(item.icon)
                        .into(binding.avatar)

                binding.avatar.visibility = View.VISIBLE
                binding.tvClientImage.visibility = View.GONE

            } else {
                // Without an icon, the placeholder gets a background picked from the client id,
                // using 0 when the id is absent, and text built from fullName. With no name, the
                // text is emptied.
                if (!item.fullName.isNullOrEmpty()) {
                    binding.tvClientImage.background =
                            ColorUtils.createFixedBackground(item.id ?: 0)
                    binding.tvClientImage.text = FormatUtils.getShortName(item.fullName, 2)
                } else {
                    binding.tvClientImage.text = ""
                }
                binding.avatar.visibility = View.GONE
                binding.tvClientImage.visibility = View.VISIBLE
            }
            binding.tvName.text = item.fullName ?: ""
            binding.tvPhone.text = item.phone ?: ""
            binding.birthday.visibility = View.GONE
            // The visits line is shown only for a positive count; null or zero hides it.
            if (item.appointmentCount != null && item.appointmentCount!!.toInt() > 0) {
                binding.tvEntries.visibility = View.VISIBLE
                binding.tvEntries.text = App.getStr(R.string.visits, item.appointmentCount)
            } else {
                binding.tvEntries.visibility = View.GONE
            }
            binding.tvLastEntry.text = DateUtil.createUiDigitDateFromString(item.lastVizitDate)
            binding.tvIsInBlacklist.visibility =
                    if (item.isBlackList) View.VISIBLE else View.GONE
            binding.tvIsDelete.visibility = if (item.isDelete) View.VISIBLE else View.GONE
        }

    }


    interface ItemClickListener {
        fun onItemClick(item: LostClient)
        fun onItemMenuClick(view: View, item: LostClient)
    }

}
