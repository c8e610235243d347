/*
 * Binds one ListRuleUsage into a rule row, looking up the icon and text views once and setting the
 * drawable as the icon's background and the string as its text.
 */
package ru.garnetix.beauty.business.adapter.online

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R

class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView? = itemView.findViewById(R.id.iconViewHolder)
    private val description: TextView? = itemView.findViewById(R.id.titleViewHolder)

    fun onBind(listRuleUsage: ListRuleUsage){
        icon?.setBackgroundResource(listRuleUsage.icon)
        description?.setText(listRuleUsage.description)
    }
}
