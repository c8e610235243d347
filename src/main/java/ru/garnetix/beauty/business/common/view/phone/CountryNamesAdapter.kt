package ru.garnetix.beauty.business.common.view.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.MobileCode

/**
 * Country names for PhoneField's name spinner, in both the closed view and the drop-down; the
 * count comes from the list given to setCountries (the MobileCode form of adapter.CountryNamesAdapter).
 */
class CountryNamesAdapter(context: Context) :
    ArrayAdapter<Any>(context, R.layout.list_item_country_name, R.id.text1) {
    private var countries: MutableList<MobileCode> = mutableListOf()

    override fun getCount(): Int {
        return countries.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_country_name, parent, false)
        view.findViewById<TextView>(R.id.text1).text = countries[position].name
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_country_without_code, parent, false)
        view.findViewById<TextView>(R.id.country_name).text = countries[position].name
        return view
    }

    /**
     * Keeps the caller's list reference, as CountriesAdapter does.
     */
    fun setCountries(countriesList: MutableList<MobileCode>) {
        countries = countriesList
        notifyDataSetChanged()
    }
}
