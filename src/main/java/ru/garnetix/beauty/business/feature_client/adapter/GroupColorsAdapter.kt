/*
 * Supplies the spinner entries for choosing a group color, with the list of colors taken from
 * `ColorUtils.groupColors`. The closed spinner shows only a colored circle, while each drop-down
 * row shows a circle plus a numbered label. Both views are recycled through `convertView`, with a
 * small holder object kept in the view's tag so the child lookups happen only once.
 */
package ru.garnetix.beauty.business.feature_client.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_client.R

class GroupColorsAdapter(context: Context) : ArrayAdapter<Any>(context, R.layout.spinner_button_entry_color, android.R.id.text1) {

    /**
     * The count is 0 when the color list is null, which leaves the spinner empty.
     */
    override fun getCount(): Int = ColorUtils.groupColors?.size ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A holder is created and tagged only when a new view is inflated; a recycled view already
        // carries one.
        val resultView = convertView ?: LayoutInflater.from(parent.context).inflate(
            R.layout.spinner_button_entry_color,
            parent,
            false
        ).also {
            it.tag = ViewHolderButton().apply { image = it.findViewById(R.id.color_indicator) }
        }

        // The cast relies on recycled button views having come from this same method and layout.
        val holder = resultView.tag as ViewHolderButton
        holder.image?.background = createBackground(position)
        return resultView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val resultView = convertView ?: LayoutInflater.from(parent.context).inflate(
            R.layout.spinner_item_color,
            parent,
            false
        ).also {
            it.tag = ViewHolderItem().apply {
                image = it.findViewById(R.id.color_indicator)
                text = it.findViewById(R.id.text_label)
            }
        }

        val holder = resultView.tag as ViewHolderItem
        holder.image?.background = createBackground(position)
        // Labels are numbered from 1, so position 0 reads as color "1".
        holder.text?.text = App.getStr(R.string.color_label, (position + 1).toString())
        holder.text?.setTextColor(Extensions.getClr(parent, R.color.color_text))
        return resultView
    }

    /**
     * `StateListDrawable` uses the first state that matches. The empty state array matches every
     * state, so it must be added after the pressed state.
     */
    private fun createBackground(position: Int) = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
                // If the highlighted list is missing, the color falls back to 0, which is
                // transparent.
                setColor(ColorUtils.highlightedGroupColors?.get(position) ?: 0)
                shape = GradientDrawable.OVAL
            }
        )
        addState(
            intArrayOf(), GradientDrawable().apply {
                setColor(ColorUtils.groupColors?.get(position) ?: 0)
                shape = GradientDrawable.OVAL
            }
        )
    }

    class ViewHolderButton {
        var image: ImageView? = null
    }

    class ViewHolderItem {
        var image: ImageView? = null
        var text: TextView? = null
    }

}
