/*
 * Holds one rule row's icon and text views and fills them from a ListRuleUsage.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.legacy.R

class RuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon = itemView.findViewById<ImageView>(R.id.iconViewHolder)
    /**
     * The rule text is shown in the view with id titleViewHolder.
     */
    private val description = itemView.findViewById<TextView>(R.id.titleViewHolder)

    fun onBind(listRuleUsage: ListRuleUsage) {
        // The safe calls skip a view whose id was missing from the inflated layout; setText with
        // an Int resolves the description string resource.
        icon?.setBackgroundResource(listRuleUsage.icon)
        description?.setText(listRuleUsage.description)
    }

}
