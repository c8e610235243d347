/*
 * Runs the sign-in screen and sends each login option into its own flow: phone, Google, Yandex,
 * VK, Telegram and a web flow that reports back as ALFA_AUTH. When the view is created, it reads a
 * user that another app shares through a content provider and checks that user's token with the
 * server. If the token is valid, it offers single sign-on in a bottom sheet, and confirming there
 * stores the user and loads projects before the app starts. Results from web pages and sheets come
 * back through fragment-result listeners on the activity's fragment manager, so each listener has
 * to be registered before its result is set. Observed provider types decide which login buttons
 * are visible.
 */
package ru.garnetix.beauty.business.feature_auth.welcome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.authsdk.YandexAuthToken
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.LoginImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.database.converters.EmailConverter
import ru.garnetix.beauty.business.common.data.database.converters.IconConverter
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.FragmentResultConstants
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_auth.AuthorizationFragment
import ru.garnetix.beauty.business.feature_auth.databinding.FragmentWelcomeBinding
import ru.garnetix.beauty.business.feature_auth.phone.PhoneFragment
import ru.garnetix.beauty.business.feature_auth.welcome.dialog.SingleSignOnBottomSheet
import ru.garnetix.beauty.business.feature_auth.welcome.tg.TelegramSheet

class WelcomeFragment : BaseAppFragment(), WelcomeView, ErrorView.ErrorListener {

    /**
     * Scoped to this fragment and created on first access, so the same instance survives
     * configuration changes.
     */
    override val viewModel: WelcomeViewModel by lazy {
        ViewModelProvider(this).get(WelcomeViewModel::class.java)
    }

    /**
     * Built in setupGoogle and null until then; while it is null, openGoogleAuthDialog launches
     * nothing.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Filled in onViewCreated from the content provider. The single sign-on listener reads it
     * later, so a confirmation only logs in if a user was found here.
     */
    private var garnetixOnlineUser: User? = null

    /**
     * Getting user data from Garnetix online
     */
    private fun getAuthorizedUserFromGarnetixOnline(): User? {
        // Any exception from the query, including a provider that is not installed, makes this
        // return null rather than fail.
        try {
            val uri = Uri.parse("content://${App.getStr(R.string.online_user_provider)}/user")
            context ?: return null
            val cursor = context?.contentResolver?.query(uri, null, null, null, null)

            while (cursor != null && cursor.moveToNext()) {
                var id: Int? = null
                var name: String? = null
                var number: String? = null
                var token: String? = null
                var email: User.Email? = null
                var icon: User.Icon? = null
                var code: String? = null
                var fileServer: String? = null

                // Columns are read in order inside one try, so a missing column leaves it and
                // every later field null. For example, with no "email" column, email, icon, code
                // and fileServer stay null, but the user is still returned because id, name,
                // number and token were read first.
                try {
                    id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    number = cursor.getString(cursor.getColumnIndexOrThrow("number"))
                    token = cursor.getString(cursor.getColumnIndexOrThrow("token"))
                    email = EmailConverter().fromString(cursor.getString(cursor.getColumnIndexOrThrow("email")))
                    icon = IconConverter().fromString(cursor.getString(cursor.getColumnIndexOrThrow("icon")))
                    code = cursor.getString(cursor.getColumnIndexOrThrow("code"))
                    fileServer = cursor.getString(cursor.getColumnIndexOrThrow("fileServer"))
                } catch (ex: Exception) {
                    Log.e("Cannot extract values from cursor. Check column names", ex.message.toString())
                }
                cursor.close()
                // Only these four fields are required; email, icon, code and fileServer may be
                // null in the returned user.
                if (id != null && name != null && number != null && token != null)
                    return User(id, name, number, token, email, icon, code, fileServer)
            }
            cursor?.close()
        } catch (e: Exception) {
            return null
        }
        return null
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the Google sign-in result from other activity
         * results.
         */
        private const val RC_SIGN_IN_GOOGLE = 1007

        @JvmStatic
        fun newInstance(): WelcomeFragment {
            // The bundle is empty because the fragment takes no parameters.
            val args = Bundle()
            val fragment = WelcomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //region yandex
    private var yandexAuthSdk: YandexAuthSdk? = null
    private var loginOptions: YandexAuthLoginOptions? = null
    private var launcher: ActivityResultLauncher<YandexAuthLoginOptions>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Done in onAttach because registerForActivityResult must be called before the fragment
        // reaches STARTED.
        val options = YandexAuthOptions(requireContext())
        yandexAuthSdk = YandexAuthSdk.create(options)
        yandexAuthSdk?.let {
            launcher = registerForActivityResult(it.contract, ::handleResult)
        }
        loginOptions = YandexAuthLoginOptions()
    }

    /**
     * A failure is checked against YandexAuthException but leads to no action. A success sends the
     * token value with provider "yandex_id", and a success holding a null token sends nothing.
     */
    private fun handleResult(result: Result<YandexAuthToken?>) {
        result.exceptionOrNull()?.let {
            when (it) {
                is YandexAuthException -> {

                }
            }
        } ?: result.getOrNull()?.let { viewModel.sendSocialTokenToServer(it.value, "yandex_id") }
    }
    //endregion yandex

    private val termsLink = Api.main + Preferences.getInstance().appLang + "/link/useragreement"
    /**
     * Both links are built from Api.main and the app language when the fragment is constructed, so
     * a language change afterwards does not alter them.
     */
    private val privacyPolicyLink = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so results set while the
        // fragment is stopped are delivered once it is started again, and the listeners go away
        // when it is destroyed.
        setFragmentResult()
    }

    private fun setFragmentResult() {
        // A true flag stores the user found earlier and then loads projects. A false flag, or a
        // null garnetixOnlineUser, does nothing.
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_AUTH_GARNETIX_USER", this) { _, bundle ->
            val result = bundle.getBoolean("BUNDLE_KEY_AUTH_GARNETIX_USER")
            if (result) {
                garnetixOnlineUser?.let {
                    authenticate(it)
                    loadProjects()
                }
            }
        }
        // TelegramSheet hands back the user that its confirmation logged in.
        requireActivity().supportFragmentManager.setFragmentResultListener("TELEGRAM_AUTH_SIGNAL", this) { _, bundle ->
            bundle.getParcelableExtra("TH_AUTH_RESULT_URL", User::class.java)?.let { viewModel.authenticate(it, "telegram") }
        }
    }

    /**
     * Replaces the stored project list with the server's, marks the first project as checked and
     * starts the app. A response flagged isError skips all of this silently, while a failed call
     * goes to viewModel.onError.
     */
    private fun loadProjects() {
        viewModel.safeApiCall(
                {
                    Repository.getInstance().apiGetProjects(Preferences.getInstance().currentVersion)
                },
                {
                    if (!it.isError) {
                        // Deleting before inserting makes the stored list equal to the server's.
                        // An empty list clears the local projects, leaves the checked project id
                        // untouched and still starts the app.
                        Repository.getInstance().deleteAllProjects()
                        Repository.getInstance().insertAll(it.data)
                        if (it.data.isNotEmpty())
                            Preferences.getInstance().setCheckedProjectId(it.data[0].id)
                        startGarnetix()
                    }
                },
                {
                    viewModel.onError(it)
                }
        )
    }

    private fun startGarnetix() = startApp()

    @Throws(JSONException::class)
    private fun authenticate(userData: User) {
        // The user is saved both as JSON in preferences and in the database before authentication
        // is flagged, and the device token is sent only after that flag is set.
        Preferences.getInstance().setUserData(Gson().toJson(userData))
        Repository.getInstance().saveUserToDB(userData)
        Preferences.getInstance().setUserAuthentication(true)
        App.sendDeviceToken()
    }

    override fun onResume() {
        super.onResume()
        // Hides the activity's toolbar every time this screen returns to the foreground.
        context?.setToolbarVisibility(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is cleared in onDestroyView, so every use goes through ?. and becomes a
        // no-op once the view is gone.
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back from the back stack repeats the provider
        // read and the token check.
        garnetixOnlineUser = getAuthorizedUserFromGarnetixOnline()
        if (garnetixOnlineUser != null) {
            viewModel.safeApiCall(
                    {
                        Repository.getInstance().apiCheckToken(garnetixOnlineUser!!.token)
                    },
                    {
                        // The cookie store is cleared whether or not the token check succeeded. A
                        // failed call is ignored because the error lambda is empty.
                        CookieStorage.getInstance().clear()
                        if (it.isError) return@safeApiCall
                        // The sheet is shown on the main thread, and only when no
                        // SingleSignOnBottomSheet is already showing, so recreating the view does
                        // not stack sheets.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            if (context?.findDialogByClass(SingleSignOnBottomSheet::class.java) == null)
                                SingleSignOnBottomSheet.newInstance(garnetixOnlineUser!!).show(childFragmentManager)
                        }
                    },
                    {
                    }
            )
        }

        binding?.btnGoogle?.setOnClickListener { viewModel.onGoogleClick() }

        setupGoogle()

        binding?.btnPhone?.setOnClickListener { viewModel.onPhoneClick() }

        binding?.btnTelegram?.setOnClickListener {
            // Fetches the link from the server and shows it in TelegramSheet on the UI thread. The
            // logged-in user comes back through the TELEGRAM_AUTH_SIGNAL listener.
            viewModel.safeApiCall({ Repository.getInstance().apiGetTgLink() }, {
                viewModel.runOnUi { TelegramSheet.newInstance(it.data).show(childFragmentManager) }
            }, { viewModel.onError(it) })
        }

        binding?.btnVk?.setOnClickListener {
            // The progress bar is shown before the web page replaces this screen.
            showProgressBar()

            // A fresh random state is made on each click. The callback is accepted only if this
            // exact value comes back, which ties the reply to this request.
            val vkState = UUID.randomUUID().toString()
            // The redirect scheme is "vk" followed by the app id from resources, and the code
            // challenge also comes from resources.
            val vkUrl = Uri.Builder()
                    .scheme("https")
                    .authority("id.vk.com")
                    .appendPath("auth")
                    .appendQueryParameter("state", vkState)
                    .appendQueryParameter("response_type", "silent_token")
                    .appendQueryParameter("code_challenge", App.getStr(R.string.vk_code_challenge))
                    .appendQueryParameter("code_challenge_method", "sha256")
                    .appendQueryParameter("app_id", App.getStr(R.string.vk_app_id))
                    .appendQueryParameter("v", "0.0.2")
                    .appendQueryParameter("redirect_uri", "vk${App.getStr(R.string.vk_app_id)}://vk.com")
                    .appendQueryParameter("uuid", UUID.randomUUID().toString())
                    .build()

            (requireActivity() as LoginActivity).replaceFragment(WebFragment.newInstance(vkUrl.toString()))

            // Registered in the same click handler that opens the page, so it exists before any
            // result arrives. Registering again under "VK_AUTH" replaces the earlier listener, so
            // only the newest state is compared.
            requireActivity().supportFragmentManager.setFragmentResultListener("VK_AUTH", this) { _, bundle ->
                val vkAuthResultUrl = bundle.getString("VK_AUTH_RESULT_URL")

                // A missing URL becomes "", which yields an empty state that never matches. For
                // example, "...payload={...}&state=abc&x=1" decodes and yields the state "abc".
                val decodedUrl = URLDecoder.decode(vkAuthResultUrl ?: "", "UTF-8")
                val returnedState = decodedUrl.substringAfter("&state=", "").substringBefore("&")
                if (returnedState != vkState) return@setFragmentResultListener
                // The payload JSON sits between "payload=" and "&state=" in the callback URL
                val payload = decodedUrl.substringAfter("payload=").substringBefore("&state=")
                // JSONObject throws JSONException if the payload is not valid JSON, and getString
                // throws if "token" or "uuid" is missing. Neither exception is caught here.
                val jsonPayload = JSONObject(payload)

                // Both the token and the uuid from the payload are sent, with provider "vk_id".
                viewModel.sendSocialTokenToServer(jsonPayload.getString("token"), "vk_id", jsonPayload.getString("uuid"))
            }
        }

        setTermsAndCondition()

        binding?.btnYandex?.setOnClickListener { viewModel.onYandexClick() }

        // Each button follows its provider type. The divider needs both phone login and at least
        // one social type: with phone login only, the phone button shows while the social title
        // and divider stay hidden. The Telegram button is not changed here.
        viewModel.providerLoginTypes.observe(viewLifecycleOwner) { providerLoginTypes ->
            binding?.btnYandex?.isVisible = providerLoginTypes.hasYandex()
            binding?.tvSocialTitle?.isVisible = providerLoginTypes.socialTypes.isNotEmpty()
            binding?.btnGoogle?.isVisible = providerLoginTypes.hasGoogle()
            binding?.btnVk?.isVisible = providerLoginTypes.hasVk()
            binding?.tvDivider?.isVisible = providerLoginTypes.isPhone && providerLoginTypes.socialTypes.isNotEmpty()
            binding?.btnPhone?.isVisible = providerLoginTypes.isPhone
        }
    }

    private fun setupGoogle() {
        activity?.run {
            context?.run {
                // Signing out the default client first means the next sign-in does not silently
                // reuse the last Google account.
                GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
            }

            // Requests an ID token and the email. The ID token is what handleSignInResult sends to
            // the server.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build()
            // Stays null if no context is available.
            mGoogleSignInClient = context?.let { GoogleSignIn.getClient(it, gso) }
        }
    }

    override fun onReloadView() {
        viewModel.init()
    }

    //region <FACEBOOK & GOOGLE>
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RC_SIGN_IN_GOOGLE is passed on to Google.
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            // Converts the returned intent into a Task whose getResult throws ApiException when
            // sign-in failed.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // On ApiException the error is only printed, so a failed sign-in leaves the screen
            // unchanged.
            val account = completedTask.getResult(ApiException::class.java)
            // An account without an ID token sends nothing.
            if (account.idToken != null) {
                account.idToken?.let { viewModel.sendSocialTokenToServer(it, "google") }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }
    //endregion </FACEBOOK & GOOGLE>

    override fun openOldAuthorization() {
        // Replaces this screen with AuthorizationFragment.
        context?.replaceFragment(AuthorizationFragment.newInstance())
    }

    override fun openPersonalData() {
        context?.let { GoogleTabsUtils.openGoogleTabs(it, privacyPolicyLink) }
    }

    override fun openUserAgreement() {
        context?.let { GoogleTabsUtils.openGoogleTabs(it, termsLink) }
    }

    override fun openGoogleAuthDialog() {
        // With no client built, nothing is launched and no result arrives.
        val signInIntent = mGoogleSignInClient?.signInIntent
        signInIntent?.let { startActivityForResult(it, RC_SIGN_IN_GOOGLE) }
    }

    /**
     * The web page's redirect with the alfa_id code comes back from WebFragment as ALFA_AUTH.
     */
    override fun openAlfaAuth() {
        // Only registers the listener, replacing any earlier one for this key; it opens no page
        // itself. A bundle without the URL is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(FragmentResultConstants.ALFA_AUTH, this) { _, bundle ->
            bundle.getString(FragmentResultConstants.ALFA_AUTH_RESULT_URL)?.let { viewModel.loginByAlfa(it) }
        }
    }

    override fun openYandexAuth() {
        // Both values are set in onAttach. If either is null, nothing is launched.
        loginOptions?.let { launcher?.launch(it) }
    }

    /**
     * Does nothing unless the host activity implements LoginImpl.
     */
    override fun startApp() {
        (activity as? LoginImpl)?.startApp()
    }

    override fun openPhoneFragment(code: String?, networkName: String?) {
        // A null network name is passed on as "", while code is passed through unchanged, null
        // included.
        context?.replaceFragment(PhoneFragment.newInstance(code, networkName ?: ""))
    }


    private fun setTermsAndCondition() {
        val privacyPolicy = getString(R.string.welcome_privacy_policy)
        val userAgreement = getString(R.string.welcome_user_agreement)
        val privacyPolicyOld = getString(R.string.privacy_policy)
        val string = getString(R.string.welcome_license_agreement, privacyPolicy, userAgreement, privacyPolicyOld)
        // indexOf finds the first occurrence of each label. For example, in "Accept A and B" the
        // label "B" spans 13 to 14. A label that is absent gives a start of -1, and setSpan then
        // throws.
        val userAgreementClickableSpanStart = string.indexOf(userAgreement)
        val userAgreementClickableSpanEnd = userAgreementClickableSpanStart + userAgreement.length
        val privacyPolicyClickableSpanStart = string.indexOf(privacyPolicy)
        val privacyPolicyClickableSpanEnd = privacyPolicyClickableSpanStart + privacyPolicy.length
        val privacyPolicyOldClickableSpanStart = string.indexOf(privacyPolicyOld)
        val privacyPolicyOldClickableSpanEnd = privacyPolicyOldClickableSpanStart + privacyPolicyOld.length

        val builder = SpannableStringBuilder(string)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span. Because
        // updateDrawState does not call super, the link is colored blue with no underline.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                viewModel.onUserAgreementClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
            }
        }, userAgreementClickableSpanStart, userAgreementClickableSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                viewModel.onPersonalDataClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
            }
        }, privacyPolicyClickableSpanStart, privacyPolicyClickableSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second privacy label uses the same handler as the first, so both open the same page.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                viewModel.onPersonalDataClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue)
            }
        }, privacyPolicyOldClickableSpanStart, privacyPolicyOldClickableSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.tvTermOfUse?.text = builder
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        binding?.tvTermOfUse?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding a
        // destroyed view hierarchy.
        binding = null
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; null whenever no view exists.
     */
    private var binding: FragmentWelcomeBinding? = null

}
