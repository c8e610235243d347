/*
 * Binds one ListOnlinePay entry into an inflated row: the constructor looks up three child views
 * once, and onBind writes the entry's drawable as the icon's background and its two string
 * resources into the text views.
 */
package ru.garnetix.beauty.business.adapter.online

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R

class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView? = itemView.findViewById(R.id.iconViewHolder)
    private val title: TextView? = itemView.findViewById(R.id.titleOnlinePay)
    private val description: TextView? = itemView.findViewById(R.id.descriptionViewHolder)

    fun onBind(listOnlinePay: ListOnlinePay){
        icon?.setBackgroundResource(listOnlinePay.icon)
        title?.setText(listOnlinePay.title)
        description?.setText(listOnlinePay.description)
    }
}
