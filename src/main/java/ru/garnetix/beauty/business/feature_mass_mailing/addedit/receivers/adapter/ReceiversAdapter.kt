/*
 * Shows mailing receivers as swipeable rows. Each row is bound through ViewBinderHelper under the
 * receiver's id, filled with name, formatted phone, colored status and avatar, and its delete
 * button sends recipientId and the current adapter position to the ReceiverCallback. Assigning
 * receivers replaces the whole list and redraws every row. canEdit locks swiping when false. The
 * header methods give every row header id 0 and create no header view.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.swipe.ViewBinderHelper
import ru.garnetix.beauty.business.common.entity.massmailing.Receiver
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.ListItemMailingReceiverSwipeBinding

class ReceiversAdapter constructor(private var listener: ReceiverCallback) :
    RecyclerArrayAdapter<Receiver, BaseViewHolder>() {

    /**
     * Keeps each row's swipe state under its key, so a recycled view does not show another row's
     * open or closed state.
     */
    val binderHelper = ViewBinderHelper()
    var canEdit = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ListItemMailingReceiverSwipeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            ReceiverVH(it.root)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The row count follows the receivers property.
     */
    override fun getItemCount() = receivers.size

    var receivers = arrayListOf<Receiver>()
        set(value) {
            field = value
            // Only assigning a new list redraws; adding to or removing from the current list
            // notifies nothing.
            notifyDataSetChanged()
        }

    override fun getHeaderId(position: Int) = 0L

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {}


    inner class ReceiverVH constructor(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding = ListItemMailingReceiverSwipeBinding.bind(containerView)
        override fun render(pos: Int) {
            // The key is the receiver id as a string, so receivers that share an id also share
            // their swipe state.
            binderHelper.bind(binding.swipeLayout, this@ReceiversAdapter.receivers[pos].id.toString())
            val receiver = this@ReceiversAdapter.receivers[pos]
            // canEdit is read only when a row binds, so changing it affects a row the next time
            // that row binds.
            binding.swipeLayout.setLockDrag(!canEdit)
            with(binding.receiverContent) {
                separator.visibility =
                    if (pos == this@ReceiversAdapter.receivers.size - 1) View.GONE else View.VISIBLE
                tvName.text = receiver.fullName
                tvPhone.text = FormatUtils.getUIPhone(receiver.phone)
                tvStatus.text = receiver.mailingStatus
                // The status color must be a string Color.parseColor accepts, or it throws.
                tvStatus.setTextColor(Color.parseColor(receiver.mailingStatusColor))
                // A null icon or the value "0" falls back to the default avatar; any other value
                // is loaded with a circle crop.
                if (receiver.icon != null && receiver.icon != "0") {
                    Glide.with(itemView.context)
                        .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(receiver.icon).into(ivImage)
                } else {
                    ivImage.setImageDrawable(App.getDrwbl(R.drawable.ic_user_ava))
                }
                binding.clDelete.setOnClickListener {
                    // The position is read at click time, so it follows moves made after binding,
                    // and it is RecyclerView.NO_POSITION when the row is no longer bound.
                    listener.onReceiverRemoveClicked(receiver.recipientId, bindingAdapterPosition)
                }
            }
        }
    }
}
