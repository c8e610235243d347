/*
 * Shows an address entry dialog whose house, street and zipcode fields are prefilled from the
 * "house", "street" and "zipcode" arguments. It returns the three values to the parent fragment by
 * calling its onActivityResult with ADDRESS_CODE and RESULT_OK. onCreateDialog creates the binding
 * first, then setupTexts and setupButton fill and wire it before the AlertDialog is built. The
 * binding is the state every helper reads through safe calls. The soft keyboard is kept visible
 * while the dialog is open.
 */
package ru.garnetix.beauty.business.feature_address.dialog

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_address.R
import ru.garnetix.beauty.business.feature_address.databinding.DialogAddressBinding

class AddressDialog : DialogFragment() {

    companion object {
        /**
         * Request code the parent fragment compares against to recognise this dialog's result.
         */
        const val ADDRESS_CODE = 211231
    }

    private var binding: DialogAddressBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before setupTexts and setupButton, which silently do nothing while binding is
        // null.
        binding = DialogAddressBinding.inflate(LayoutInflater.from(activity))
        val builder = AlertDialog.Builder(activity).setView(binding?.root)
        setupTexts()
        setupButton()
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        return alertDialog
    }

    private fun testStreet(): Boolean {
        // Only the street is required; house and zipcode may be left empty.
        if (binding?.streetText?.text?.length == 0) {
            showError(
                App.getStr(R.string.error_field_must_not_be_empty),
                binding?.textInput!!
            )
            // Returning false keeps the dialog open with the error shown.
            return false
        } else
            binding?.textInput?.isErrorEnabled = false
        return true
    }

    private fun showError(msg: String, inputLayout: TextInputLayout) {
        inputLayout.error = msg
        inputLayout.isErrorEnabled = true
    }

    private fun setupButton() {
        binding?.dialogButton?.setOnClickListener {
            if (testStreet()) {
                val data = Intent()
                data.putExtra("house", binding?.houseText?.text.toString())
                data.putExtra("street", binding?.streetText?.text.toString())
                data.putExtra("zipcode", binding?.indexText?.text.toString())
                // With no parent fragment the result is dropped, but the dialog is still
                // dismissed.
                parentFragment?.onActivityResult(ADDRESS_CODE, RESULT_OK, data)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupTexts() {
        // A missing argument gives null, which leaves the corresponding field empty.
        val houseDefault = arguments?.getString("house")
        val streetDefault = arguments?.getString("street")
        val indexDefault = arguments?.getString("zipcode")
        binding?.indexText?.setText(indexDefault)
        binding?.streetText?.setText(streetDefault)
        binding?.houseText?.setText(houseDefault)
    }

}
