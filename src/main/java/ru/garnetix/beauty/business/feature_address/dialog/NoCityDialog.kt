/*
 * Tells the user the city or country is not served and offers either to write an email or to
 * cancel. The write button fires an ACTION_VIEW intent for the URI from
 * App.generateAddCityEmailUri and leaves the dialog open; cancel dismisses it. setupMessage
 * chooses the wording from the parent fragment's type and formats it into R.string.city_error. The
 * message view is looked up in onCreateDialog before setupMessage runs, because setupMessage
 * writes through that reference.
 */
package ru.garnetix.beauty.business.feature_address.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.city_choose.ChooseCityFragment

class NoCityDialog : DialogFragment() {
    /**
     * Null until onCreateDialog finds it; setupMessage's safe call skips the text if it is still
     * null.
     */
    private var message: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_no_city, null)
        view.findViewById<View>(R.id.no_city).visibility = View.VISIBLE
        val builder = AlertDialog.Builder(activity).setView(view)
        message = view.findViewById(R.id.message)

        view.findViewById<View>(R.id.write_button).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = App.generateAddCityEmailUri()
            try {
                context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open the email URI; the dialog stays open.
            }
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss()
        }


        // Ordered after the message lookup so the text lands on the inflated view.
        setupMessage()

        builder.create().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            return this
        }
    }

    private fun setupMessage() {
        when (parentFragment) {
            // Example: when shown through SpecifyCityDialog's childFragmentManager, the parent is
            // that dialog, so the else branch picks the city-not-supported text.
            null, is ChooseCityFragment -> {
                message?.text = App.getStr(
                    R.string.city_error,
                    App.getStr(R.string.garnetix_not_in_your_country_yet)
                )
            }
            else -> {
                message?.text = App.getStr(
                    R.string.city_error,
                    App.getStr(R.string.your_city_not_support_in_garnetix)
                )
            }
        }
    }


}
