/*
 * Shows MobileCode entries as clickable rows, each reading as the name followed by the code after
 * a plus sign. The whole list is replaced through the items setter, which redraws every row. A
 * click reports the row's current adapter position to the callback, so the callback must index the
 * same list this adapter holds.
 */
package ru.garnetix.beauty.business.common.base.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemPhoneCheckBinding
import ru.garnetix.beauty.business.common.entity.MobileCode

class PhoneAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list triggers a full rebind, but changing the current list in place does
     * not, so callers should assign a fresh list.
     */
    var items : ArrayList<MobileCode> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PhoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_phone_check, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PhoneViewHolder(override val containerView: View): BaseViewHolder(containerView), View.OnClickListener {
        val binding: ListItemPhoneCheckBinding = ListItemPhoneCheckBinding.bind(containerView)
        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val item = items[pos]
            // For name "Russia" and clearCode "7", the row reads "Russia (+7)".
            binding.tvPhone.text = item.name + " (+"+item.clearCode+")"
        }

        override fun onClick(v: View) {
            // A row that is being removed has no position, and the click is dropped.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) callback.onItemClick(v, bindingAdapterPosition)
        }
    }
}
