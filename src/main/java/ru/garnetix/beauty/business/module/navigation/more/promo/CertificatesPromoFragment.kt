/*
 * Shows a certificates promo screen whose button opens the tariff page in a browser tab, then
 * checks certificate access when the user comes back. The click handler builds the URL from
 * Preferences and starts the tab with TARIFF_RESULT as the request code, and onActivityResult
 * reacts only to that code by requesting certificate templates through the view model. A
 * successful response replaces this screen with CertificatesFragment. A NO_ACCESS error or
 * unparseable JSON replaces it with a fresh promo instance, and any other error goes to the global
 * error handler.
 */
package ru.garnetix.beauty.business.module.navigation.more.promo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonSyntaxException
import java.util.HashMap
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.module.navigation.more.certificates.CertificatesFragment

class CertificatesPromoFragment : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.certificates)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_certificate_promo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnActivate).setOnClickListener {
            // The URL joins Api.main, the app language and the tariff path, then adds the checked
            // project ID and token as query parameters, so these preferences are read at click
            // time.
            val path =
                Api.main + Preferences.getInstance().appLang + "/business/tariff/?company=" + Preferences.getInstance().checkedProjectID + "&token=" + Preferences.getInstance().token
            // The tab is started with TARIFF_RESULT so that onActivityResult can recognise the
            // return.
            context?.let { act -> GoogleTabsUtils.openGoogleTabs(act as Activity, path, TARIFF_RESULT) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are not read, so any return with this request code runs the access
        // check, whatever the tab reported.
        if (requestCode == TARIFF_RESULT) {
            viewModel.showProgressDialog()
            val map: MutableMap<String, String> = HashMap()
            // Only the first page of 20 templates is requested; the response body is not used, and
            // only its error state decides which screen follows.
            map["limit"] = "20"
            map["offset"] = "0"
            viewModel.executeQuery(viewModel.repository.getCertificateTemplates(map), {
                hideProgressDialog()
                if (it.isError) {
                    if (it.error?.code == "NO_ACCESS") {
                        parent?.replaceFragmentWithoutStack(newInstance())
                    } else {
                        viewModel.onGlobalError(it.error)
                    }
                } else {
                    parent?.replaceFragmentWithoutStack(CertificatesFragment())
                }
            }) { t ->
                hideProgressDialog()
                // A JsonSyntaxException is handled like NO_ACCESS, so a response that cannot be
                // parsed also puts the promo screen back.
                if (viewModel.getApiError(t).code == "NO_ACCESS" || t is JsonSyntaxException) {
                    parent?.replaceFragmentWithoutStack(newInstance())
                } else {
                    viewModel.onGlobalError(t)
                }
            }
        }
    }

    companion object {

        /**
         * The same request code is reused by FinancePromoFragment for its own tariff tab.
         */
        const val TARIFF_RESULT = 666

        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = CertificatesPromoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
