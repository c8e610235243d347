/*
 * Binds ChatUser rows in a list built on RecyclerArrayAdapter, with no section headers. Each row
 * shows a name, a formatted phone, an avatar or a colored initials badge, an online dot and a
 * selection highlight. Taps go to the SimpleItemClickListener with the current adapter position.
 * Selection state comes from the base adapter's isSelected, keyed by user id.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.ListItemUserBinding

class UsersAdapter(val listener: SimpleItemClickListener) : RecyclerArrayAdapter<ChatUser, BaseViewHolder>() {
  /**
   * Headers are turned off: no header holder is made, nothing is bound, and every position returns
   * the header id -1.
   */
  override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
    return null
  }

  override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {}

  override fun getHeaderId(position: Int): Long {
    return -1L
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val itemView: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_user, parent, false)
    return ViewHolderUser(itemView)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    holder.render(position)
  }

  inner class ViewHolderUser constructor(override val containerView: View) : BaseViewHolder(containerView) {
    val binding: ListItemUserBinding = ListItemUserBinding.bind(containerView)

    init {
      // The position is read when the row is tapped, not when it is bound, so it stays correct
      // after rows move.
      containerView.setOnClickListener {
        listener.onItemClick(it, bindingAdapterPosition)
      }
    }

    override fun render(pos: Int) {
      val item = getItem(pos)
      // Rows are reused, so each view's visibility is set on every bind; userStatus is always
      // hidden here.
      binding.userStatus.visibility = View.GONE
      binding.userName.text = item?.name
      // A null item also takes this branch and hides the phone.
      if (item?.number == null) {
        binding.phone.visibility = View.GONE
      } else {
        binding.phone.visibility = View.VISIBLE
        binding.phone.text = FormatUtils.getUIPhone(item.number)
      }
      setupDialogIcon(item)

      // A null item or a null id falls back to 0 for the selection lookup.
      setupSelection(item?.id ?: 0)
    }

    private fun setupDialogIcon(user: ChatUser?) {
      if (user?.icon == null) {
        binding.userShortName.visibility = View.VISIBLE
        binding.userShortName.text = user?.getShortName()
        binding.userShortName.background = ColorUtils.createFixedBackground(user?.id?.toLong() ?: 0L)
      } else {
        // INVISIBLE rather than GONE keeps the badge's space in the layout while the avatar image
        // is shown.
        binding.userShortName.visibility = View.INVISIBLE
      }

      binding.onlineStatus.visibility = if (user?.online == true) {
        View.VISIBLE
      } else {
        View.GONE
      }

      // circleCropTransform is applied as the default options for this request, so the icon is
      // drawn circular.
      Glide.with(containerView)
          .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
          .load(user?.icon).into(binding.userIcon)
    }

    private fun setupSelection(id: Int) {
      val isSelected = isSelected(id.toLong())

      // Selected rows get white text on a blue background; all other rows get color_text on
      // color_card.
      binding.phone.setTextColor(
          Extensions.getClr(containerView, if (isSelected) R.color.white else R.color.color_text)
      )
      binding.userStatus.setTextColor(
          Extensions.getClr(containerView, if (isSelected) R.color.white else R.color.color_text)
      )
      binding.userName.setTextColor(
          Extensions.getClr(containerView, if (isSelected) R.color.white else R.color.color_text)
      )
      containerView.setBackgroundColor(
          Extensions.getClr(containerView, if (isSelected) R.color.blue else R.color.color_card)
      )
    }
  }
}
