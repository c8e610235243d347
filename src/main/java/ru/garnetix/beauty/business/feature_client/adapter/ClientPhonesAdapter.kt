/*
 * Lists phone numbers formatted for display and highlights the one the user last tapped.
 * selectedItems holds one flag per entry in phones, at the same index, and setPhones rebuilds it
 * all false. A tap first passes the position to the listener, then moves the highlight to that row
 * and rebinds the whole list.
 */
package ru.garnetix.beauty.business.feature_client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_client.R

class ClientPhonesAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<ClientPhonesAdapter.ViewHolderPhones>() {

    private var phones: ArrayList<String> = arrayListOf()

    private var selectedItems: ArrayList<Boolean> = arrayListOf()

    /**
     * Each call drops the previous selection, so no row is highlighted until the next tap.
     */
    fun setPhones(phonesList: ArrayList<String>) {
        this.phones = phonesList
        selectedItems = arrayListOf()
        phones.forEach { _ -> selectedItems.add(false) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPhones {
        return ViewHolderPhones(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_phone_dialog,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderPhones, position: Int) {
        holder.phone.text = FormatUtils.getUIPhone(phones.getOrNull(position))
        // getOrNull treats a missing flag as unselected instead of throwing.
        holder.background.isSelected = selectedItems.getOrNull(position) ?: false
    }

    override fun getItemCount(): Int {
        return phones.size
    }

    inner class ViewHolderPhones(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val phone: TextView = itemView.findViewById(R.id.choosedPhone)
        val background: RelativeLayout = itemView.findViewById(R.id.background_phone)

        init {
            itemView.setOnClickListener { v ->
                val position = bindingAdapterPosition
                // RecyclerView reports NO_POSITION for a holder that is not currently bound to a
                // position, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onItemClick(v, position)

                // Clear selection
                for (i in 0 until selectedItems.size) {
                    selectedItems[i] = false
                }

                // Select clicked item
                selectedItems[position] = true

                // A full refresh is needed so the previously highlighted row is redrawn as
                // unselected.
                notifyDataSetChanged()
            }
        }
    }
}
