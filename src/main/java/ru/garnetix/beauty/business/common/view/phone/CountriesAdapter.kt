/*
 * Feeds a list of MobileCode entries to a drop-down. The collapsed view shows only the code on a
 * switchable background, and the open list shows the code in parentheses next to the country name.
 * The item count comes from the private list rather than ArrayAdapter's own storage. setCountries
 * and applyTransparentStyle each call notifyDataSetChanged so the rows redraw.
 */
package ru.garnetix.beauty.business.common.view.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.MobileCode

class CountriesAdapter(context: Context) :
    ArrayAdapter<Any>(context, R.layout.list_item_country_code, R.id.text1) {
    /**
     * Holds the caller's list by reference, so later edits to it appear only after
     * notifyDataSetChanged.
     */
    private var countries: MutableList<MobileCode> = mutableListOf()
    /**
     * Read on every getView call, so a change takes effect on the next redraw.
     */
    private var backgroundResource: Int = R.drawable.bg_edit_text_source

    override fun getCount(): Int {
        return countries.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is ignored.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_country_code, parent, false)
        val textView = view.findViewById<TextView>(R.id.text1)
        textView.background = AppCompatResources.getDrawable(context, backgroundResource)
        // The position must be below countries.size, or the lookup throws
        // IndexOutOfBoundsException.
        val code = countries[position]
        textView.text = code.code
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder
        // Recycled rows reuse the ViewHolder kept in the tag, so findViewById runs only for new
        // rows.
        if (convertView == null) {
            view =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_country, parent, false)
            viewHolder = ViewHolder()

            viewHolder.position = position
            viewHolder.countryCode = view.findViewById<View>(R.id.country_code) as TextView
            viewHolder.countryName = view.findViewById<View>(R.id.country_name) as TextView
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        val code = countries[position]
        // For example, the code "+7" is shown as "(+7)".
        val codeText = "(" + code.code + ")"
        viewHolder.countryCode?.text = codeText
        viewHolder.countryName?.text = code.name
        viewHolder.position = position
        return view
    }

    fun setCountries(countriesList: MutableList<MobileCode>) {
        countries = countriesList
        this.notifyDataSetChanged()
    }

    fun applyTransparentStyle() {
        // Changes only the collapsed view from getView, because drop-down rows keep their own
        // layout.
        backgroundResource = R.drawable.background_item_clicked_transparent
        this.notifyDataSetChanged()
    }

    class ViewHolder {
        var countryCode: TextView? = null
        var countryName: TextView? = null
        var position = 0
    }
}
