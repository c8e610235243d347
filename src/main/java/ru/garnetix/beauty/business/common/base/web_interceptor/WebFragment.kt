/*
 * Hosts a WebView that loads a start URL from the fragment arguments with an Authorization header,
 * shows the page title and load progress, and routes each navigation. The chrome client sends
 * titles to the host and the view model and drives the progress bar. The web client either returns
 * a result URL through fragment results or activity callbacks and closes the screen, loads http(s)
 * links itself, or hands other schemes to external apps. The binding exists only from onCreateView
 * to onDestroyView, so callbacks check isFragmentClosed and use null-safe binding access.
 */
package ru.garnetix.beauty.business.common.base.web_interceptor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.base.web.customtabs.WebViewModel
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.databinding.FragmentWebBinding
import ru.garnetix.beauty.business.common.utils.FragmentResultConstants
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin

class WebFragment : BaseAppFragment(),WebBaseView {

    override val viewModel: WebViewModel by lazy {
        ViewModelProvider(this)[WebViewModel::class.java]
    }

    /**
     * Read from arguments in onCreate; when true, back leaves the fragment instead of stepping
     * through WebView history.
     */
    var forceClose = false
    /**
     * Set when a tgAuthResult URL arrives while the app reports fromBackground; onResume then
     * performs the deferred back navigation and clears the flag.
     */
    var needBackstack = false
    private var binding: FragmentWebBinding? = null

    /**
     * True once the view is gone or the fragment is being removed, so late WebView callbacks skip
     * UI and title updates.
     */
    private fun isFragmentClosed(): Boolean {
        return view == null || isRemoving
    }

    override fun onResume() {
        super.onResume()
        binding?.viewWeb?.onResume()
        arguments?.let {
            context?.setCurrentTitle(it.getString(ARGUMENT_TITLE) ?: "")
            if (it.getBoolean("drawer_state", false)) {
                enableDrawer()
            } else {
                disableDrawer()
            }
        }
        if (needBackstack){
            context?.onBackClicked()
            needBackstack =false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forceClose = arguments?.getBoolean(ARGUMENT_FORCE_CLOSE) ?: false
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
        binding?.viewWeb?.applyNavigationBarMargin()
        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        binding?.viewWeb?.webViewClient = GarnetixClient()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled= true
        binding?.viewWeb?.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        setUp()
    }

    private fun setUp() {
        arguments?.let {
            // The stored URL goes through applyLinkParams here; nothing loads when the argument is
            // null or empty, and only this first load carries the Authorization header.
            val url = it.getString(ARGUMENT_URL)?.let { link -> Extensions.applyLinkParams(link) }
            if (!TextUtils.isEmpty(url)) {
                binding?.viewWeb?.loadUrl(url!!, mapOf("Authorization" to UserAgentInterceptor.key))
            }
        }
    }


    private fun isOriginOfStartUrl(uri: Uri): Boolean = isOriginOf(arguments?.getString(ARGUMENT_URL), uri)

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            // Titles containing "http" are skipped, so a URL-like title never replaces the current
            // one.
            if (!isFragmentClosed() && !title.contains("http")) {
                context?.setCurrentTitle(title)
                viewModel.setTitle(title)
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed()) return
            // The bar shows only for 1 to 99: 40 shows it at 40, while 0 or 100 hides it.
            if (newProgress > 0 && newProgress != 100) {
                binding?.progressBarWeb?.visibility = View.VISIBLE
                binding?.progressBarWeb?.progress = newProgress
            } else {
                binding?.progressBarWeb?.visibility = View.GONE
            }
        }
    }

    inner class GarnetixClient : CheckServerTrustedWebViewClient(TrustedManagerFactory.trustManagerFactoryForCertificates()) {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {

            val url = request.url.toString()
            // Matches a URL with a code query parameter that also contains alfa_id. The whole URL
            // is posted under ALFA_AUTH after popBackStack runs inside also, and loading is
            // cancelled.
            if (request.url.queryParameterNames.contains("code") && request.url.toString().contains("alfa_id")) {
                context?.supportFragmentManager?.let{
                    val bundleResult = Bundle().apply {
                        putString("ALFA_AUTH_RESULT_URL", url)
                    }.also { context?.popBackStack() }
                    it.setFragmentResult("ALFA_AUTH", bundleResult)
                }
                return true
            }

            // Returns false, so the WebView still loads this URL after the parent receives
            // RESULT_OK and pops its back stack.
            if (url.contains("status=success")){
                val returnIntent = Intent()
                parent?.sendResultToChilds(213, Activity.RESULT_OK, returnIntent)
                parent?.popBackStack()
                return false
            }
            if (url.contains("tgAuthResult")) {
                context?.supportFragmentManager?.let {
                    val bundleResult = Bundle().apply {
                        putString("TH_AUTH_RESULT_URL", url)
                    }
                    // If the app reports it came from background, the pop is deferred to onResume
                    // through needBackstack.
                    if ((context?.application as App?)?.fromBackground() == true){
                        needBackstack = true
                    } else {
                        context?.popBackStack()
                    }
                    it.setFragmentResult("TELEGRAM_AUTH_SIGNAL", bundleResult)
                }
            }

            // Notifies the activity with SMS_NOTIFICATION_RESULT and cancels loading.
            if ((url.contains("owner/sms/"))){
                (activity as BaseActivity?)?.onActivityResult(FragmentResultConstants.SMS_NOTIFICATION_RESULT,Activity.RESULT_OK,null)
                return true
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The Authorization header is attached only when scheme, host and port match the
                // start URL. Both paths return true because the client loads the URL itself.
                if (isOriginOfStartUrl(request.url)) {
                    view.loadUrl(request.url.toString(), mapOf("Authorization" to UserAgentInterceptor.key))
                } else {
                    view.loadUrl(request.url.toString())
                }
                return true
            }
            // Matches the redirect built from the vk_app_id resource. When nested, only the parent
            // is popped and no VK_AUTH result is posted.
            if (url.contains("vk" + App.getStr(R.string.vk_app_id) + "://vk.ru")) {

                if (parentFragment!=null) parent?.popBackStack() else{
                    val bundleResult = Bundle().apply {
                        putString("VK_AUTH_RESULT_URL", url)
                    }
                    requireActivity().supportFragmentManager.setFragmentResult("VK_AUTH", bundleResult)
                    (requireActivity() as BaseActivity).popBackStack()
                }
                return true
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                view.context.startActivity(intent)
            } catch (ex: Exception) {

                if (url.contains("nspk")) {
                    var urlData = url.split("://")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://" + urlData[1]))
                    startActivity(intent)
                } else {
                    context?.let { GoogleTabsUtils.openGoogleTabs(it, url) }
                }
            }
            return true
        }
    }

    override fun onBackPressed(): Boolean {
        // A currentIndex above 0 means there is earlier history: at index 2 the WebView goes back
        // one page and the press is consumed. A null binding counts as 0.
        return if (!forceClose && (binding?.viewWeb?.copyBackForwardList()?.currentIndex ?: 0) > 0) {
            binding?.viewWeb?.goBack()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.viewWeb?.onPause()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is dropped; after that, binding calls do
        // nothing.
        binding?.viewWeb?.destroy()
        binding = null
    }

    override fun updateView(url: String) {
        // Loads without the Authorization header that setUp adds.
        binding?.viewWeb?.loadUrl(url)
    }

    companion object {
        const val ARGUMENT_FORCE_CLOSE = "ARGUMENT_FORCE_CLOSE"

        /** Whether [uri] has the origin (host, case-insensitive, scheme and port) of [startUrl]. */
        fun isOriginOf(startUrl: String?, uri: Uri): Boolean {
            val start = startUrl?.let { Uri.parse(it) } ?: return false
            val host = start.host ?: return false
            return host.equals(uri.host, ignoreCase = true) &&
                    start.scheme.equals(uri.scheme, ignoreCase = true) &&
                    start.port == uri.port
        }

        @JvmStatic
        fun newInstance(
            url: String? = null,
            title: String? = null,
            forceClose: Boolean = false
        ): WebFragment {
            val args = Bundle()
            args.putBoolean(ARGUMENT_FORCE_CLOSE, forceClose)
            // The URL is stored after applyLinkParams. A null url stores null, so setUp loads
            // nothing.
            args.putString(ARGUMENT_URL, url?.let { Extensions.applyLinkParams(it) })
            args.putString(ARGUMENT_TITLE, title)
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }

        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_URL = "ARGUMENT_URL"
    }
}
