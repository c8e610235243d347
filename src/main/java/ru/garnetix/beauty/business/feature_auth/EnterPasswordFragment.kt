/*
 * Shows a password screen for a phone number passed in the arguments, logs in through the
 * repository and, on success, saves the returned user and asks the host activity to start the app.
 * newInstance packs the phone into arguments, and onCreate reads it back before the views are
 * bound. onViewCreated fills the hint and wires the listeners, and onClick either opens an SMS
 * dialog for password recovery or runs the login call. The binding is cleared in onDestroyView, so
 * every view access uses safe calls.
 */
package ru.garnetix.beauty.business.feature_auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmPhoneFragment
import ru.garnetix.beauty.business.common.base.confirmation.SmsAcceptDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.LoginImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentEnterPasswordBinding

class EnterPasswordFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Created lazily and scoped to this fragment; the viewModel override hands the same instance
     * to the base class.
     */
    private val blankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override val viewModel: BlankViewModel get() = blankViewModel

    private var binding: FragmentEnterPasswordBinding? = null
    private var phone: String? = null

    override fun onResume() {
        super.onResume()
        // The callback runs 200 ms later, so it rereads binding and context, which may be gone by
        // then.
        binding?.passwordText?.postDelayed(
            {
                val imm = context?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager?
                val passwordText = binding?.passwordText
                if (passwordText != null && imm != null) {
                    imm.showSoftInput(passwordText, 0)
                }
            }, 200
        )
        context?.setCurrentTitle(App.getStr(R.string.password))

        AnalyticsHelper.sendView("Авторизация/ввод пароля", this)
    }

    companion object {
        /**
         * The phone may be null, and it is stored under the "phone" key that onCreate reads.
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment = EnterPasswordFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
                putParcelable("METHODS", methods)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null if no arguments were set; the hint, the login request and the recovery flow all use
        // this value.
        phone = arguments?.getString("phone")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the root view itself.
        return FragmentEnterPasswordBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTextWatcher()
        // The string resource is formatted with the phone in display form, and its markup is
        // rendered by fromHtml.
        binding?.phoneHint?.text = Html.fromHtml(
            getString(R.string.input_password_description, FormatUtils.getUIPhone(phone))
        )
        binding?.loginButton?.setOnClickListener(this)
        binding?.remindPassword?.setOnClickListener(this)
    }

    private fun setupTextWatcher() {
        binding?.passwordText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The button is enabled only when the length is over 3: with 3 characters it stays
                // off, and with 4 it turns on.
                binding?.loginButton?.isEnabled = charSequence.length > 3
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
    }

    override fun onClick(view: View) {
        // The two checks are independent, so a click on any other view does nothing.
        if (view.id == R.id.remind_password) {
            showDialog()
        }

        if (view.id == R.id.login_button) {
            viewModel.showProgressDialog()
            // The first lambda sends the phone reduced to digits and the typed password, the
            // second handles success on the UI thread, and the third passes failures to onError.
            viewModel.safeApiCall(
                {
                    Repository.getInstance()
                        .apiLogin(LoginRequest(FormatUtils.getDigits(phone), binding?.passwordText?.text.toString()))
                },
                {
                    viewModel.runOnUi {
                        viewModel.hideProgressDialog()
                        // The user is saved and marked authenticated before startApp runs.
                        authenticate(it.data)
                        (context as LoginImpl?)?.startApp()
                    }
                },
                { viewModel.onError(it) }
            )
        }
    }

    private fun showDialog() {
        SmsAcceptDialog().apply {
            // The dialog receives the same phone under the "phone" key and is shown in the child
            // fragment manager, tagged with its class name.
            arguments = Bundle().apply { putString("phone", phone) }
        }.show(childFragmentManager, SmsAcceptDialog::class.java.simpleName)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result with request code 777 opens the confirmation screen, whatever the resultCode
        // or data.
        if (requestCode == 777) {
            showConfirmFragment()
        }
    }

    private fun showConfirmFragment() {
        // Opens phone confirmation in "recovery" mode for the same phone.
        context?.replaceFragment(ConfirmPhoneFragment.newInstance("recovery", phone))
    }

    private fun authenticate(userData: User) {
        // Stores the user as Gson JSON in preferences, saves it to the database, sets the
        // authentication flag and then sends the device token.
        Preferences.getInstance().apply {
            setUserData(Gson().toJson(userData))
            Repository.getInstance().saveUserToDB(userData)
            setUserAuthentication(true)
            App.sendDeviceToken()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, while the fragment itself may live
        // on.
        binding = null
    }
}
