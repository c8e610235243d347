/*
 * Shows a payment page in a WebView, loaded from a URL passed in the fragment arguments, and
 * watches its navigation for URLs containing "success" or "failure". newInstance puts the URL and
 * title into the arguments. onResume reads the title for analytics and the screen title, and
 * onActivityCreated loads the URL once the view exists. On either outcome a callback delayed on
 * the shared handler sends a result and pops three back-stack entries. onDestroyView clears that
 * handler.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.NavigationActivity
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

private const val ARGUMENT_URL = "ARGUMENT_URL"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

class DiscountPayFragment : ChildFragment() {

    /**
     * Holds the delayed return posted by returnToDiscountsFragment; onDestroyView clears it.
     */
    private val handler = Handler()

    override fun onResume() {
        super.onResume()
        if (context != null) {
            val title = arguments?.getString(ARGUMENT_TITLE)
            GoogleAnalyticsHelper.sendView(title)
            (context as? NavigationActivity?)?.setCurrentTitle(title)

            // Only a BeautyActivity host gets its drawer disabled; other hosts just get the title,
            // and only if they are a NavigationActivity.
            if (context is BeautyActivity) {
                (context as BeautyActivity).disableDrawer()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val url = arguments?.getString(ARGUMENT_URL)
        // With no URL argument, nothing is loaded and no WebViewClient is set.
        if (url != null) {
            updateView(url)
        }
    }

    override fun onDestroyView() {
        // Cancels any pending return first, so no result is sent and no back stack is popped after
        // the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        requireView().findViewById<WebView>(R.id.view_web).destroy()
    }

    private fun updateView(url: String) {
        val webView = requireView().findViewById<View>(R.id.view_web) as WebView
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true

        val webView2 = requireView().findViewById<View>(R.id.view_web) as WebView
        webView2.webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                // A plain substring test on the whole URL, so "success" anywhere, even in a query
                // parameter, matches. Success is checked first, but both outcomes take the same
                // path.
                if (request.contains("success")) {
                    returnToDiscountsFragment()

                } else if (request.contains("failure")) {
                    returnToDiscountsFragment()
                }
                // Returning false lets the WebView load the outcome page itself, so it stays
                // visible during the delay.
                return false
            }
        }
        requireView().findViewById<WebView>(R.id.view_web).loadUrl(url)

    }
    //интерпретация результата платежа
    private fun returnToDiscountsFragment(){
        // Waits 5000 ms (5 * 1000). Each matching navigation posts another callback, so two
        // matches send the result twice.
        handler.postDelayed({
            wrapper.sendResultToTarget(DiscountsFragment::class.java, 444, Activity.RESULT_OK, null)

            // Three pops in a row remove three entries from the child back stack.
            wrapper.childFragmentManager.popBackStack()
            wrapper.childFragmentManager.popBackStack()
            wrapper.childFragmentManager.popBackStack()
        }, 5 * 1000)
    }
    companion object {

        /**
         * The URL and title go into the arguments, which Android keeps when the fragment is
         * recreated.
         */
        fun newInstance(url: String, title: String): DiscountPayFragment {
            val args = Bundle()
            args.putString(ARGUMENT_URL, url)
            args.putString(ARGUMENT_TITLE, title)
            val fragment = DiscountPayFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
