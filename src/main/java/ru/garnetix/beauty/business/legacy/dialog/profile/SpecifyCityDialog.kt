/*
 * Asks the user to confirm a city, shown as "country, city" from the arguments, and on
 * confirmation looks that city up in the server's city list for the country code. onCreateDialog
 * copies the arguments into fields that onClick and validateCity later read, so it runs before any
 * button can be pressed. Matching cities go back to the parent fragment through onActivityResult
 * with CITY_CODE, and an empty server list opens NoCityDialog instead.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.data.network.entity.response.CitiesResponse
import ru.garnetix.beauty.business.legacy.R

class SpecifyCityDialog : DialogFragment(), View.OnClickListener {

    var compositeDisposable: CompositeDisposable? = null

    private var cityName: String? = null
    private var countryCode: String? = null
    private var countryId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Matches by case-sensitive substring, so with cityName "Kazan" both a city named "Kazan" and
     * one whose name merely contains "Kazan" match, and each match sends its own result to the
     * parent; a non-empty list with no match sends nothing.
     */
    private fun validateCity(data: ArrayList<City>) {
        if (data.isNotEmpty()) {
            for (city in data) {
                if (city.name?.contains(cityName.toString()) == true) {
                    Intent().apply {
                        putExtra("city", city as Parcelable)
                        putExtra("country_code", countryCode)
                    }.also {
                        parentFragment?.onActivityResult(
                            CITY_CODE,
                            RESULT_OK,
                            it
                        )
                    }
                }
            }
        } else {
            NoCityDialog().show(childFragmentManager, "NoCityDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_specified_city, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setView(view)

        cityName = arguments?.getString("city")
        countryCode = arguments?.getString("country_code")

        view.findViewById<TextView>(R.id.tvCity).text = "${arguments?.getString("country")}, $cityName"

        view.findViewById<View>(R.id.no_button).setOnClickListener(this)
        view.findViewById<View>(R.id.yes_button).setOnClickListener(this)

        val alertDialog: AlertDialog = builder.create()
        // Tapping outside closes the dialog without sending any result.
        alertDialog.setCanceledOnTouchOutside(true)

        return alertDialog
    }

    override fun onClick(view: View) {

        if (view.id == R.id.yes_button) {
            // Requires the country_code argument, since the !! throws when it was not supplied; a
            // response flagged as an error leaves the dialog open and sends nothing.
            compositeDisposable?.add(
                RepositoryImpl.getInstance()
                    .apiLoadCities(countryCode!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: CitiesResponse ->
                            if (!response.isError) {
                                validateCity(response.data.list)
                                // An empty list keeps this dialog open, since NoCityDialog is
                                // shown as its child.
                                if (response.data.list.isNotEmpty()) dismissAllowingStateLoss()
                            }
                        },
                        { }
                    )
            )
        }

        // The no button closes the dialog without sending a result to the parent.
        if (view.id == R.id.no_button) dismissAllowingStateLoss()
    }

    companion object {

        /**
         * Request code under which the parent receives the city and country_code extras.
         */
        const val CITY_CODE = 3123123
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending city load so its callback cannot open NoCityDialog or dismiss after
        // the fragment is destroyed.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
