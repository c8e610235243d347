/*
 * Holds one rule row and fills it from a ListRuleUsage: the icon resource becomes the image's
 * background and the string resource becomes the text.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.feature_online_booking.R

class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are nullable, so a layout lacking either id leaves that part unset instead of
     * crashing.
     */
    private val icon: ImageView? = itemView.findViewById(R.id.iconViewHolder)
    private val description: TextView? = itemView.findViewById(R.id.titleViewHolder)

    fun onBind(listRuleUsage: ListRuleUsage) {

        icon?.setBackgroundResource(listRuleUsage.icon)
        description?.setText(listRuleUsage.description)
    }
}
