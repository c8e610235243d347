/*
 * Shows a salary promo or payment page in a WebView, taking the URL, title and drawer state from
 * fragment arguments. onViewCreated attaches a chrome client for title and progress and a
 * certificate-checking web client, then setUp loads the URL with an Authorization header. The web
 * client inspects each navigation: a URL containing "success" refreshes the stored projects and
 * may switch to SalaryMainFragment, "failure" swaps in a new instance on the balance page, and
 * non-http schemes go to external apps. The binding exists only between onCreateView and
 * onDestroyView, so every later access is a safe call.
 */
package ru.garnetix.beauty.business.feature_salary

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
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentSalaryPromoBinding
import ru.garnetix.beauty.business.feature_salary.main.SalaryMainFragment

class SalaryPromoFragment : BaseAppFragment() {


    /**
     * Created lazily and scoped to this fragment; the success branch of the web client uses it for
     * the API call, error reporting and hiding the progress dialog.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Holds the last page title that onReceivedTitle accepted.
     */
    var currentTitle: String? = null

    /**
     * Cleared in onDestroyView, so WebView callbacks that arrive after the view is gone become
     * no-ops through the safe calls.
     */
    private var binding: FragmentSalaryPromoBinding? = null


    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            if (isFragmentClosed()) return
            // A title that contains "http", such as a bare page address, is ignored, and the
            // previous title stays in place.
            if (!title.contains("http")) {
                (context as? BaseActivity)?.setCurrentTitle(title)
                currentTitle = title
            }
        }

        override fun onProgressChanged(view: WebView, progress: Int) {
            if (isFragmentClosed()) return

            // The bar shows only for values 1 to 99. At 0 or 100, for example when a page finishes
            // loading, it is hidden.
            if (progress > 0 && progress != 100) {
                binding?.progressBarWeb?.visibility = View.VISIBLE
                binding?.progressBarWeb?.progress = progress
            } else binding?.progressBarWeb?.visibility = View.GONE
        }
    }

    /**
     * True once the view is gone or the fragment is being removed, so late chrome callbacks do not
     * touch the activity or the binding.
     */
    private fun isFragmentClosed(): Boolean = view == null || this.isRemoving


    override fun onResume() {
        super.onResume()
        // Paired with the WebView onPause call in onPause.
        binding?.viewWeb?.onResume()
        arguments?.apply {
            (context as? BaseActivity)?.setCurrentTitle(getString(ARGUMENT_TITLE, ""))
            // newInstance never stores "drawer_state", so fragments built through it read false
            // and disable the drawer.
            if (getBoolean("drawer_state", false)) enableDrawer()
            else disableDrawer()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSalaryPromoBinding.inflate(inflater, container, false)
        // The !! cannot fail because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewWeb?.webChromeClient = GarnetixChromeClient()
        // Both clients are set before setUp, so even the first load is checked and intercepted.
        binding?.viewWeb?.webViewClient = createPay()
        binding?.viewWeb?.settings?.javaScriptEnabled = true
        binding?.viewWeb?.settings?.domStorageEnabled = true
        binding?.viewWeb?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        setUp()
    }

    private fun setUp() {
        arguments?.apply {
            val url = getString(ARGUMENT_URL)?.applyLinkParams()
            // isEmpty rejects both null and empty values. The explicit null check lets the
            // compiler smart-cast url to String.
            if (!TextUtils.isEmpty(url) && url != null) {
                // The header goes only with this first request. Later loads through view.loadUrl
                // in createPay send no extra headers.
                binding?.viewWeb?.loadUrl(url, mapOf("Authorization" to UserAgentInterceptor.key))
            }
        }
    }


    private fun createPay(): CheckServerTrustedWebViewClient {
        return object : CheckServerTrustedWebViewClient(TrustedManagerFactory.trustManagerFactoryForCertificates()) {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()

                // This is a substring match anywhere in the URL, so a query such as
                // "?status=success" also matches. The signal is sent before the isDetached check.
                if (url.contains("success")) {
                    sendSignal("SUCCESS_PAY_SIGNAL", Bundle())

                    // Returning false lets the WebView load the URL itself.
                    if (isDetached) return false
                    try {
                        // On a good response, the local project list is replaced by deleting
                        // everything and then inserting the new data. If the checked project's
                        // salary access has insert set, this fragment is replaced by
                        // SalaryMainFragment. The progress dialog is hidden only on this non-error
                        // path.
                        viewModel.safeApiCall(
                            call = {
                                Repository.instance.apiGetProjects(
                                    Preferences.getInstance().currentVersion
                                )
                            },
                            onSuccess = {
                                if (it.isError) {
                                    viewModel.onError(it.error)
                                } else {
                                    Repository.instance.deleteAllProjects()
                                    Repository.instance.insertAll(it.data)
                                    viewModel.repository.checkedProject.access?.salary?.apply {
                                        if (insert) {
                                            parent?.replaceFragmentWithoutStack(SalaryMainFragment.newInstance())
                                        }
                                    }
                                    viewModel.hideProgressDialog()
                                }
                            },
                            onError = {
                                viewModel.onError(it)
                            })
                    } catch (ex: IllegalStateException) {

                    }
                }

                if (url.contains("failure")) {
                    sendSignal("FAILURE_PAY_SIGNAL", Bundle())

                    if (isDetached) return false
                    try {
                        // The replacement is a new instance of this fragment built from Api.main,
                        // the current app language and "/owner/view/salary/balance".
                        parent?.replaceFragmentWithoutStack(
                            newInstance(
                                Api.main + Preferences.getInstance().appLang + "/owner/view/salary/balance"
                            )
                        )
                    } catch (ex: IllegalStateException) {

                    }
                    return false
                }
                // Any other scheme is offered to an external app. Returning true stops the WebView
                // from trying to load it.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                        return true
                    } catch (e: Exception) { //если приложение для обработки таких ссылок не установлено обрабатываем ссылки по своему
                        if (url.contains("nspk")) {
                            val splitString = url.split("://").toTypedArray()
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://" + splitString[1])))
                        } else {
                            context?.apply {
                                GoogleTabsUtils.openGoogleTabs(this as Activity, url)
                            }
                        }
                        return true
                    }
                }
                // http and https links are loaded into this same WebView, so navigation stays
                // inside the fragment.
                view.loadUrl(request.url.toString())
                return true
            }
        }
    }


    override fun onBackPressed(): Boolean {
        val history = binding?.viewWeb?.copyBackForwardList()
        // Falls back to 0 when the binding or the history is missing, which sends the back press
        // to the base class.
        val currentIndex = history?.currentIndex ?: 0

        // With index 2, for example, goBack moves to entry 1. At index 0 the base fragment handles
        // the back press.
        if (currentIndex > 0) {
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
        // The WebView is destroyed before the binding is cleared, while the reference to it is
        // still available.
        binding?.viewWeb?.destroy()
        binding = null
    }

    companion object {
        private const val ARGUMENT_URL: String = "ARGUMENT_URL"
        private const val ARGUMENT_TITLE: String = "ARGUMENT_TITLE"

        @JvmStatic
        fun newInstance(url: String? = null, title: String? = null): SalaryPromoFragment {
            val arguments = Bundle()
            arguments.putString(ARGUMENT_URL, url?.applyLinkParams())
            arguments.putString(ARGUMENT_TITLE, title)
            val fragment = SalaryPromoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
