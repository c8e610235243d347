/*
 * Hosts a WebView that loads a URL from its arguments with an Authorization header, shows the
 * page's progress and title, and steps back through the WebView's history on back press.
 * newInstance packs url, title and forceClose into the arguments, onCreate reads forceClose, and
 * onViewCreated sets up the WebView and then calls setUp to start loading. The binding exists only
 * between onCreateView and onDestroyView, so every access to it is null-safe. The inner Chrome
 * client checks isFragmentClosed before it touches views, and updateView lets the view model load
 * another URL into the same WebView.
 */
package ru.garnetix.beauty.business.common.base.web

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import java.security.GeneralSecurityException
import ru.garnetix.beauty.business.common.base.web_interceptor.WebBaseView
import ru.garnetix.beauty.business.common.base.web_interceptor.WebViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.databinding.FragmentWebBinding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin

class WebFragment : BaseAppFragment(), WebBaseView {

    override val viewModel: WebViewModel by lazy {
        ViewModelProvider(this).get(WebViewModel::class.java)
    }

    /**
     * When true, back press skips the WebView's history and goes straight to super.onBackPressed.
     */
    var forceClose: Boolean = false
    private var binding: FragmentWebBinding? = null

    /**
     * True once the view is gone or the fragment is being removed; WebView callbacks can still
     * arrive then, so the Chrome client checks this first.
     */
    private val isFragmentClosed: Boolean
        get() {
            return view == null || isRemoving
        }


    override fun onResume() {
        super.onResume()

        // Paired with onPause so the WebView is paused and resumed with the fragment.
        binding?.viewWeb?.onResume()
        arguments?.let {
            val title = it.getString(ARGUMENT_TITLE)
            // A missing title becomes an empty string rather than leaving the previous one.
            getContext()?.setCurrentTitle(title ?: "")

            // The drawer is enabled only when the arguments hold true under "drawer_state"; if the
            // key is absent, it is disabled.
            if (it.getBoolean("drawer_state", false))
                enableDrawer()
            else
                disableDrawer()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forceClose = arguments?.getBoolean(ARGUMENT_FORCE_CLOSE) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewWeb?.applyNavigationBarMargin()
        // Both clients are set before setUp, so the first load already goes through them.
        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        binding?.viewWeb?.webViewClient = GarnetixClient()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled = true
        binding?.viewWeb?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        setUp()
    }

    private fun setUp() {
        arguments?.let {
            // Applies Extensions.applyLinkParams to the stored URL before loading it.
            val url = it.getString(ARGUMENT_URL)?.let { link -> Extensions.applyLinkParams(link) }
            // A null or empty URL loads nothing and leaves the WebView blank.
            if (!TextUtils.isEmpty(url)) {
                url?.let { url ->
                    binding?.viewWeb?.loadUrl(url, mapOf(
                        "Authorization" to UserAgentInterceptor.key
                    ))
                }
            }
        }
    }


    override fun onBackPressed(): Boolean {
        // Index in the WebView's history: after following two links it is 2, so back calls goBack;
        // on the first page it is 0, and with no WebView it falls back to 0, so super handles the
        // press.
        val currentIndex = binding?.viewWeb?.copyBackForwardList()?.currentIndex ?: 0
        if (!forceClose && currentIndex > 0) {
            binding?.viewWeb?.goBack()
            return true
        }
        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        binding?.viewWeb?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is dropped, because afterwards nothing holds
        // a reference to it.
        binding?.viewWeb?.destroy()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            url: String? = null,
            title: String? = null,
            forceClose: Boolean = false
        ): WebFragment {
            val arguments = Bundle().apply {
                putBoolean(ARGUMENT_FORCE_CLOSE, forceClose)
                putString(ARGUMENT_URL, url?.let { Extensions.applyLinkParams(it) })
                putString(ARGUMENT_TITLE, title)
            }

            return WebFragment().apply {
                this.arguments = arguments
            }
        }

        private const val ARGUMENT_FORCE_CLOSE = "ARGUMENT_FORCE_CLOSE"
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
    }

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            if (!isFragmentClosed) {
                // Titles containing "http" are skipped, so the title set in onResume stays.
                if (!title.contains("http")) { // favor activity title
                    getContext()?.setCurrentTitle(title)
                    viewModel.setTitle(title)
                }
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (!isFragmentClosed) {
                // Any value from 1 to 99 shows the bar at that value, e.g. 45 shows 45; 0 and 100
                // hide it.
                if (newProgress > 0 && newProgress != 100) {
                    binding?.progressBarWeb?.visibility = View.VISIBLE
                    binding?.progressBarWeb?.progress = newProgress
                } else {
                    binding?.progressBarWeb?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Its server trust check uses the factory from TrustedManagerFactory; if building it throws
     * GeneralSecurityException, the exception leaves onViewCreated.
     */
    inner class GarnetixClient @Throws(GeneralSecurityException::class) constructor() : CheckServerTrustedWebViewClient(
        TrustedManagerFactory.trustManagerFactoryForCertificates()
    )

    /**
     * Loads the URL as given, without the link params or Authorization header that setUp adds.
     */
    override fun updateView(url: String) {
        binding?.viewWeb?.loadUrl(url)
    }
}
