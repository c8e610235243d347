/*
 * Lets the user set a new password during account recovery, using the phone and code passed in
 * through the fragment arguments. A tap on save runs signIn, which checks both password fields and
 * sends them with the phone and code in a recovery request. On success, authenticate stores the
 * returned user, loadProjects replaces the local project list, and startGarnetix opens the main
 * activity. The view binding exists only between onCreateView and onDestroyView, so every access
 * goes through null-checked calls.
 */
package ru.garnetix.beauty.business.module.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.SendDeviceTokenService
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.data.network.entity.request.RecoveryRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentNewPasswordBinding

class CreatePasswordFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Filled from the arguments in onViewCreated, before the save button gets its listener. Sent
     * unchanged in the request and null when newInstance received null.
     */
    private var phone: String? = null
    private var code: String? = null

    private var binding: FragmentNewPasswordBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.new_password))
        // Runs on every resume, so coming back to this screen logs another view.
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

        phone = arguments?.getString(PHONE_LAYOUT_KEY)
        code = arguments?.getString(CODE_LAYOUT_KEY)

        binding?.newPasswordField?.requestFocus()
        Beauty.showKeyboard(context)

        binding?.saveButton?.setOnClickListener(this)
    }

    private fun showError(message: String, inputLayout: TextInputLayout) {
        inputLayout.error = message
        inputLayout.isErrorEnabled = true
    }

    private fun signIn() {
        // Validation short-circuits, so the confirm field is checked only after the new password
        // passes.
        if (!testInputData()) return

        viewModel.showProgressDialog()

        val query = RepositoryImpl.getInstance().apiRecovery(
            RecoveryRequest(phone, code, binding?.newPasswordField?.editText?.text.toString())
        )
        // An error response hides the dialog, reports the error and returns before any user data
        // is stored.
        viewModel.executeQuery(query, {
            viewModel.hideProgressDialog()

            if (it.isError()) {
                viewModel.onError(it.error)
                return@executeQuery
            }

            Beauty.showToast(R.string.successful_password)
            // The user is stored before the project request is started, and the next screen opens
            // only from the project callback.
            authenticate(it.data)
            loadProjects()

        }, {
            viewModel.onError(it)
        })
    }

    private fun loadProjects() {
        (context as? BaseActivity)?.safeApiCall({
            RepositoryImpl.getInstance()
                .apiGetProjects(Preferences.getInstance().currentVersion)
        }, {
            // The local projects are cleared and then refilled with the server list. An empty list
            // leaves no projects and keeps the previously checked project id.
            RepositoryImpl.getInstance().deleteAllProjects()
            RepositoryImpl.getInstance().insertAll(it.data)

            if (it.data.isNotEmpty()) {
                // The first returned project becomes the selected one; for a list [A, B], A's id
                // is stored.
                Preferences.getInstance().checkedProjectId = it.data[0].id
            }

            AnalyticsHelper.sendLogin("new_password")
            startGarnetix()
        }, {
            viewModel.onError(it)
        })
    }

    private fun authenticate(userData: User) {
        // The user is written both as JSON in preferences and to the database before the
        // authenticated flag is set and the device token service starts.
        Preferences.getInstance().userData = Gson().toJson(userData)
        RepositoryImpl.getInstance().saveUserToDB(userData)
        Preferences.getInstance().isUserAuthentication = true
        SendDeviceTokenService.start()
    }

    private fun startGarnetix() {
        activity?.let {
            val intent = Intent(it, BeautyActivity::class.java)
            startActivity(intent)
            // Finishing the current activity removes this flow from the back stack. A detached
            // fragment has no activity, so nothing happens.
            it.finish()
        }
    }

    private fun testInputData(): Boolean =
        testNewPassword() && testConfirmPassword()

    private fun testNewPassword(): Boolean {
        val newPassword = binding?.newPasswordField?.editText?.text.toString()
        if (binding?.newPasswordField?.editText?.text.toString().isEmpty()) {
            binding?.newPasswordField?.let {
                this.showError(Beauty.getStr(R.string.error_field_must_not_be_empty), it)
            }
            return false
        }
        // The empty check runs first and has its own message. After it, "abc" (3 characters) gets
        // the length error and "abcdef" passes.
        if (newPassword.length < 6) {
            binding?.newPasswordField?.let {
                this.showError(Beauty.getStr(R.string.error_secure_password_length), it)
            }
            return false
        }
        // Clears an error left from an earlier failed attempt.
        binding?.newPasswordField?.isErrorEnabled = false
        return true
    }

    private fun testConfirmPassword(): Boolean {
        val newPassword = binding?.newPasswordField?.editText?.text.toString()
        val confirmPassword = binding?.confirmPasswordField?.editText?.text.toString()
        if (binding?.confirmPasswordField?.editText?.text.toString().isEmpty()) {
            binding?.confirmPasswordField?.let {
                this.showError(Beauty.getStr(R.string.error_field_must_not_be_empty), it)
            }
            return false
        }
        // The comparison is exact and case-sensitive, so "Secret1" and "secret1" show the mismatch
        // error on the confirm field.
        if (newPassword != confirmPassword) {
            binding?.confirmPasswordField?.let {
                this.showError(Beauty.getStr(R.string.error_password_not_equals), it)
            }
            return false
        }
        binding?.confirmPasswordField?.isErrorEnabled = false
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The save button is the only view registered with this listener.
            R.id.save_button -> signIn()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment does not keep the destroyed views.
        binding = null
    }

    companion object {
        private const val PHONE_LAYOUT_KEY = "phone"
        private const val CODE_LAYOUT_KEY = "code"

        /**
         * Putting both values in the arguments bundle lets them survive fragment recreation, where
         * constructor parameters would not.
         */
        fun newInstance(phone: String?, code: String?): Fragment {
            val bundle = Bundle()
            bundle.putString(PHONE_LAYOUT_KEY, phone)
            bundle.putString(CODE_LAYOUT_KEY, code)

            return CreatePasswordFragment()
            .apply { arguments = bundle }
        }
    }
}
