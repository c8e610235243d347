/*
 * Re-checks WebView TLS errors against the trust managers of the injected factory instead of the
 * system store. For an untrusted-authority error, the leaf X509 certificate is read out of the
 * SslCertificate and its DNS names are matched to the page host. It is then passed to each
 * X509TrustManager, and any other outcome cancels the load.
 */
package ru.garnetix.beauty.business.common.data.network.ssl

import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import java.lang.reflect.Field
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class CheckServerTrustedWebViewClient(private val tmf: TrustManagerFactory) : WebViewClient() {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        var isTrusted = false

        // Only SSL_UNTRUSTED is re-checked; every other primary error, such as an expired
        // certificate, leaves isTrusted false and cancels the load.
        when (error.primaryError) {
            // The certificate authority is not trusted
            SslError.SSL_UNTRUSTED -> {
                val certificate: SslCertificate = error.certificate
                certificate.issuedTo.dName

                try {
                    // SslCertificate keeps the underlying X509 certificate in a hidden field
                    val method: Field = certificate.javaClass.getDeclaredField("mX509Certificate")
                    method.isAccessible = true
                    val x509Certificate = method.get(certificate) as X509Certificate
                    // Only the leaf is passed, so any intermediate certificate must already be in
                    // the trust store for the check to succeed.
                    val x509Certificates: Array<X509Certificate> = arrayOf(x509Certificate)
                    val hostMatches = !error.hasError(SslError.SSL_IDMISMATCH) &&
                            matchesHost(x509Certificate, error.url)

                    // Each X509TrustManager overwrites isTrusted, so the last one checked decides
                    // the result.
                    for (trustCertificate in tmf.trustManagers) {
                        if (!hostMatches || trustCertificate !is X509TrustManager)
                            continue

                        try {
                            trustCertificate.checkServerTrusted(x509Certificates, "generic")
                            isTrusted = true
                        } catch (ex: Exception) {
                            isTrusted = false
                        }
                    }

                } catch (ignored: Exception) {
                }

            }
        }

        if (isTrusted)
            handler.proceed()
        else
            handler.cancel()
    }

    /**
     * Only DNS entries (type 2) of subjectAlternativeNames count; a null URL, a URL without a host
     * or a certificate with no SAN list yields false.
     */
    private fun matchesHost(certificate: X509Certificate, url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host }?.lowercase(Locale.ROOT) ?: return false
        val names = certificate.subjectAlternativeNames ?: return false
        return names.any { entry ->
            if (entry.size < 2 || entry[0] != 2) return@any false
            val name = (entry[1] as? String)?.lowercase(Locale.ROOT) ?: return@any false
            // A wildcard matches exactly one label: with "*.example.com" the suffix is
            // ".example.com", so "a.example.com" matches, while "a.b.example.com" and
            // "example.com" do not.
            if (name.startsWith("*.")) {
                val suffix = name.substring(1)
                host.endsWith(suffix) && host.length > suffix.length &&
                        !host.substring(0, host.length - suffix.length).contains('.')
            } else {
                host == name
            }
        }
    }
}
