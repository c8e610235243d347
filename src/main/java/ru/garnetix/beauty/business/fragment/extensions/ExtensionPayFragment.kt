/*
 * Shows a payment page in a WebView. When the page navigates to a URL containing "success" or
 * "failure", it waits five seconds, sends a result toward ExtensionsFragment and pops the
 * wrapper's child back stack three times. The URL and title arrive as arguments through
 * newInstance: onActivityCreated loads the URL, and onResume uses the title for analytics and the
 * screen title. returnHandler is the shared state: it is created at most once, so repeated
 * matching URLs schedule only one return, and onDestroyView drops its pending callbacks.
 */
package ru.garnetix.beauty.business.fragment.extensions

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

private const val ARGUMENT_URL = "ARGUMENT_URL"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

/**
 * @see ChildFragment
 */
class ExtensionPayFragment : ChildFragment() {

    /**
     * Stays null until a return is scheduled; a non-null value blocks any further scheduling.
     */
    private var returnHandler: Handler? = null

    override fun onResume() {
        super.onResume()
        if(context != null) {
            val title = arguments?.getString(ARGUMENT_TITLE)
            GoogleAnalyticsHelper.sendView(title)
            context?.setCurrentTitle(title)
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
        // Nothing is loaded if the URL argument is absent.
        arguments?.getString(ARGUMENT_URL)?.also { updateView(it) }
    }

    override fun onDestroyView() {
        // Clearing pending callbacks keeps the delayed return from running after the view is gone.
        returnHandler?.removeCallbacksAndMessages(null)
        returnHandler = null
        super.onDestroyView()
        requireView().findViewById<WebView>(R.id.view_web).run {
            removeAllViews()
            destroy()
        }
    }

    private fun updateView(url: String) {
        requireView().findViewById<WebView>(R.id.view_web).run {
            settings.javaScriptEnabled = true
        }
        requireView().findViewById<WebView>(R.id.view_web).run {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                    request.apply {
                        // For either outcome the return is scheduled and false is still returned,
                        // so the WebView goes on loading the matched page while the five-second
                        // delay runs.
                        when {
                            contains("success") -> returnToExtensionsFragment()
                            contains("failure") -> returnToExtensionsFragment()
                            else -> return false
                        }
                    }
                    return false
                }
            }
        }
        requireView().findViewById<WebView>(R.id.view_web).loadUrl(url)
    }

    private fun returnToExtensionsFragment() {
        // A second matching navigation returns here, so the result is sent once.
        if (returnHandler != null) return
        returnHandler = Handler()
        returnHandler?.postDelayed(object : Runnable{
            override fun run() {
                // The same request code 454 and RESULT_OK are sent for both success and failure.
                wrapper.sendResultToTarget(ExtensionsFragment::class.java, 454, RESULT_OK, null)
                wrapper.childFragmentManager.apply {
                    // Each of the three calls asks the wrapper's child fragment manager to pop one
                    // back stack entry.
                    popBackStack()
                    popBackStack()
                    popBackStack()
                }
            }
        }, 5000)
    }

    companion object {

        /**
         * Stores the URL and title in the new fragment's arguments under private keys, read back
         * in onActivityCreated and onResume.
         */
        fun newInstance(url: String, title: String) = ExtensionPayFragment().apply {
            arguments = Bundle().also {args->
                args.putString(ARGUMENT_URL,url)
                args.putString(ARGUMENT_TITLE,title)
            }
        }
    }
}
