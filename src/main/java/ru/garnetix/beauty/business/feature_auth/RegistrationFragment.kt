/*
 * Collects the name, password and email for a new account, checks them and passes them to phone
 * confirmation. newInstance packs phone, methods and country into the arguments. onCreate and
 * onViewCreated read them back and set up the continue button, which depends on the country and on
 * the consent and child checkboxes. A continue tap runs validation and opens SmsAcceptDialog. A
 * later result with request code 777 reads the fields and replaces this screen with
 * ConfirmPhoneFragment. The binding exists only between onCreateView and onDestroyView, so every
 * view access goes through safe calls.
 */
package ru.garnetix.beauty.business.feature_auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmPhoneFragment
import ru.garnetix.beauty.business.common.base.confirmation.SmsAcceptDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentLoginRegistrationBinding

class RegistrationFragment : BaseAppFragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider; the
     * overriding viewModel getter just returns it.
     */
    private val viewModelInstance by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel get() = viewModelInstance

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title and the screen-view event are sent again each time
        // the fragment comes back to the foreground.
        context?.setCurrentTitle(App.getStr(R.string.registration))
        AnalyticsHelper.sendView("\u0420\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u044f", this)
    }

    /**
     * name, password and email are filled only in register, from the text fields; phone comes from
     * the arguments in onViewCreated.
     */
    private var name: String? = null
    private var password: String? = null
    private var phone: String? = null
    private var email: String? = null

    /**
     * Updated by the two watchers below; the menu item is visible only while both are true.
     */
    private var nameFlag: Boolean = false
    private var passwordFlag: Boolean = false

    private var methods: CheckRegistrationResponse.Data? = null
    private var country: MobileCode? = null

    private var menuItem: MenuItem? = null

    private var binding: FragmentLoginRegistrationBinding? = null

    /**
     * onTextChanged stores the flag before afterTextChanged reads it, so the menu visibility
     * reflects the text just typed.
     */
    private val nameEditorWatcher = object :TextWatcher{
        override fun afterTextChanged(s: Editable) {
            menuItem?.isVisible = nameFlag && passwordFlag
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            nameFlag = s.isNotEmpty()
        }
    }

    private val passwordEditorWatcher = object :TextWatcher{
        override fun afterTextChanged(s: Editable) {
            menuItem?.isVisible = nameFlag && passwordFlag
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The threshold matches testPassword: "abcde" (5 characters) gives false, while
            // "abcdef" (6) gives true.
            passwordFlag = s.length > 5
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendEvent("sign_up_started")
        // Both keys match the ones written in newInstance; methods is passed on unchanged to
        // ConfirmPhoneFragment.
        methods = arguments?.getParcelable("METHODS")
        country = arguments?.getParcelableExtra("BUNDLE_KEY_MOBILE_CODE", MobileCode::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentLoginRegistrationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("registration_form")

        // For a KZ country the button starts disabled until the consent box is ticked; for any
        // other country, including a null one, it is enabled at once.
        if (country?.iso == "KZ")
            disableContinueButton()
        else
            enableContinueButton()



        // The consent block is shown only for KZ, which is also the only case where the checkbox
        // below can gate the button.
        binding?.privacyBlock?.visibility = if (country?.iso == "KZ") View.VISIBLE else View.GONE

        binding?.privacyPolicyTextLink?.text = getPrivacySpannableText()

        binding?.privacyPolicyTextLink?.setOnClickListener {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it, "https://privacy.example/link/opd_kz")
            }
        }

        // Each toggle replaces the button's click listener. Outside KZ, any toggle simply
        // re-enables it.
        binding?.privacyPolicyAgreementCheck?.setOnCheckedChangeListener { _, isChecked ->
            if(country?.iso == "KZ") {
                if(isChecked){
                    enableContinueButton()
                } else {
                    disableContinueButton()
                }
            } else {
                enableContinueButton()
            }  
        }

        // Read here rather than in onCreate; it is sent to SmsAcceptDialog and
        // ConfirmPhoneFragment.
        phone = arguments?.getString("phone")
        binding?.nameField?.requestFocus()
        binding?.tvName?.addTextChangedListener(nameEditorWatcher)
        binding?.etPassword?.addTextChangedListener(passwordEditorWatcher)

        // The child checkbox is shown only when BusinessUtils.isEU() is true.
        binding?.cbChild?.isVisible = BusinessUtils.isEU()

        App.showKeyboard(context)
    }

    private fun disableContinueButton() {
        // Removing the listener makes taps do nothing; the gray background is the only visual
        // sign.
        binding?.registrationButton?.setOnClickListener(null)
        binding?.registrationButton?.setBackgroundResource(R.drawable.background_item_clicked_gray_2)
    }

    /**
     * Sets the blue background and installs a fresh click listener, replacing any earlier one.
     */
    private fun enableContinueButton() {
        binding?.registrationButton?.setBackgroundResource(R.drawable.background_item_clicked_blue_12)
        binding?.registrationButton?.setOnClickListener {

            // In the EU the child checkbox must be ticked before continuing
            if (BusinessUtils.isEU() && binding?.cbChild?.isChecked == true) {
                showDialog()
                return@setOnClickListener
            }
            // This point is reached in the EU only when the box is unticked, so the tap is
            // ignored. Outside the EU, the dialog opens without any checkbox condition.
            if (BusinessUtils.isEU()) {
                return@setOnClickListener
            }
            showDialog()
        }
    }

    /**
     * Called only from onActivityResult. If the binding or an editText is null, the safe-call
     * chain yields null and toString turns it into the string "null".
     */
    private fun register() {
        name = binding?.nameField?.editText?.text.toString()
        password = binding?.passwordField?.editText?.text.toString()
        email = binding?.emailField?.editText?.text.toString()

        showConfirmFragment()
    }

    /**
     * Checks emptiness first, then the pattern, and shows a different message for each. Only a
     * passing value clears the error state.
     */
    private fun testEmail(): Boolean {
        val email = binding?.emailField?.editText?.text.toString()
        if (email.isEmpty()) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), binding?.emailField)
            return false
        }

        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            showError(App.getStr(R.string.error_incorrect_email_input), binding?.emailField)
            return false
        }
        binding?.emailField?.isErrorEnabled = false

        return true
    }

    private fun showError(msg: String, error: TextInputLayout?) {
        // The message is set before error display is enabled; a null layout makes both calls
        // no-ops.
        error?.error = msg
        error?.isErrorEnabled = true
    }

    /**
     * Validation runs first; the dialog receives only the phone and is tagged with its class's
     * simple name.
     */
    private fun showDialog() {
        if (!testInputData())
            return
        with(SmsAcceptDialog()) {
            arguments = Bundle().apply {
                putString("phone", phone)
            }
            show(this@RegistrationFragment.childFragmentManager, this.javaClass.simpleName)
        }
    }

    /**
     * && short-circuits, so only the first failing field gets an error. For example, with an empty
     * name, password and email are not checked and keep any earlier error state.
     */
    private fun testInputData(): Boolean = testName() && testPassword() && testEmail()

    private fun testName(): Boolean {
        val name = binding?.nameField?.editText?.text.toString()
        if (name.isEmpty()) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), binding?.nameField)
            return false
        }
        binding?.nameField?.isErrorEnabled = false
        return true
    }

    private fun testPassword(): Boolean {
        val password = binding?.passwordField?.editText?.text.toString()
        if (password.isEmpty()) {
            showError(App.getStr(R.string.error_field_must_not_be_empty), binding?.passwordField)
            return false
        }
        // A 6-character password passes, the same boundary the password watcher uses.
        if (password.length < 6) {
            showError(App.getStr(R.string.error_secure_password_length), binding?.passwordField)
            return false
        }
        binding?.passwordField?.isErrorEnabled = false
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result with request code 777 continues registration, whatever resultCode or data
        // are.
        if (requestCode == 777) {
            register()
        }
    }

    /**
     * Builds a list of consent keys from the filled fields and the checkboxes, then navigates to
     * confirmation with name, phone, email, password and methods.
     */
    private fun showConfirmFragment() {

        val listPrivacyPolicy = mutableListOf<String>()
        if (!name.isNullOrEmpty()) {
            listPrivacyPolicy.add("name")
        }
        if (!email.isNullOrEmpty()) {
            listPrivacyPolicy.add("email")
        }
        // A box counts only when it is both visible and ticked, so the hidden consent box outside
        // KZ never adds "privacy_policy".
        if(binding?.privacyPolicyAgreementCheck?.visibility == View.VISIBLE && binding?.privacyPolicyAgreementCheck?.isChecked == true) {
            listPrivacyPolicy.add("privacy_policy")
        }

        if(binding?.cbChild?.visibility == View.VISIBLE && binding?.cbChild?.isChecked == true) {
            listPrivacyPolicy.add("child_check")
        }

        context?.replaceFragment(ConfirmPhoneFragment.newInstance("registration", name, phone, email, password, methods))
    }

    companion object {
        /**
         * The bundle keys must match those read in onCreate and onViewCreated; phone and country
         * may be null.
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data, country: MobileCode?): Fragment {
            val fragment = RegistrationFragment()
            fragment.arguments = Bundle().apply {
                putString("phone", phone)
                putParcelable("METHODS", methods)
                putParcelable("BUNDLE_KEY_MOBILE_CODE", country)
            }
            return fragment
        }
    }

    private fun getPrivacySpannableText(): SpannableString {
        val frontText = getString(R.string.agree_for)
        val backText = getString(R.string.personal_data_processing)
        val text = "$frontText $backText"
        val spannableString = SpannableString(text)

        // The start skips the joining space. For example, a frontText of 10 chars and a backText
        // of 20 give a 31-char string, and the span 11..31 colours exactly backText.
        spannableString.setSpan(ForegroundColorSpan(App.getClr(R.color.blue)),
            frontText.length + 1,
            frontText.length + 1 + backText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableString
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed; later safe calls on binding then do
        // nothing.
        binding = null
    }
}
