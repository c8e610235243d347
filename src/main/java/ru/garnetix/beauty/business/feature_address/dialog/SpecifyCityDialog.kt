/*
 * Asks the user to confirm a "country, city" guess built from the arguments. On yes, it loads the
 * cities for countryCode from Repository on the IO dispatcher and matches them against cityName.
 * Each loaded city whose name contains cityName is sent to the parent fragment via
 * onActivityResult with CITY_CODE, together with the country code. An empty list opens
 * NoCityDialog as a child instead. cityName and countryCode are read from the arguments in
 * onCreateDialog and used later by onClick and validateCity.
 */
package ru.garnetix.beauty.business.feature_address.dialog

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.feature_address.R
import java.util.ArrayList

class SpecifyCityDialog :  DialogFragment(), View.OnClickListener {
    /**
     * Null until onCreateDialog reads the "city" argument.
     */
    private var cityName: String? = null
    var countryCode: String? = null

    private fun validateCity(data: ArrayList<City>) {
        if (data.size > 0) {
            data.forEach {
                // Case-sensitive substring match, so "Moscow" also matches any longer name
                // containing it; the parent may receive several results.
                if (it.name?.contains(cityName.toString()) == true) {
                    val intent = Intent()
                    intent.putExtra("city", it)
                    intent.putExtra("country_code", countryCode)
                    this.parentFragment?.onActivityResult(
                        CITY_CODE,
                        RESULT_OK,
                        intent
                    )
                }
            }
        } else {
            // Shown as a child, so NoCityDialog sees this dialog as its parent and uses its
            // city-not-supported wording.
            val dialog = NoCityDialog()
            dialog.show(childFragmentManager, "NoCityDialog")
        }
        return
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            LayoutInflater.from(activity)
                .inflate(R.layout.dialog_specified_city, null)
        val builder = AlertDialog.Builder(activity).setView(view)
        cityName = arguments?.getString("city")
        countryCode = arguments?.getString("country_code")
        val title =
            "${arguments?.getString("country")}, $cityName"
        view.findViewById<TextView>(R.id.tvCity).text = title
        view.findViewById<View>(R.id.no_button).setOnClickListener(this)
        view.findViewById<View>(R.id.yes_button).setOnClickListener(this)
        builder.create().apply {
            setCanceledOnTouchOutside(true)
            return this
        }
    }

    companion object {
        const val CITY_CODE = 3123123
    }

    override fun onClick(view: View) {
        if (view.id == R.id.yes_button) {
            // lifecycleScope cancels the load if the dialog is destroyed before it finishes.
            lifecycleScope.launch {
                val repository = Repository.getInstance()
                withContext(Dispatchers.IO) {
                    // Requires a "country_code" argument; without one the !! throws.
                    repository.apiLoadCities(countryCode!!)
                }.onSuccess { citiesResponse ->
                    if (citiesResponse.isError.not()) {
                        val data = (citiesResponse.data as CitiesResponse.Data).list
                        validateCity(data)
                        // Kept open on an empty list, because dismissing would also remove the
                        // child NoCityDialog; a non-empty list without a match closes it without a
                        // result.
                        if (data.isNotEmpty()) dismissAllowingStateLoss()
                    }
                }.onFailure {

                }
            }
        }
        // No result is sent to the parent on no.
        if (view.id == R.id.no_button) {
            dismissAllowingStateLoss()
        }
    }
}
