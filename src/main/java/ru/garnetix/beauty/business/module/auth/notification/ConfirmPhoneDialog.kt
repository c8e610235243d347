/*
 * Asks for a phone number, confirms it through an SMS step and hands the confirmed number with its
 * code to the parent fragment. OK checks the number with PhoneField.testPhone and opens
 * SmsAcceptDialog. A result with request code 777 instead sends the user to ConfirmPhoneFragment.
 * When the activity's fragment manager delivers a "PHONE_CHECKED" result, the stored number's
 * digits, the code and the request key go to the parent fragment's onActivityResult with request
 * code 21, and the dialog closes.
 */
package ru.garnetix.beauty.business.module.auth.notification

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.phone.PhoneField
import ru.garnetix.beauty.business.legacy.dialog.SmsAcceptDialog
import ru.garnetix.beauty.business.module.auth.ConfirmPhoneFragment

class ConfirmPhoneDialog : DialogFragment() {

    protected var phone: PhoneField? = null
    private var phoneValue: String? = null
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_confirm_phone, null)

        phone = dialogView?.findViewById<View>(R.id.phone_field) as PhoneField
        phone?.hideCountryNames()

        // Only on a first creation with no number yet does the "value" argument seed the field.
        if (null == savedInstanceState && null == phoneValue) {
            phoneValue = arguments?.getString("value")
        }
        // Registered on the activity's fragment manager with this dialog as lifecycle owner, so
        // the listener is removed when this dialog is destroyed.
        registerPayer()
        phone?.setText(phoneValue)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView?.findViewById<View>(R.id.ok_button)?.let {
            it.setOnClickListener {
                if (phone?.testPhone() == true) {
                    // Saved before the SMS dialog opens, so the later result is paired with the
                    // number that passed validation.
                    phoneValue = phone?.phone
                    showDialog(phone?.phone)
                }
            }
        }

        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }


        return dialog
    }


    private fun registerPayer() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PHONE_CHECKED",
            this
        ) { _, result ->
            val ret = Intent()
            // Sends phoneValue, meaning the value validated on OK or the value stored by
            // showConfirmFragment.
            ret.putExtra("phone", FormatUtils.getDigits(phoneValue))
            ret.putExtra("code", result.getString("code"))
            ret.putExtra("request_key", result.getString("request_key"))
            parentFragment?.onActivityResult(21, Activity.RESULT_OK, ret)
            // закрытие диалога
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (777 == requestCode) {
            showConfirmFragment()
        }
    }

    /**
     * Stores the current number, then asks the parent fragment's parent to replace the screen with
     * a ConfirmPhoneFragment built from "check_alerts" and that number. The parent fragment must
     * be a BaseAppFragment for the cast to succeed.
     */
    private fun showConfirmFragment() {
        phoneValue = phone?.phone
        (parentFragment as BaseAppFragment).parent?.replaceFragment(
            ConfirmPhoneFragment.newInstance(
                "check_alerts",
                phone?.phone
            )
        )
    }

    private fun showDialog(phone: String?) {
        val smsAcceptDialog = SmsAcceptDialog()
        val args = Bundle()
        args.putString("phone", phone)
        smsAcceptDialog.arguments = args

        // Shown in the child fragment manager, so the SMS dialog belongs to this dialog rather
        // than to the activity.
        val fragmentManager = childFragmentManager
        smsAcceptDialog.show(
            fragmentManager,
            SmsAcceptDialog::class.java.simpleName
        )
    }


}
