/*
 * Shows a server web page that confirms a phone number and watches every request the page makes
 * for a key_token query parameter. Each new key is routed by the screen type taken from the
 * arguments. Registration and social types create the account, store the user, load projects and
 * open BeautyActivity. Recovery opens CreatePasswordFragment on success. The alert check hands the
 * key back to the previous screen as a fragment result. checkedKey is shared between the WebView
 * client and the query callbacks so that a key is sent to the server only once.
 */
package ru.garnetix.beauty.business.module.auth

import android.content.Intent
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

import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.SendDeviceTokenService
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckKeyRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RegistrationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CheckRegistrationResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentWebBinding

class ConfirmPhoneFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so WebView
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentWebBinding? = null
    private val lazyViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var name: String? = null
    private var phone: String? = null
    private var email: String? = null
    private var password: String? = null

    /**
     * Filled only by the social newInstance overload and sent as the third argument of
     * apiUserActivation.
     */
    private var code: String? = null

    /**
     * Last key handed to checkKey; repeated requests carrying the same key_token are ignored while
     * it matches. The failure callbacks of the registration, recovery and social queries reset it
     * to null, so the page can deliver the same key again and retry.
     */
    private var checkedKey: String? = null

    /**
     * Picks the branch in checkKey and is also sent to the server in the page URL and in
     * CheckKeyRequest.
     */
    private var type = REGISTRATION

    /**
     * True once the view is gone or the fragment is being removed; it guards work posted from
     * WebView callbacks that can outlive the view.
     */
    private fun isFragmentClosed(): Boolean {
        return view == null || isRemoving
    }

    override val viewModel: BlankViewModel
        get() = lazyViewModel

    override fun onResume() {
        super.onResume()
        binding?.viewWeb?.onResume()
        AnalyticsHelper.sendView("Подтверждение телефона", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "type" argument falls back to REGISTRATION, so a fragment built without
        // arguments runs the registration branch.
        type = arguments?.getString("type") ?: REGISTRATION
        name = arguments?.getString("name")
        phone = arguments?.getString("phone")
        email = arguments?.getString("email")
        password = arguments?.getString("password")
        code = arguments?.getString("code")
        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        binding?.viewWeb?.webViewClient = GarnetixClient()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled = true
        binding?.viewWeb?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // The phone goes through FormatUtils.getDigits before filling the number parameter, and
        // the type is appended as given; applyLinkParams is applied here and again in
        // shouldOverrideUrlLoading, so every page load gets it.
        val url =
            Api.main + "owner/view/check/number/?number=" + FormatUtils.getDigits(phone) + "&type=" + type
        binding?.viewWeb?.loadUrl(Extensions.applyLinkParams(url))
    }

    /**
     * Any type other than the three named ones, SOCIAL_LINK included, falls to checkKeyForSocial;
     * for example type "social-link" calls apiUserActivation.
     */
    private fun checkKey(key: String) {
        when (type) {
            REGISTRATION -> checkKeyForRegistration(key)
            RECOVERY -> checkKeyForRecovery(key)
            CHECK_ALERTS -> {
                // The result is posted under "PHONE_CHECKED" on the activity's fragment manager,
                // so a listener there receives the key as "code" for a freelancer project or as
                // "request_key" otherwise, before this screen is popped.
                if (RepositoryImpl.getInstance().checkedProject.isFreelancer){
                    requireActivity().supportFragmentManager.setFragmentResult("PHONE_CHECKED", bundleOf("code" to key))
                } else {
                 requireActivity().supportFragmentManager.setFragmentResult("PHONE_CHECKED", bundleOf("request_key" to key))
                }
                parent?.popBackStack()
            }
            else -> checkKeyForSocial(key)
        }
    }

    /**
     * On a response without error it logs the social sign-up, stores the user through authenticate
     * and then loads projects. A response flagged isError keeps checkedKey, so the same key_token
     * does not trigger another call.
     */
    private fun checkKeyForSocial(key: String) {
        viewModel?.executeQuery(
            RepositoryImpl.getInstance().apiUserActivation(phone, key, code),
            {

                if (it.isError) {
                    viewModel?.onError(it.error)
                    return@executeQuery
                }

                AnalyticsHelper.logEvent("registration_social")
                AnalyticsHelper.sendSignUp("registration_social")

                authenticate(it.data)
                loadProjects()
            },
            {
                checkedKey = null
                viewModel?.onError(it)
            }
        )
    }

    /**
     * Sends every field collected by the registration factory together with the key. The success
     * path is the same as the social one: analytics, authenticate, then loadProjects.
     */
    private fun checkKeyForRegistration(key: String) {
        viewModel?.executeQuery(
            RepositoryImpl.getInstance().apiRegistration(
                RegistrationRequest(
                    phone,
                    email,
                    name,
                    password,
                    key
                )
            ),
            {
                if (it.isError) {
                    viewModel?.onError(it.error)
                    return@executeQuery
                }

                AnalyticsHelper.logEvent("registration")
                AnalyticsHelper.sendSignUp("registration")

                authenticate(it.data)
                loadProjects()
            },
            {
                checkedKey = null
                viewModel?.onError(it)
            }
        )
    }

    /**
     * The screen changes only when success equals 1: this fragment is popped and
     * CreatePasswordFragment opens with the phone and the confirmed key. Any other value leaves
     * the user on the page.
     */
    private fun checkKeyForRecovery(key: String) {
        viewModel?.executeQuery(
            RepositoryImpl.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key)),
            {
                if (it.isError) {
                    viewModel?.onError(it.error)
                    return@executeQuery
                }

                if (it.data.success == 1) {
                    context?.popBackStack()
                    context?.replaceFragment(CreatePasswordFragment.newInstance(phone, key))
                }
            },
            {
                checkedKey = null
                viewModel?.onError(it)
            }
        )
    }

    private fun checkKeyAlerts(key: String) {
        viewModel?.executeQuery(
            RepositoryImpl.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key)),
            {
                if (it.isError) {
                    viewModel?.onError(it.error)
                    return@executeQuery
                }

                if (it.data.success == 1) {
                    context?.popBackStack()
                }
            },
            {
                viewModel?.onError(it)
            }
        )
    }

    private fun loadProjects() {
        viewModel?.safeApiCall(
            {
                viewModel.repository.apiGetProjects(Preferences.getInstance().currentVersion)
            },
            {
                // A server error leaves the user on this screen; only a successful load opens the
                // main activity.
                if (! it.isError) {
                    // Deleting before inserting makes the stored project list exactly the server's
                    // list rather than a merge with older rows.
                    RepositoryImpl.getInstance().deleteAllProjects()
                    RepositoryImpl.getInstance().insertAll(it.data)
                    // An empty list leaves the previously checked project id unchanged; otherwise
                    // the first returned project becomes the checked one.
                    if (it.data.isNotEmpty()) {
                        Preferences.getInstance().setCheckedProjectId(it.data[0].id)
                    }
                    startGarnetix()
                }
            },
            {
                viewModel?.onError(it)
            }
        )
    }

    /**
     * Starts BeautyActivity and finishes the hosting activity, so Back does not return to the
     * confirmation flow.
     */
    private fun startGarnetix() {
        context?.startActivity(Intent(context, BeautyActivity::class.java))
        context?.finish()
    }

    /**
     * The user is saved to preferences as JSON and to the database before the authenticated flag
     * is set, and the device token service starts only after that.
     */
    private fun authenticate(userData: User?) {
        Preferences.getInstance().userData = Gson().toJson(userData)
        RepositoryImpl.getInstance().saveUserToDB(userData)
        Preferences.getInstance().setUserAuthentication(true)
        SendDeviceTokenService.start()
    }

    override fun onPause() {
        super.onPause()
        binding?.viewWeb?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is dropped; later progress callbacks then
        // see isFragmentClosed and return early.
        binding?.viewWeb?.destroy()
        binding = null
    }

    inner class GarnetixClient : WebViewClient() {

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val url = request.url.toString()
            // Runs for every resource the page requests, not only navigations, so any request
            // carrying a new key_token starts the key check on the main thread; the request itself
            // still loads normally through super.
            if (url.contains("key_token")) {
                // getQueryParameter returns null when key_token appears in the URL text but not as
                // a query parameter, and then nothing is posted.
                request.url.getQueryParameter("key_token")?.let { code ->
                    view.post {
                        // Example: two requests both carry key_token=abc. The first posted block
                        // sets checkedKey to "abc" and calls checkKey; the second finds the value
                        // equal and skips it.
                        if (!isFragmentClosed() && checkedKey != code) {
                            checkedKey = code
                            checkKey(code)
                        }
                    }
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Every navigation is loaded again in this WebView through applyLinkParams, and returning
         * true cancels the original load, so only the rewritten URL is fetched.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            view.loadUrl(Extensions.applyLinkParams(url))
            return true
        }
    }

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed()) return
            // Progress from 1 to 99 makes the page visible and moves the bar; 0 or 100 hides the
            // bar, so at 40 the bar shows 40 and at 100 it disappears.
            if (newProgress > 0 && newProgress != 100) {
                binding?.viewWeb?.visibility = View.VISIBLE
                binding?.progressBarWeb?.progress = newProgress
            } else {
                binding?.progressBarWeb?.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * These strings are both the "type" argument values and the type sent to the server.
         */
        const val REGISTRATION = "registration"
        const val RECOVERY = "recovery"
        const val CHECK_ALERTS = "check_alerts"
        const val SOCIAL_LINK = "social-link"

        /**
         * Stores the type as given, so this overload can build any flow; it also puts the contact
         * fields, the password and the METHODS parcelable into the arguments.
         */
        fun newInstance(
            registration: String?,
            name: String?,
            phone: String?,
            email: String?,
            password: String?,
            methods: CheckRegistrationResponse.Data? = null
        ): Fragment {
            val bundle = Bundle()
            bundle.putString("type", registration)
            bundle.putString("phone", phone)
            bundle.putString("email", email)
            bundle.putString("name", name)
            bundle.putString("password", password)
            bundle.putParcelable("METHODS", methods)
            val fragment = ConfirmPhoneFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Only the type and phone are set, so name, email, password and code read back as null in
         * onViewCreated.
         */
        fun newInstance(
            recovery: String?,
            phone: String?,
        ): Fragment {
            val bundle = Bundle()
            bundle.putString("type", recovery)
            bundle.putString("phone", phone)
            val fragment = ConfirmPhoneFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Adds the code argument that checkKeyForSocial passes on to apiUserActivation.
         */
        fun newInstance(
            social: String?,
            phone: String?,
            code: String?,
        ): Fragment {
            val bundle = Bundle()
            bundle.putString("type", social)
            bundle.putString("code", code)
            bundle.putString("phone", phone)
            val fragment = ConfirmPhoneFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
