/*
 * Feeds the country-code spinner. The closed spinner shows only the code, and each drop-down row
 * shows "(+clearCode)" and the name. Rows come from the countries list, which setCountries
 * replaces as a whole. getCount reads that list, so the ArrayAdapter's own storage is never filled
 * or used.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.feature_auth.R

class PhoneAdapter(context: Context) : ArrayAdapter<Any>(
    context,
    R.layout.list_item_country_code,
    R.id.text1
) {

    /**
     * Starts empty, so getCount returns 0 and no rows are requested until setCountries is called.
     */
    private var countries: List<MobileCode> = mutableListOf()

    override fun getCount(): Int {
        return countries.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_country_code, parent, false) as ViewGroup
        (view.findViewById<View>(R.id.text1) as TextView).run {
            // Leaves the text as inflated when the list is empty instead of indexing into it.
            if (countries.isNotEmpty()) {
                text = countries[position].code
            }
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mobile_code, parent, false)
        val tvCode = view.findViewById<View>(R.id.tv_code) as TextView
        val tvName = view.findViewById<View>(R.id.tv_name) as TextView
        val code = countries[position]
        // For example, a clearCode of "7" is shown as "(+7)".
        tvCode.text = "(+${code.clearCode})"
        tvName.text = code.name
        return view
    }

    /**
     * The list reference is stored as is, and notifyDataSetChanged makes the spinner query
     * getCount and its views again.
     */
    fun setCountries(countriesList: List<MobileCode>) {
        countries = countriesList
        notifyDataSetChanged()
    }
}
