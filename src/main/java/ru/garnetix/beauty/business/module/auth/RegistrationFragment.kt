/*
 * Collects a new account's name, password and email for a phone number passed in the arguments,
 * then moves on to ConfirmPhoneFragment. newInstance puts the phone and the methods data into the
 * arguments. onCreate reads the methods data and onViewCreated reads the phone and sets up the
 * listeners. A button click validates the fields and shows SmsAcceptDialog. A later
 * onActivityResult with request code 777 reads the fields and navigates. The binding exists only
 * between onCreateView and onDestroyView, so every view access is null-safe.
 */
package ru.garnetix.beauty.business.module.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentLoginRegistrationBinding
import ru.garnetix.beauty.business.legacy.dialog.SmsAcceptDialog

class RegistrationFragment : BaseAppFragment() {

    private var menuItem: MenuItem? = null
    /**
     * Set by the two text watchers; the menu item is shown only while both are true.
     */
    private var nameFlag: Boolean = false
    private var passwordFlag: Boolean = false

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so every use goes through a safe call
     * and does nothing when there is no view.
     */
    private var binding: FragmentLoginRegistrationBinding? = null

    private var phone: String? = null
    /**
     * Read from the "METHODS" argument and passed unchanged to ConfirmPhoneFragment.
     */
    var methods: CheckRegistrationResponse.Data? = null

    /**
     * Snapshot of the form values, filled by register just before navigation.
     */
    private var name: String? = null
    private var password: String? = null
    private var email: String? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(Beauty.getStr(R.string.registration))
        AnalyticsHelper.sendView("Регистрация", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance.
        methods = arguments?.getParcelable("METHODS")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoginRegistrationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if the argument is missing; it is forwarded as-is to the dialog and the confirm
        // screen.
        phone = arguments?.getString("phone")

        binding?.nameField?.requestFocus()
        binding?.tvName?.addTextChangedListener(nameEditorWatcher)
        binding?.etPassword?.addTextChangedListener(passwordEditorWatcher)

        // The checkbox only matters in the EU; elsewhere it is hidden and not required.
        binding?.cbChild?.visibility = if (BusinessUtils.isEU()) View.VISIBLE else View.GONE

        Beauty.showKeyboard(context)

        binding?.registrationButton?.setOnClickListener {
            val isChecked = binding?.cbChild?.isChecked

            // Outside the EU a click always proceeds. In the EU it proceeds only when the checkbox
            // is ticked; otherwise the click does nothing and shows no message.
            if (!BusinessUtils.isEU() || (BusinessUtils.isEU() && isChecked == true)) {
                showDialog()
            }
        }
    }

    private fun register() {
        // Reads the fields directly without validating them again; validation already ran in
        // showDialog before the dialog could appear.
        name = binding?.nameField?.editText?.text.toString()
        password = binding?.passwordField?.editText?.text.toString()
        email = binding?.emailField?.editText?.text.toString()

        showConfirmFragment()
    }

    /**
     * Checks emptiness first, then the email pattern, so an empty field gets the "must not be
     * empty" message rather than the format message.
     */
    private fun testEmail(): Boolean {
        val email = binding?.emailField?.editText?.text.toString()

        if (email.isEmpty()) {
            val errorMsg = Beauty.getStr(R.string.error_field_must_not_be_empty)
            showError(errorMsg, binding?.emailField)
            return false

        } else if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            val errorMsg = Beauty.getStr(R.string.error_incorrect_email_input)
            showError(errorMsg, binding?.emailField)
            return false
        }

        // Clears any earlier error once the input passes.
        binding?.emailField?.isErrorEnabled = false
        return true
    }

    private fun showError(message: String, inputLayout: TextInputLayout?) {
        inputLayout?.error = message
        inputLayout?.isErrorEnabled = true
    }

    private fun showDialog() {
        // The dialog is shown only when every field passes.
        if (!testInputData()) return

        val dialog = SmsAcceptDialog()
        dialog.arguments = Bundle().apply {
            putString("phone", phone)
        }

        dialog.show(
            childFragmentManager,
            SmsAcceptDialog::class.java.simpleName
        )
    }

    /**
     * Checks name, then password, then email, and stops at the first failure, so each click marks
     * at most one field.
     */
    private fun testInputData(): Boolean {
        if (!testName()) return false
        if (!testPassword()) return false
        if (!testEmail()) return false

        return true
    }

    private fun testName(): Boolean {
        val username = binding?.nameField?.editText?.text.toString()

        if (username.isEmpty()) {
            val errorMsg = Beauty.getStr(R.string.error_field_must_not_be_empty)
            showError(errorMsg, binding?.nameField)
            return false
        }

        binding?.nameField?.isErrorEnabled = false
        return true
    }

    private fun testPassword(): Boolean {
        val password = binding?.passwordField?.editText?.text.toString()

        if (password.isEmpty()) {
            val errorMsg = Beauty.getStr(R.string.error_field_must_not_be_empty)
            showError(errorMsg, binding?.passwordField)
            return false

        } else if (password.length < 6) {
            val errorMsg = Beauty.getStr(R.string.error_secure_password_length)
            showError(errorMsg, binding?.passwordField)
            return false
        }

        binding?.passwordField?.isErrorEnabled = false
        return true
    }

    private val nameEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { nameFlag = s.isNotEmpty() }
        override fun afterTextChanged(s: Editable) { menuItem?.isVisible = nameFlag && passwordFlag }
    }

    private val passwordEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // A length over 5 matches the minimum of 6 in testPassword, so the menu item and the
        // validation agree.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { passwordFlag = s.length > 5 }
        override fun afterTextChanged(s: Editable) { menuItem?.isVisible = nameFlag && passwordFlag }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request code 777 leads to register; any other request code is ignored.
        if (requestCode == 777) register()
    }

    private fun showConfirmFragment() {
        // The "registration" mode string tells ConfirmPhoneFragment which flow the collected
        // values belong to.
        val confirmFragment = ConfirmPhoneFragment.newInstance("registration", name, phone, email, password, methods)
        context?.replaceFragment(confirmFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * The phone may be null, but methods is required; both are stored under the keys that
         * onCreate and onViewCreated read.
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val fragment = RegistrationFragment()
            fragment.arguments = Bundle().also {
                it.putString("phone", phone)
                it.putParcelable("METHODS", methods)
            }

            return fragment
        }
    }
}
