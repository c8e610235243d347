/*
 * Picks which certificates screen to show by asking for certificate templates once, when the
 * fragment is created. A normal answer puts the certificates list in place. A NO_ACCESS error,
 * whether in the response body or in a thrown error, puts the promo screen in place, and so does a
 * JSON parsing failure. Any other failure goes to the view model's global error handling. The
 * fragment itself only inflates an empty container layout, and the chosen child screen goes into
 * it through replaceFragmentWithoutStack.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonSyntaxException
import io.reactivex.functions.Consumer
import java.util.HashMap
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.entity.retrofit.response.certificate.GetCertificateTemplatesResponse
import ru.garnetix.beauty.business.module.navigation.more.certificates.CertificatesFragment
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.container.NotificationDashboardContainerView
import ru.garnetix.beauty.business.module.navigation.more.promo.CertificatesPromoFragment

class CertificatesContainer : BaseAppFragment(), NotificationDashboardContainerView {

    companion object {
        /**
         * The arguments bundle stays empty, so nothing is passed to the container and every
         * instance behaves the same.
         */
        fun newInstance(): CertificatesContainer {

            val args = Bundle()

            val fragment = CertificatesContainer()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is taken lazily from a ViewModelProvider scoped to this fragment, so it is
     * created on first use and kept across configuration changes.
     */
    override val viewModel: CertificatesContainerViewModel by lazy {
        ViewModelProvider(this).get(CertificatesContainerViewModel::class.java)
    }

    /**
     * The template request is made here rather than in onCreateView, so it runs when the fragment
     * instance is created, not each time its view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first page of 20 templates is requested. The returned items are never read;
        // only whether the answer is an error decides the screen.
        val params = HashMap<String, String>()
        params["limit"] = "20"
        params["offset"] = "0"
        viewModel.executeQuery(viewModel.repository.getCertificateTemplates(params),
                Consumer<GetCertificateTemplatesResponse> {
                    if (it.isError()) {
                        // The error code is compared as a plain string. A null error gives a null
                        // code, so it goes to onGlobalError as null.
                        if (it.getError()?.code == "NO_ACCESS") {
                            replaceFragmentWithoutStack(CertificatesPromoFragment.newInstance())
                        } else {
                            viewModel.onGlobalError(it.getError())
                        }
                    } else {
                        replaceFragmentWithoutStack(CertificatesFragment())
                    }
                },
                { t ->
                    // A missing-access code or an unparsable answer leads to the promo screen
                    if (RestErrorFactory.createError(t, true).code == "NO_ACCESS" ||
                            t is JsonSyntaxException) {
                        replaceFragmentWithoutStack(CertificatesPromoFragment.newInstance())
                    } else {
                        // Every other throwable, for example a network failure, is passed
                        // unchanged to the global error handler.
                        viewModel.onGlobalError(t)
                    }
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_container, container, false)
    }
}
