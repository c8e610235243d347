/*
 * Lets a user set a new password after recovery and then signs them in. newInstance puts the phone
 * and code into the fragment arguments, and onViewCreated reads them back. The save button runs
 * both field checks and then sends a recovery request through the base view model. On success the
 * returned user is stored, authentication is flagged and the hosting LoginImpl starts the app. The
 * binding lives only between onCreateView and onDestroyView, so every view access goes through
 * null-safe calls.
 */
package ru.garnetix.beauty.business.feature_auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.LoginImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentNewPasswordBinding

class CreatePasswordFragment : BaseAppFragment(), View.OnClickListener{

    companion object {
        /**
         * Phone and code travel in the arguments Bundle, which the framework restores when it
         * recreates the fragment; null values are stored as they are.
         */
        fun newInstance(phone: String?, code: String?): Fragment {
            val arguments = Bundle()
            arguments.putString("phone", phone)
            arguments.putString("code", code)
            val f: Fragment = CreatePasswordFragment()
            f.arguments = arguments
            return f
        }
    }

    private var binding: FragmentNewPasswordBinding? = null
    private var code: String? = null
    private var phone: String? = null
    /**
     * The provider call runs on first access and scopes the model to this fragment; the viewModel
     * override below returns this same instance.
     */
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.new_password))
        AnalyticsHelper.sendView("Изменение телефона", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields stay null until the view is created, and a missing argument reaches
        // RecoveryRequest as null.
        phone = arguments?.getString("phone")
        code = arguments?.getString("code")

        binding?.newPasswordField?.requestFocus()
        App.showKeyboard(context)
        binding?.saveButton?.setOnClickListener(this)
    }

    private fun showError(message: String, inputLayout: TextInputLayout){
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    private fun signIn() {
        // Validation comes first, so a failing field shows its error and neither the progress
        // dialog nor the request starts.
        if(testInputData()) {
            viewModel.showProgressDialog()
            viewModel.safeApiCall(
                {
                    Repository.getInstance().apiRecovery(
                        RecoveryRequest(
                            phone,
                            code,
                            binding?.newPasswordField?.editText?.text.toString()
                        )
                    )
                },
                {
                    // The dialog is hidden and the user is stored before startApp runs, so
                    // preferences already hold the user when the app starts.
                    viewModel.runOnUi {
                        viewModel.hideProgressDialog()
                        App.showToast(R.string.successful_password)
                        authenticate(it.data)
                        (context as LoginImpl?)?.startApp()
                    }
                },
                {
                    viewModel.onError(it)
                }
            )
        }
    }

    /**
     * Serializes the user to JSON for preferences, saves it to the database, sets the
     * authenticated flag and then sends the device token.
     */
    private fun authenticate(userData: User) {
        Preferences.getInstance().setUserData(Gson().toJson(userData))
        Repository.getInstance().saveUserToDB(userData)
        Preferences.getInstance().setUserAuthentication(true)
        App.sendDeviceToken()
    }

    private fun testInputData():Boolean{
        // The confirm field is checked only after the new password passes, so at most one field
        // gets a new error per click.
        return when {
            testNewPassword().not() -> {
                return false
            }
            testConfirmPassword().not() -> {
                return false
            }
            else -> true
        }
    }

    private fun testNewPassword(): Boolean{
        val newPassword = binding?.newPasswordField?.editText?.text.toString()

        when {
            binding?.newPasswordField?.editText?.text.toString().isEmpty() -> {
                binding?.newPasswordField?.let { showError(App.getStr(R.string.error_field_must_not_be_empty), it) }
                return false
            }
            // A five-character password such as "abc12" is rejected, while "abc123" passes.
            newPassword.length < 6 -> {
                binding?.newPasswordField?.let { showError(App.getStr(R.string.error_secure_password_length), it) }
                return false
            }
            else -> {
                // Clears any earlier error once the value is acceptable.
                binding?.newPasswordField?.isErrorEnabled = false
            }
        }
        return true
    }

    private fun testConfirmPassword(): Boolean {
        val password = binding?.newPasswordField?.editText?.text.toString()
        val passwordConfirm = binding?.confirmPasswordField?.editText?.text.toString()
        when {
            binding?.confirmPasswordField?.editText?.text.toString().isEmpty() -> {
                binding?.confirmPasswordField?.let { showError(App.getStr(R.string.error_field_must_not_be_empty), it) }
                return false
            }
            // This is an exact, case-sensitive comparison, so "Pass12" and "pass12" count as
            // different.
            password != passwordConfirm -> {
                binding?.confirmPasswordField?.let { showError(App.getStr(R.string.error_password_not_equals), it) }
                return false
            }
            else -> {
                binding?.confirmPasswordField?.isErrorEnabled = false
            }
        }
        return true
    }

    override fun onClick(view: View) {
        when(view.id) {
            // Only the save button is registered with this listener, and other ids fall through
            // and do nothing.
            R.id.save_button -> signIn()
        }
    }

    override val viewModel: BlankViewModel get() {
        return blankViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the old view hierarchy after it is
        // destroyed.
        binding = null
    }

}
