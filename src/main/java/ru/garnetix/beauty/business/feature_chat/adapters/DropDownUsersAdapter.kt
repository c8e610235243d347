/*
 * Shows chat users as rows of a drop-down list. setItems swaps in the whole list and redraws it.
 * Each row is filled through the BaseViewHolder render(position) call. A row's delete button
 * reports that row's adapter position to the click listener, and deleteItem removes the entry from
 * the same list the holders read from.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.adapter.DropDownAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.ListItemDropDownUserBinding

class DropDownUsersAdapter(private val itemClick: SimpleItemClickListener) : DropDownAdapter<ChatUser>() {

    private var users: ArrayList<ChatUser> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_drop_down_user, parent, false)
        return ViewHolderUser(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun setItems(items: ArrayList<ChatUser>) {
        // The caller's list object itself is kept, so the adapter and the caller share one list.
        users = items
        notifyDataSetChanged()
    }

    override fun deleteItem(position: Int){
        if(users[position] != null){
            users.removeAt(position)
        }
        // The entry must already be gone when notifyItemRemoved runs, so that getItemCount agrees
        // with the removal the list is told about.
        notifyItemRemoved(position)
    }
    override fun getItemCount(): Int = users.size

    inner class ViewHolderUser(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemDropDownUserBinding.bind(containerView)

        init {
            binding.deleteButton.setOnClickListener {
                // bindingAdapterPosition is read when the click happens, not when the row was
                // bound, so the position stays right after earlier rows have been removed.
                itemClick.onItemClick(it,this.bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val user = users[pos]

            // Without an icon, the initials stand in for the avatar on a background derived from
            // the user id, so one user gets the same background in every row. INVISIBLE rather
            // than GONE keeps the initials' space in the layout.
            if (user.icon == null) {
                binding.userShortName.visibility = View.VISIBLE
                binding.userShortName.text = user.getShortName()
                binding.userShortName.background = ColorUtils.createFixedBackground(user.id.toLong())
            } else {
                binding.userShortName.visibility = View.INVISIBLE
            }

            // This runs for every row, a null icon included, and crops the picture to a circle.
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(user.icon)
                .into(binding.userIcon)

            binding.userName.text = user.name

            // GONE collapses the phone line completely for a user without a number.
            if (user.number == null) {
                binding.userPhone.visibility = View.GONE
            } else {
                binding.userPhone.visibility = View.VISIBLE
                binding.userPhone.text = FormatUtils.getUIPhone(user.number)
            }

        }

    }
}
