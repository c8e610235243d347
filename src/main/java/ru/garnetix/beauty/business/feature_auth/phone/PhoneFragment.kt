/*
 * Screen where the user enters a phone number before SMS confirmation. PhoneView supplies the
 * country and the number, and the fragment keeps the chosen MobileCode so it can gate the continue
 * button. For iso "KZ" a privacy block is shown and the button works only while the agreement box
 * is checked; for other countries the button is always enabled. Continue opens SmsAcceptDialog, a
 * result with request code 777 starts viewModel.checkRegistration, and the view model answers
 * through the PhoneVmView methods. Arguments from newInstance reach the view model in onCreate.
 */
package ru.garnetix.beauty.business.feature_auth.phone

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmPhoneFragment
import ru.garnetix.beauty.business.common.base.confirmation.SmsAcceptDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_auth.R
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentAuthPhoneBinding

class PhoneFragment : BaseAppFragment(), PhoneVmView {

    /**
     * Set only by the onCountrySelect callback; while it is null the country is treated as not
     * "KZ".
     */
    private var mobileCode: MobileCode? = null
    /**
     * Exists only between onCreateView and onDestroyView. Every access uses ?. so calls made while
     * there is no view do nothing.
     */
    private var binding: FragmentAuthPhoneBinding? = null

    /**
     * Created on first access through ViewModelProvider, so the instance is kept in the fragment's
     * ViewModelStore.
     */
    override val viewModel: PhoneViewModel by lazy { ViewModelProvider(this).get(PhoneViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        getContext()?.setCurrentTitle(getString(R.string.phone))
        AnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAuthPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before the view exists, so the view model already has code and networkName
        // when the screen is built. The keys must match those written in newInstance.
        viewModel.code = arguments?.getString("code")
        viewModel.networkName = arguments?.getString("BUNDLE_KEY_SOCIAL")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsHelper.sendView("phone_input")

        // Setup privacy policy link
        binding?.privacyPolicyTextLink?.let { privacyView ->
            privacyView.text = getPrivacySpannableText()
            privacyView.setOnClickListener {
                getContext()?.let {
                    GoogleTabsUtils.openGoogleTabs(
                        it,
                        "https://beauty-app.example/link/opd_kz"
                    )
                }
            }
        }

        // Initialize continue button based on current country
        if (mobileCode?.iso == "KZ") {
            // If a "KZ" code is already chosen, the button starts disabled until the box is
            // checked; with no code yet it starts enabled.
            disableContinueButton()
        } else {
            enableContinueButton()
        }

        // Add listener for privacy checkbox
        binding?.privacyPolicyAgreementCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (mobileCode?.iso == "KZ") {
                // The checkbox matters only for "KZ"; for any other country a toggle just leaves
                // the button enabled.
                if (isChecked) {
                    enableContinueButton()
                } else {
                    disableContinueButton()
                }
            } else {
                enableContinueButton()
            }
        }

        // Add listener for country select
        binding?.viewPhone?.onCountrySelect = PhoneView.OnCountrySelect { mobileCode ->
            this.mobileCode = mobileCode
            // Show/hide privacy block based on country
            binding?.privacyBlock?.setVisibility(if (mobileCode?.iso == "KZ") View.VISIBLE else View.GONE)
            
            // Switching to "KZ" requires consent again: the box is cleared and the button
            // disabled. The privacy block's visibility follows the same test.
            if (mobileCode?.iso == "KZ") {
                // Reset checkbox when changing to KZ
                resetAgreementCheck()
            } else {
                enableContinueButton()
            }
        }
    }

    private fun getPrivacySpannableText(): SpannableString {
        val agreeText = getString(R.string.agree_for)
        val privacyText = getString(R.string.personal_data_processing)
        val spannableString = SpannableString("$agreeText $privacyText")
        // The colour covers only privacyText, starting after the joining space. Example:
        // agreeText "ab" (2) and privacyText "cde" (3) give "ab cde" and span 3..6.
        spannableString.setSpan(
            ForegroundColorSpan(App.getClr(R.color.blue)),
            agreeText.length + 1,
            agreeText.length + privacyText.length + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    /**
     * Unchecking may fire the checkbox listener, but disableContinueButton is also called directly
     * so the button is disabled even if the box was already unchecked.
     */
    private fun resetAgreementCheck() {
        binding?.privacyPolicyAgreementCheck?.isChecked = false
        disableContinueButton()
    }

    /**
     * Enabled means a blue background plus a click listener. Disabled removes the listener, so the
     * gray button ignores taps.
     */
    private fun enableContinueButton() {
        binding?.btnContinue?.setBackgroundResource(R.drawable.background_item_clicked_blue_12)
        binding?.btnContinue?.setOnClickListener {
            // phoneNumber is "" when the field has no text or there are no codes.
            showDialog(binding?.viewPhone?.phoneNumber ?: "")
        }
    }

    private fun disableContinueButton() {
        binding?.btnContinue?.setOnClickListener(null)
        binding?.btnContinue?.setBackgroundResource(R.drawable.background_item_clicked_gray_2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored here. The number is read again from PhoneView rather
        // than taken from the result.
        if (requestCode == 777) {
            viewModel.checkRegistration(binding?.viewPhone?.phoneNumber)
        }
    }

    /**
     * Replaces the spinner's codes, and PhoneView reselects the saved country.
     */
    override fun updateView(codes: List<MobileCode>) {
        binding?.viewPhone?.setCodes(codes)
    }

    /**
     * The number goes to the dialog under the "phone" argument, and the class simple name serves
     * as the tag.
     */
    override fun showDialog(phone: String?) {
        SmsAcceptDialog().apply {
            arguments = Bundle().apply { putString("phone", phone) }
        }.show(childFragmentManager, SmsAcceptDialog::class.java.simpleName)
    }

    /**
     * Passes the literal "social-link", the number read from PhoneView, the given code and the
     * view model's networkName.
     */
    override fun showConfirmFragment(phone: String?, code: String?, networkName: String?) {
        getContext()?.replaceFragment(
            ConfirmPhoneFragment.newInstance(
                "social-link", binding?.viewPhone?.phoneNumber, code, viewModel.networkName
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Listeners that still fire afterwards reach only the null
        // binding.
        binding = null
    }

    companion object {
        /**
         * The keys "code" and "BUNDLE_KEY_SOCIAL" are read back in onCreate.
         */
        fun newInstance(
            code: String?,
            networkName: String,
        ): PhoneFragment =
            PhoneFragment().apply {
                arguments = Bundle().apply {
                    putString("code", code)
                    putString("BUNDLE_KEY_SOCIAL", networkName)
                }
            }
    }
}
