/*
 * Shows a server-hosted phone confirmation page in a WebView and, once the page yields a verified
 * key, finishes one of several flows with it. A newInstance factory stores the arguments, and
 * onViewCreated reads them into fields that build the page URL from the phone digits and the flow
 * type. The WebView client watches requests for a key_token and hands it to checkKey on the UI
 * thread. checkKey picks a registration, recovery, alerts or social branch. Successful branches
 * store the user or post a fragment result for the host, and failed calls clear checkedKey so the
 * same key can be tried again.
 */
package ru.garnetix.beauty.business.common.base.confirmation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import org.json.JSONException
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.databinding.FragmentWebBinding
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

class ConfirmPhoneFragment : BaseAppFragment() {

    companion object {

        /**
         * Flow types. The chosen one is stored under "type", sent to the page as the type query
         * parameter and used by checkKey to select the branch.
         */
        const val REGISTRATION = "registration"
        const val RECOVERY = "recovery"
        const val SOCIAL_LINK = "social-link"
        const val CHECK_ALERTS = "check_alerts"

        /**
         * Registration factory that stores the sign-up fields checkKeyForRegistration later sends
         * in RegistrationRequest.
         */
        fun newInstance(registration: String, name: String?, phone: String?, email: String?, password: String?, methods: CheckRegistrationResponse.Data? = null): Fragment {
            val fragment = ConfirmPhoneFragment()
            val bundle = Bundle()
            bundle.putString("type", registration)
            bundle.putString("phone", phone)
            bundle.putString("email", email)
            bundle.putString("name", name)
            bundle.putString("password", password)
            bundle.putParcelable("METHODS", methods)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Recovery factory that sets only type and phone, so name, email, password and code read
         * as null in onViewCreated.
         */
        fun newInstance(recovery: String, phone: String?): Fragment {
            val fragment = ConfirmPhoneFragment()
            val bundle = Bundle()
            bundle.putString("type", recovery)
            bundle.putString("phone", phone)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Social factory. code is the value later passed to apiUserActivation, and networkName is
         * reported as the sign-up method in analytics, falling back to "phone" when null.
         */
        fun newInstance(social: String, phone: String?, code: String?, networkName: String? = null): Fragment {
            val fragment = ConfirmPhoneFragment()
            val bundle = Bundle()
            bundle.putString("type", social)
            bundle.putString("code", code)
            bundle.putString("BUNDLE_KEY_SOCIAL", networkName)
            bundle.putString("phone", phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This default matches the fallback in onViewCreated, so a missing "type" argument is treated
     * as registration.
     */
    private var type = REGISTRATION
    private var name: String? = null
    private var password: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var networkName: String? = null
    private var code: String? = null
    /**
     * Last key passed to checkKey. It stops repeated checks of the same key_token and is reset to
     * null on a failed call so a reload can retry.
     */
    private var checkedKey: String? = null

    /**
     * Exists only between onCreateView and onDestroyView, and every access goes through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentWebBinding? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * True once the view is destroyed or the fragment is being removed, and WebView callbacks
     * check it before touching fragment state.
     */
    private fun isFragmentClosed() = view == null || isRemoving

    override fun onResume() {
        super.onResume()
        binding?.viewWeb?.onResume()
        AnalyticsHelper.sendView("Подтверждение телефона", this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields are filled here rather than in onCreate, so they are read again from the
        // arguments each time the view is recreated.
        type = arguments?.getString("type") ?: REGISTRATION
        name = arguments?.getString("name")
        phone = arguments?.getString("phone")
        networkName = arguments?.getString("BUNDLE_KEY_SOCIAL")
        email = arguments?.getString("email")
        password = arguments?.getString("password")
        code = arguments?.getString("code")
        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        binding?.viewWeb?.webViewClient = GarnetixClient()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled = true
        binding?.viewWeb?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        // The phone passes through FormatUtils.getDigits before it becomes the number parameter,
        // and the flow type is added as type. applyLinkParams is applied to the whole URL before
        // loading.
        val webUrl = Api.getMain() + "owner/view/check/number/?number=" + FormatUtils.getDigits(phone) + "&type=$type"
        binding?.viewWeb?.loadUrl(webUrl.applyLinkParams())
    }

    inner class GarnetixChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed()) return

            // For values from 1 to 99 the bar shows progress and the WebView is made visible. At 0
            // or 100 the bar is hidden, so a finished load removes it.
            if ((newProgress > 0) && (newProgress != 100)) {
                binding?.progressBarWeb?.progress = newProgress
                binding?.viewWeb?.visibility = View.VISIBLE
            } else {
                binding?.progressBarWeb?.visibility = View.GONE
            }
        }
    }

    inner class GarnetixClient : WebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {

            // The confirmation page hands the verified key back through the key_token query parameter
            val url = request.url.toString()
            // Every intercepted request is checked, including subresources, and the key is taken
            // only from the host of Api.getMain(). The host comparison ignores case, and an empty
            // main host matches nothing. checkKey runs once for each new key_token, while this
            // screen is open.
            if (url.contains("key_token") && isMainHost(request.url)) {
                // shouldInterceptRequest runs off the main thread. The key is therefore handed to
                // view.post, so checkedKey and the fragment state are read and written on the UI
                // thread.
                val token = request.url.getQueryParameter("key_token")
                token?.let { key ->
                    view.post {
                        // checkedKey is set before the network call starts, so a second request
                        // carrying the same key that arrives while the call runs is ignored.
                        if (!isFragmentClosed() && checkedKey != key) {
                            checkedKey = key
                            checkKey(key)
                        }
                    }
                }
            }

            // The default response is returned, so every request loads normally and the key is
            // only observed, never blocked.
            return super.shouldInterceptRequest(view, request)
        }

        private fun isMainHost(uri: Uri): Boolean {
            val mainHost = Uri.parse(Api.getMain()).host
            return !mainHost.isNullOrEmpty() && mainHost.equals(uri.host, ignoreCase = true)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val stringUrl = request.url.toString()
            // URLs with non-http schemes go to an ACTION_VIEW intent. If starting it throws, the
            // URL goes to GoogleTabsUtils instead, and the load is reported as handled in both
            // cases.
            if (!stringUrl.startsWith("http://") && !stringUrl.startsWith("https://")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl))
                    view.context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    context?.let {
                        GoogleTabsUtils.openGoogleTabs(it as Activity, stringUrl)
                    }
                    return true
                }
            }
            // http and https links are reloaded inside the WebView after applyLinkParams, instead
            // of letting the WebView load the unmodified URL.
            view.loadUrl(request.url.toString().applyLinkParams())
            return true
        }
    }

    private fun checkKey(key: String) {
        when (type) {
            REGISTRATION -> checkKeyForRegistration(key)
            RECOVERY -> checkKeyForRecovery(key)
            // The alerts flow makes no request here. The key goes back to the host as "code" for
            // freelancer projects and as "request_key" otherwise, and then the screen is popped.
            CHECK_ALERTS -> {
                if (Repository.getInstance().checkedProject.isFreelancer) requireActivity().supportFragmentManager.setFragmentResult("PHONE_CHECKED", bundleOf("code" to key))
                else requireActivity().supportFragmentManager.setFragmentResult("PHONE_CHECKED", bundleOf("request_key" to key))
                parent?.popBackStack()
            }

            else -> checkKeyForSocial(key)
        }
    }

    private fun checkKeyForSocial(key: String) {
        // safeApiCall takes the request, a success handler and an error handler. The error handler
        // resets checkedKey so the page can deliver the same key again.
        viewModel.safeApiCall({
            Repository.getInstance().apiUserActivation(phone.orEmpty(), key, code.orEmpty())
        }, {
            AnalyticsHelper.sendEvent("sign_up", Bundle().apply {
                putString("method", networkName ?: "phone")
            })
            // authenticate stores the user before OPEN_MAIN is posted, so the host sees an
            // authenticated session when it switches screens.
            authenticate(it.data)
            context?.supportFragmentManager?.setFragmentResult("OPEN_MAIN", bundleOf())
        }, {
            AnalyticsHelper.sendEvent("sign_up_failed")
            checkedKey = null
            viewModel.onError(it)
        })
    }

    private fun checkKeyForRegistration(key: String) {
        viewModel.safeApiCall({
            Repository.getInstance().apiRegistration(RegistrationRequest(phone, email, name, password, key))
        }, {
            AnalyticsHelper.sendEvent("sign_up", Bundle().apply {
                putString("method", networkName ?: "phone")
            })
            authenticate(it.data)
            context?.supportFragmentManager?.setFragmentResult("OPEN_MAIN", bundleOf())
        }, {
            AnalyticsHelper.sendEvent("sign_up_failed")
            checkedKey = null
            viewModel.onError(it)
        })
    }

    /**
     * Only a server answer with success == 1 moves on. Any other value leaves the screen open with
     * checkedKey still set, so that key is not checked again.
     */
    private fun checkKeyForRecovery(key: String) {
        viewModel.safeApiCall({
            Repository.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key))
        }, {
            viewModel.runOnUi {
                if (it.data.success == 1) {
                    context?.popBackStack()
                    // After this screen is popped, the phone and the verified key are passed on
                    // under CREATE_PASSWORD.
                    context?.supportFragmentManager?.setFragmentResult("CREATE_PASSWORD", bundleOf("phone" to phone, "code" to key))
                }
            }
        }, {
            checkedKey = null
            viewModel.onError(it)
        })
    }

    /**
     * Sends the same request as the recovery check, but on success it only pops the screen and
     * posts no result. On error it leaves checkedKey unchanged.
     */
    private fun checkKeyAlerts(key: String) {
        viewModel.safeApiCall({
            Repository.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key))
        }, {
            viewModel.runOnUi {
                if (it.data.success == 1) {
                    context?.popBackStack()
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    @Throws(JSONException::class)
    private fun authenticate(userData: User) {
        val gson = Gson()
        val json = gson.toJson(userData)
        Preferences.getInstance().setUserData(json)
        Repository.getInstance().saveUserToDB(userData)
        Preferences.getInstance().setUserAuthentication(true)
        App.sendDeviceToken()
    }

    override fun onPause() {
        super.onPause()
        // The WebView's pause and resume follow the fragment's, so page timers and media stop
        // while the screen is hidden.
        binding?.viewWeb?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before binding is cleared. From then on isFragmentClosed
        // returns true, so key checks posted later are dropped.
        binding?.viewWeb?.destroy()
        binding = null
    }
}
