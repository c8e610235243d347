/*
 * Lists clients for bonus filtering, with name, formatted phone and a two-letter initials badge.
 * Tapping a row hands that client's id and full name to the listener. setItems replaces the whole
 * list, addBonuses appends to it and clear empties it; each change redraws the full list.
 */
package ru.garnetix.beauty.business.feature_bonuses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemBonusClientBinding
import ru.garnetix.beauty.business.feature_bonuses.filter.ClientBonusFragment

class BonusClientAdapter(private val listener: ClientBonusFragment.ClientClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    private val mItems = mutableListOf<Client>()

    /**
     * Replaces the contents. A null argument throws at the !! after the list has already been
     * cleared.
     */
    fun setItems(categories: List<Client>?) {
        mItems.clear()
        mItems.addAll(categories!!)
        notifyDataSetChanged()
    }

    inner class ViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = ListItemBonusClientBinding.bind(containerView)

        init {
            // The position is read when the tap happens, so the click follows the current binding
            // rather than the one at creation. The id is widened to Long for the listener.
            containerView.setOnClickListener { listener.onClick(mItems[bindingAdapterPosition].id.toLong(), mItems[bindingAdapterPosition].fullName) }
        }

        override fun render(position: Int) {
            mItems[position].apply {
                binding.tvName.text = fullName
                binding.tvPhone.text = FormatUtils.getUIPhone(phone)
                // The badge holds initials built from the full name with a limit of 2.
                binding.tvClientImage.text = FormatUtils.getShortName(fullName, 2)
                // The badge background is built from the client id, so it is keyed on the client
                // rather than on the row position.
                binding.tvClientImage.background = ColorUtils.createFixedBackground(id.toLong())
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder =
        ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .let { ListItemBonusClientBinding.inflate(it, viewGroup, false).root }
        )

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun clear() {
        mItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Appends to the current items without clearing them, unlike setItems.
     */
    fun addBonuses(clients: ArrayList<Client>) {
        mItems.addAll(clients)
        notifyDataSetChanged()
    }
}
