/*
 * Shows a payment page in a WebView built in code and loads the URL handed over through
 * newInstance's argument bundle. The client from createPay checks each navigation. URLs containing
 * "success" or "failure" send a signal and try to pop the parent back stack. Non-HTTP(S) schemes
 * go to other apps, and HTTP(S) loads stay in the WebView, with an Authorization header added only
 * when the host matches the initial URL's host. The fragment passes its pause and resume on to the
 * WebView and destroys it with the view.
 */
package ru.garnetix.beauty.business.legacy.fragment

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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils

class PaymentFragment : BaseAppFragment() {

    /**
     * The WebView is the fragment's entire view; it stays null if there was no context when the
     * view was created.
     */
    private var mWebView: WebView? = null

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the WebView processing that onPause suspends.
        if (mWebView != null)
            mWebView!!.onResume()

        // Sets an empty title while the payment page is shown.
        context?.setCurrentTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHelper.sendView("Предоплата webview", this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No layout is inflated; with a null context the fragment returns a null view.
        mWebView = context?.let { WebView(it) }
        return mWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.computeScroll()
        // The client is set before loadUrl below, so navigations from the first page already pass
        // through createPay's rules.
        mWebView?.webViewClient = createPay()
        // JavaScript is on for the payment page; overview mode plus wide viewport fit the page to
        // the screen width.
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.loadWithOverviewMode = true
        mWebView?.settings?.useWideViewPort = true

        mWebView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebView?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val url = arguments?.getString(ARGUMENT_URL)
        // A null or empty URL leaves the WebView blank, so the !! is reached only for a non-empty
        // string.
        if (!TextUtils.isEmpty(url)) {
            mWebView?.loadUrl(url!!)
        }
    }

    /**
     * The factory from trustManagerFactoryForCertificates is handed to
     * CheckServerTrustedWebViewClient, which gets its server trust checks from it.
     */
    private fun createPay(): CheckServerTrustedWebViewClient {
        val trustManagerFactory = TrustedManagerFactory.trustManagerFactoryForCertificates()
        return object : CheckServerTrustedWebViewClient(trustManagerFactory) {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val requestUrl = request.url.toString()
                // This is a plain substring test, so "success" anywhere in the URL, including a
                // query value, matches.
                if (requestUrl.contains("success")) {
                    sendSignal("SUCCESS_PAY_SIGNAL", Bundle())
                    // Once the fragment is detached the back stack is left alone, and returning
                    // false lets the WebView load the URL itself.
                    if (isDetached) return false
                    // An IllegalStateException from popping is ignored so it does not escape the
                    // WebView callback.
                    try {
                        if (parent != null)
                            parent?.popBackStack()
                    } catch (e: IllegalStateException) {
                    }
                }

                if (requestUrl.contains("failure")) {
                    sendSignal("FAILURE_PAY_SIGNAL", Bundle())
                    if (isDetached) return false
                    try {
                        if (parent != null)
                            parent?.popBackStack()
                    } catch (e: IllegalStateException) {
                    }
                    return false
                }

                // Any other scheme, for example a custom app link, is offered to apps through
                // ACTION_VIEW; returning true stops the WebView from loading it.
                if (!requestUrl.startsWith("http://") && !requestUrl.startsWith("https://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
                        view.context.startActivity(intent)
                    } catch (ex: Exception) {
                        if (requestUrl.contains("nspk")) {
                            val split = requestUrl.split("://")
                            val browserIntent =
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://${split[1]}"));
                            startActivity(browserIntent);
                        } else {
                            context?.let { GoogleTabsUtils.openGoogleTabs(it, requestUrl) }
                        }

                    }
                    return true
                }
                // The key is attached only for the initial host, so pages on other hosts reached
                // by links get a plain load; true means the fragment did the loading.
                if (isPaymentHost(request.url)) {
                    view.loadUrl(
                        request.url.toString(),
                        mapOf("Authorization" to UserAgentInterceptor.key)
                    )
                } else {
                    view.loadUrl(request.url.toString())
                }
                return true
            }
        }
    }

    /**
     * Host comparison ignores case, so "PAY.HOST" matches "pay.host"; a missing host or URL
     * argument yields false.
     */
    private fun isPaymentHost(uri: Uri): Boolean {
        val host = uri.host ?: return false
        val initialUrl = arguments?.getString(ARGUMENT_URL) ?: return false
        val initialHost = Uri.parse(initialUrl).host ?: return false
        return host.equals(initialHost, ignoreCase = true)
    }

    override fun onPause() {
        super.onPause()
        if (mWebView != null) {
            mWebView!!.onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed but the field is kept; a new view creation replaces it.
        mWebView?.destroy()
    }

    companion object {
        private const val ARGUMENT_URL = "ARGUMENT_URL"

        /**
         * A null url is stored as is, and onViewCreated then loads nothing.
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
