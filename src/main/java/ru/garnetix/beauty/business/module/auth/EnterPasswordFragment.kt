/*
 * Collects the password for a phone number passed in the arguments, logs in, stores the user and
 * projects, and then opens the main activity. Tapping the login button sends the digits-only phone
 * and the password through the repository via viewModel.executeQuery. A successful result calls
 * authenticate and then loadProjects, whose own success leads to startGarnetix. The
 * remind-password link opens SmsAcceptDialog as a child, and request code 777 in onActivityResult
 * moves to ConfirmPhoneFragment in recovery mode. Binding exists only between onCreateView and
 * onDestroyView, so every view access uses safe calls.
 */
package ru.garnetix.beauty.business.module.auth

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

import org.json.JSONException

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.SendDeviceTokenService
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentEnterPasswordBinding
import ru.garnetix.beauty.business.legacy.dialog.SmsAcceptDialog

class EnterPasswordFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Read from arguments in onCreate and may be null. It is shown formatted, passed to dialogs as
     * is, and stripped to digits for the login request.
     */
    private var phone: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that run later reach views
     * only through safe calls.
     */
    private var binding: FragmentEnterPasswordBinding? = null

    // используем blank ViewModel для API и диалогов
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Shows the keyboard 200 ms after resume rather than at once. The binding is read again
        // when the callback runs.
        binding?.passwordText?.postDelayed({
            (context as? BaseActivity)?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)?.
            let { inputMethodManager ->
                (inputMethodManager as InputMethodManager).showSoftInput(binding?.passwordText, 0)
            }
        }, 200)
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.password))
        AnalyticsHelper.sendView("Авторизация/ввод пароля", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone = arguments?.getString("phone")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEnterPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTextWatcher()
        // The resource is formatted with the UI phone and then parsed as HTML, so markup in the
        // string is rendered.
        binding?.phoneHint?.text = Html.fromHtml(
                getString(R.string.input_password_description, FormatUtils.getUIPhone(phone)))
        binding?.loginButton?.setOnClickListener(this)
        binding?.remindPassword?.setOnClickListener(this)
    }

    private fun setupTextWatcher() {
        binding?.passwordText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The button is enabled only at four or more characters: "abc" leaves it disabled
                // and "abcd" enables it. Its state before any typing comes from the layout.
                binding?.loginButton?.isEnabled = s.length > 3
            }
        })
    }

    override fun onClick(view: View) {
        // The two ids are checked independently, but a view's id can match at most one of them.
        if (view.id == R.id.remind_password) {
            showDialog()
        }
        if (view.id == R.id.login_button) {
            // The progress dialog is hidden at the start of the success callback, whether or not
            // the result is an error.
            viewModel.showProgressDialog()

            // The phone is reduced to digits for the request, while the password is sent exactly
            // as typed, untrimmed.
            val loginSingle = RepositoryImpl.getInstance()
                .apiLogin(LoginRequest(FormatUtils.getDigits(phone), binding?.passwordText?.text.toString()))

            viewModel.executeQuery(
                loginSingle,
                {
                    viewModel.hideProgressDialog()
                    if (it.isError) {
                        viewModel.onError(it.error)
                    } else {
                        // The user is stored and the auth flag set before projects are requested,
                        // so that call runs as an authenticated session.
                        authenticate(it.data)
                        loadProjects()
                    }
                },
                { viewModel.onError(it) }
            )
        }
    }

    private fun showDialog() {
        // Shown with childFragmentManager, so the dialog's parent fragment is this fragment. The
        // phone is passed under the same "phone" key.
        val dialog = SmsAcceptDialog()
        val args = Bundle()
        args.putString("phone", phone)
        dialog.arguments = args
        val fragmentManager = childFragmentManager
        dialog.show(fragmentManager, SmsAcceptDialog::class.java.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 777 is acted on; resultCode and data are ignored.
        if (requestCode == 777) {
            showConfirmFragment()
        }
    }

    private fun showConfirmFragment() {
        // Opens confirmation in "recovery" mode for the same phone, replacing this screen in the
        // host activity.
        val fragment = ConfirmPhoneFragment.newInstance("recovery", phone)
        (context as? BaseActivity)?.replaceFragment(fragment)
    }

    /**
     * Освободи ресурсы после уничтожения View.
     * Мы используем ViewBinding, и поэтому очищаем переменную binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        /**
         * Stores the phone under "phone", which onCreate reads back, and the methods parcelable
         * under "METHODS".
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val args = Bundle()
            args.putString("phone", phone)
            args.putParcelable("METHODS", methods)
            val fragment = EnterPasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Throws(JSONException::class)
    private fun authenticate(userData: User) {
        // The user is written as JSON to preferences and to the database. The authentication flag
        // is set only after both writes, and the device token service starts last.
        Preferences.getInstance().setUserData(Gson().toJson(userData))
        RepositoryImpl.getInstance().saveUserToDB(userData)
        Preferences.getInstance().setUserAuthentication(true)

        SendDeviceTokenService.start()
    }

    private fun loadProjects() {
        viewModel.safeApiCall(
            { RepositoryImpl.getInstance().apiGetProjects(Preferences.getInstance().currentVersion) },
            {
                // On an error result, nothing else happens here, so the user stays on this screen.
                if (!it.isError) {
                    // Delete-then-insert replaces the stored list. An empty result clears it and
                    // leaves the checked project id unchanged.
                    RepositoryImpl.getInstance().deleteAllProjects()
                    RepositoryImpl.getInstance().insertAll(it.data)
                    if (it.data.isNotEmpty()) {
                        // The first project returned becomes the selected one.
                        Preferences.getInstance().setCheckedProjectId(it.data[0].id)
                    }

                    startGarnetix()
                }
            },
            { viewModel.onError(it) }
        )
    }

    /**
     * Finishing the host after starting BeautyActivity removes the auth screen from the back
     * stack.
     */
    private fun startGarnetix() {
        (context as? BaseActivity)?.startActivity(Intent(context, BeautyActivity::class.java))
        (context as? BaseActivity)?.finish()
    }
}
