/*
 * Shows a payment page in a WebView built in code and loads the URL passed to newInstance. A
 * client from createPay, built on a trust manager factory, checks each navigation the page starts.
 * URLs containing "success" or "failure" send a signal and pop the parent's back stack. Other
 * http(s) URLs are reloaded in the same view. Any other scheme is handed to an external app, with
 * fallbacks. The fragment forwards its resume, pause and view-destroy steps to the WebView.
 */
package ru.garnetix.beauty.business.common.base.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

class PaymentFragment : BaseAppFragment() {
    // region Variables
    private var mWebView: WebView? = null
    // endregion

    override val viewModel: BlankViewModel by lazy {
        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    // region Life cycle
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        context?.setCurrentTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHelper.sendView("Предоплата webview", this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is created from the context instead of being inflated; with no context this
        // returns null, so the fragment has no view.
        mWebView = context?.let { WebView(it) }

        return mWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.apply {
            this.computeScroll()
            // The client is set before the loadUrl at the end of this method, so navigations
            // started from the loaded page go through its overrides.
            webViewClient = createPay()
            settings?.javaScriptEnabled = true
            // Overview mode together with a wide viewport fits the page to the screen width.
            settings?.loadWithOverviewMode = true
            settings?.useWideViewPort = true
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        }
        val url = arguments?.getString(ARGUMENT_URL)
        // TextUtils.isEmpty is also true for null, so the not-null assertion only runs on a
        // non-empty string; otherwise the view stays blank.
        if (!TextUtils.isEmpty(url)) mWebView?.loadUrl(url!!)
    }

    private fun createPay(): CheckServerTrustedWebViewClient {
        // A new trust manager factory is built each time a client is created.
        val trustedManagerFactory = TrustedManagerFactory.trustManagerFactoryForCertificates()
        return object : CheckServerTrustedWebViewClient(trustedManagerFactory) {

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                val url = request.url.toString()

                // Следим за конечным редиректом: успешный он или нет
                if (url.contains("success")) {
                    // The signal is sent before the isDetached check, so listeners get the result
                    // even when the fragment is already detached.
                    sendSignal("SUCCESS_PAY_SIGNAL", Bundle())
                    if (isDetached) return false
                    try {
                        // An IllegalStateException from popBackStack is caught so that this
                        // navigation callback does not throw.
                        parent?.popBackStack()
                    } catch (e: IllegalStateException) {
                    }
                }

                if (url.contains("failure")) {
                    sendSignal("FAILURE_PAY_SIGNAL", Bundle())
                    if (isDetached) return false
                    try {
                        parent?.popBackStack()
                    } catch (e: IllegalStateException) {
                    }
                    // Returning false lets the WebView load the failure URL itself.
                    return false
                }

                // Урлы не на http(s) открываем внешним приложением, текущее вебвью не закрываем
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Authorization header goes only to the origin (scheme, host, port) of the
                    // URL this screen was opened with; other pages are loaded without it.
                    val headers = if (WebFragment.isOriginOf(arguments?.getString(ARGUMENT_URL), request.url)) {
                        mapOf("Authorization" to UserAgentInterceptor.key)
                    } else emptyMap()
                    // The view is told to load the URL itself with the chosen headers, and true
                    // tells the WebView not to load it a second time.
                    view.loadUrl(request.url.toString(), headers)
                    return true
                } else {
                    return try {
                        // Any non-http scheme is offered to other apps; startActivity throws when
                        // no activity handles it, which leads into the fallbacks.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                        true
                    } catch (e: Exception) {
                        if (url.contains("nspk")) {
                            val parts = url.split("://")
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://${parts[1]}")
                            )
                            // This uses the fragment's startActivity, unlike the first attempt,
                            // which used the view's context.
                            startActivity(intent)
                        } else {
                            context?.let {
                                GoogleTabsUtils.openGoogleTabs(it, url)
                            }
                        }
                        // True in every fallback, so the WebView never tries to load the non-http
                        // URL itself.
                        true
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The destroyed WebView is replaced by a new one the next time onCreateView runs.
        mWebView?.destroy()
    }
    // endregion

    companion object {
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        /**
         * A null url is stored as is and leads to a blank page.
         */
        fun newInstance(url: String?): PaymentFragment {
            val arguments = Bundle()
            arguments.putString(ARGUMENT_URL, url)
            val fragment = PaymentFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
