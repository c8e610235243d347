/*
 * Hosts a fragment whose WebView loads the server's captcha page with an Authorization header,
 * sends plain http(s) GET requests through its own OkHttp client, and copies the WebView's cookies
 * into CookieStorage once the page has loaded enough times. onViewCreated sets up cookie
 * acceptance and both clients before setUp starts the load. GarnetixClient then handles each
 * request, logs its URL and method into arrayList, and counts every page finish in counterCaptha.
 * When a finished URL contains Api.main, cookies exist for it and the count has reached three,
 * they are copied and the fragment either restarts the start flow or pops itself off the back
 * stack.
 */
package ru.garnetix.beauty.business.common.base.web_interceptor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.StartImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.databinding.FragmentWebBinding

class CFWebView : BaseAppFragment() {
    private var binding: FragmentWebBinding? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * True makes back leave the fragment at once; false lets back walk the WebView history first.
     * It is overwritten from the arguments in onCreate.
     */
    var forceClose: Boolean = true

    /**
     * Receives an entry for every request that reaches shouldInterceptRequest, which the WebView
     * calls off the UI thread, so additions are synchronized on this list.
     */
    val arrayList = ArrayList<RequestMeta>()

    /**
     * Uses CookieStorage as its cookie jar. App.appContext must already be set when the fragment
     * is constructed, or the !! throws.
     */
    val okHttpClient: OkHttpClient = OkHttpClient
        .Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(ChuckerInterceptor.Builder(App.appContext!!).build())
        .cookieJar(CookieStorage)
        .build()

    /**
     * Lets the chrome callbacks skip their work if they arrive after the view is gone or while the
     * fragment is being removed.
     */
    private fun isFragmentClosed(): Boolean = view == null || isRemoving

    override fun onResume() {
        super.onResume()
        binding?.viewWeb?.onResume()
    }

    companion object {

        @JvmStatic
        fun newInstance(forceClose: Boolean = false): CFWebView {
            val bundle = Bundle()
            bundle.putBoolean("ARGUMENT_FORCE_CLOSE", forceClose)
            val cfWebView = CFWebView()
            cfWebView.arguments = bundle
            return cfWebView
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false, the same as the factory default.
        forceClose = arguments?.getBoolean("ARGUMENT_FORCE_CLOSE") ?: false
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
        // Cookies must be accepted before the page loads, or onPageFinished would find nothing to
        // copy.
        CookieManager.setAcceptFileSchemeCookies(true)
        CookieManager.getInstance()
            .setAcceptCookie(true)

        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        binding?.viewWeb?.webViewClient = GarnetixClient()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled = true
        binding?.viewWeb?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // The load starts only after both clients are attached, so the first request is already
        // seen by GarnetixClient.
        setUp()
    }

    private fun setUp() {
        val url = Api.main + "givemecaptcha/"
        binding?.viewWeb?.loadUrl(url, mapOf("Authorization" to UserAgentInterceptor.key))
    }

    /**
     * Only non-null GET requests over http or https go to OkHttp. Everything else, including POST,
     * whose body WebResourceRequest does not expose, stays with the WebView.
     */
    private fun shouldIntercept(request: WebResourceRequest?): Boolean {
        if (request == null) return false

        val uri = request.url ?: return false
        val scheme = uri.scheme

        if ("https" != scheme && "http" != scheme) {
            return false
        }

        if ("GET".equals(request.method, ignoreCase = true)) {
            return true
        }

        return false
    }

    override fun onBackPressed(): Boolean {
        return if (forceClose) {
            super.onBackPressed()
        } else {
            // A missing view counts as index 0. Index 0 is the first page, so the event goes to
            // super; at index 1 or above the WebView steps back and consumes the event.
            val currentIndex = binding?.viewWeb?.copyBackForwardList()?.currentIndex ?: 0
            if (currentIndex > 0) {
                binding?.viewWeb?.goBack()
                true
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.viewWeb?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before binding is cleared. Later onResume and onPause calls
        // then do nothing through the null binding.
        binding?.viewWeb?.destroy()
        binding = null
    }

    /**
     * Counts onPageFinished calls for this fragment instance. It is never reset, so the third
     * finish and every later one can trigger the cookie copy.
     */
    var counterCaptha = 0

    inner class GarnetixChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            if (isFragmentClosed()) return
            // A title containing "http" is not shown. Any other title becomes the activity title
            // when the host is a BaseActivity.
            if (!title.contains("http")) (context as? BaseActivity)?.setCurrentTitle(title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed()) return
            // The bar is visible for progress 1 to 99 and hidden at 0 and 100. For example, 45
            // shows it at 45, and 100 hides it.
            if (newProgress > 0 && newProgress != 100) {
                binding?.progressBarWeb?.visibility = View.VISIBLE
                binding?.progressBarWeb?.progress = newProgress
            } else {
                binding?.progressBarWeb?.visibility = View.GONE
            }
        }
    }

    data class RequestMeta(val url: String, val method: String)

    /**
     * Passes the factory built by TrustedManagerFactory to CheckServerTrustedWebViewClient. A
     * GeneralSecurityException thrown while building it propagates out of this constructor into
     * onViewCreated.
     */
    inner class GarnetixClient @Throws(GeneralSecurityException::class) constructor() :
        CheckServerTrustedWebViewClient(TrustedManagerFactory.trustManagerFactoryForCertificates()) {

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // A null from getResponseByOkHttp (non-200 status, no body or any exception) makes the
            // WebView load the resource itself.
            val response = if (shouldIntercept(request)) {
                getResponseByOkHttp(request)
            } else {
                super.shouldInterceptRequest(view, request)
            }
            // The request is logged whether or not it was intercepted.
            synchronized(arrayList) {
                arrayList.add(RequestMeta(request.url.toString(), request.method))
            }

            return response
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The count goes up before the URL checks, so finishes on other hosts also count
            // toward the threshold of three.
            this@CFWebView.counterCaptha++
            if (url == null) return
            // This is a substring match, so any URL that contains Api.main qualifies.
            if (url.contains(Api.main)) {
                CookieManager.getInstance().flush()

                if (CookieManager.getInstance().getCookie(url) == null) return
                val cookieMap = getCookieMap(url)
                // Cookies are taken over only after the captcha page has finished loading at least three times
                if (cookieMap.isNotEmpty() && this@CFWebView.counterCaptha >= 3) {

                    // Names are trimmed because getCookieMap keeps the space that follows each
                    // ';', so " b" becomes "b". Every cookie is scoped to Api.default, not to the
                    // page's host.
                    cookieMap.forEach { (key, value) ->
                        val newCookie = Cookie.Builder()
                            .name(key.trim())
                            .value(value)
                            .domain(Api.default)
                            .build()
                        CookieStorage.getInstance().addCookie(newCookie)
                    }

                    // A StartImpl host is finished and the start flow is run again. Any other host
                    // only pops this fragment.
                    when (this@CFWebView.context is StartImpl) {
                        true -> {
                            (this@CFWebView.context as? BaseActivity)?.finish()
                            (this@CFWebView.context as? StartImpl)?.startGarnetix()
                        }
                        else -> (this@CFWebView.context as? BaseActivity)?.popBackStack()
                    }
                }
            }
        }

        /**
         * Splits a cookie string such as "a=1; b=x=y" into a→1 and " b"→"x=y". The limit of 2
         * keeps '=' inside values, a bare name or "c=" maps to an empty string, later duplicates
         * overwrite earlier ones, and no cookies give an empty map.
         */
        fun getCookieMap(siteName: String): Map<String, String> {
            val cookieManager = CookieManager.getInstance()
            val cookieMap = mutableMapOf<String, String>()
            val cookies = cookieManager.getCookie(siteName)
            if (cookies != null) {
                val cookeList = cookies.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (cookie in cookeList) {
                    val sep = cookie.split("=", limit = 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (sep.size >= 2) {
                        cookieMap[sep[0]] = sep[1]
                    } else if (sep.size == 1) {
                        cookieMap[sep[0]] = ""
                    }
                }
            }
            return cookieMap
        }

        /**
         * Returns the text after the first '=' of the first pair that contains cookieName as a
         * substring. The WebView must hold cookies for siteName, since a null cookie string
         * throws.
         */
        fun getCookie(siteName:String?, cookieName:String) : String?{
            var CookieValue: String? = null
            val cookieManager = CookieManager.getInstance()
            val cookies = cookieManager.getCookie(siteName)!!
            val cookieList = cookies.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (cookie in cookieList) {
                if (cookie.contains(cookieName)) {
                    val nameAndValue = cookie.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                    CookieValue = nameAndValue[1]
                    break
                }
            }
            return CookieValue
        }

        /**
         * Replays the request through okHttpClient with the WebView's headers and no body,
         * synchronously on the calling thread. A 200 response is wrapped as a WebResourceResponse
         * that streams the body. Other outcomes return null.
         */
        private fun getResponseByOkHttp(webResourceRequest: WebResourceRequest?): WebResourceResponse? {
            if (webResourceRequest == null) return null

            try {
                val requestBuilder = Request.Builder()
                    .url(webResourceRequest.url.toString())
                    .method(webResourceRequest.method, null)

                val headerNames = webResourceRequest.requestHeaders
                if (headerNames != null && headerNames.isNotEmpty()) {
                    headerNames.forEach { header ->
                        requestBuilder.addHeader(header.key, header.value)
                    }
                }

                val okResponse = okHttpClient.newCall(requestBuilder.build()).execute()

                val code = okResponse.code
                // The response is closed here because nothing reads it. On a 200 the body stream
                // stays open for the WebView to read.
                if (code != 200) {
                    okResponse.close()
                    return null
                }
                val responseBody = okResponse.body

                return if (responseBody != null) {
                    val contentType = responseBody.contentType()
                    val encoding: String? = contentType?.charset()?.name()
                    val mimeType = contentType?.toString()

                    // Strips parameters: "text/html; charset=utf-8" gives the MIME type
                    // "text/html" and the encoding UTF-8. With no content type, the MIME type is
                    // "text/plain" and the encoding is null.
                    val correctMimeType = when {
                        !TextUtils.isEmpty(mimeType) -> {
                            val tempListCT = mimeType?.split(";")
                            if (tempListCT.isNullOrEmpty()) "text/plain" else tempListCT[0]
                        }
                        else -> "text/plain"
                    }

                    val headers = mutableMapOf<String, String>()
                    // A header name that repeats keeps only its last value.
                    okResponse.headers.forEach { pair ->
                        headers[pair.first] = pair.second
                    }

                    val msg = okResponse.message
                    // OkHttp leaves the message empty for HTTP/2, and setStatusCodeAndReasonPhrase
                    // rejects an empty phrase, so "OK" is used instead.
                    val phrase = when {
                        msg.isBlank() -> "OK"
                        else -> msg
                    }

                    val response = WebResourceResponse(
                        correctMimeType,
                        encoding,
                        responseBody.byteStream()
                    )

                    response.responseHeaders = headers
                    response.setStatusCodeAndReasonPhrase(code, phrase)

                    response
                } else {
                    null
                }
            } catch (e: Throwable) {
                // Any failure, network errors included, returns null so the WebView loads the
                // resource itself.
                e.printStackTrace()
                return null
            }
        }

    }

}
