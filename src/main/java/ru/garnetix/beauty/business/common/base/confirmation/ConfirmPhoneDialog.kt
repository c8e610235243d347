/*
 * Confirms a phone number in steps that share phoneValue. OK validates the number with
 * PhoneField.testPhone and shows SmsAcceptDialog as a child. That dialog's install button calls
 * back here with code 777, which stores the number and makes the parent's parent open
 * ConfirmPhoneFragment. When a "PHONE_CHECKED" result arrives on the activity's fragment manager,
 * the stored number, the code and the request key are sent to the parent fragment under
 * RequestCodes.PHONE_CODE, and the dialog closes.
 */
package ru.garnetix.beauty.business.common.base.confirmation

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
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.view.phone.PhoneField

/**
 * Диалог для быстрого подтверждения номера телефона
 */
class ConfirmPhoneDialog : DialogFragment() {

    protected var phone: PhoneField? = null
    private var dialogView: View? = null
    private var phoneValue: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_confirm_phone, null)

        this.phone = dialogView?.findViewById<View>(R.id.phone_field) as PhoneField
        this.phone?.hideCountryNames()
        // The argument seeds phoneValue only on a fresh creation with nothing stored, so a number
        // saved by showConfirmFragment is not overwritten.
        if (savedInstanceState == null && this.phoneValue == null) {
            this.phoneValue = arguments?.getString("value")
        }
        // Registered on the activity's manager with this dialog as lifecycle owner, so any
        // "PHONE_CHECKED" result set on that manager reaches it while the dialog lives.
        registerPayer()

        this.phone?.setText(phoneValue)

        val dialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            // A false check or a null result both leave the SMS dialog unshown.
            if (this.phone?.testPhone() == true) {
                this.showDialog(this.phone?.phone)
            }
        }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener { dismissAllowingStateLoss() }

        return dialog
    }

    private fun registerPayer() {
        this.requireActivity().supportFragmentManager.setFragmentResultListener("PHONE_CHECKED", this) { _, bundle ->
            val intent = Intent()
            // Uses phoneValue, the number captured when the confirm screen opened, not the field's
            // current text.
            intent.putExtra("phone", FormatUtils.getDigits(this.phoneValue))
            intent.putExtra("code", bundle.getString("code"))
            intent.putExtra("request_key", bundle.getString("request_key"))
            this.parentFragment?.onActivityResult(RequestCodes.PHONE_CODE, Activity.RESULT_OK, intent)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only 777, sent by SmsAcceptDialog's install button, is handled; resultCode, data and other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            777 -> this.showConfirmFragment()
        }
    }

    private fun showConfirmFragment() {
        // Stored so the later "PHONE_CHECKED" result reports the number sent for confirmation.
        this.phoneValue = phone?.phone

        // Requires the parent fragment to be a BaseAppFragment; any other type, or none, makes the
        // cast throw.
        val parentFragment = (parentFragment as BaseAppFragment)
        val parent = parentFragment.parent
        if (parent != null) {
            parent.replaceFragment(
                ConfirmPhoneFragment.newInstance(
                    "check_alerts",
                    phone?.phone
                )
            )
        }
    }

    private fun showDialog(phone: String?) {
        val dialog = SmsAcceptDialog()
        val bundle = Bundle()
        bundle.putString("phone", phone)
        dialog.arguments = bundle
        // The child manager makes this dialog the SmsAcceptDialog's parentFragment, so its
        // callback lands in onActivityResult here.
        dialog.show(childFragmentManager, "SmsAcceptDialog")
    }
}
