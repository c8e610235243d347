/*
 * Builds a TrustManagerFactory whose anchors are only the certificates bundled as raw resources.
 * The first resource is loaded as a complete keystore with the password. Each further one is
 * parsed as a single X.509 certificate and stored under its own alias, and every opened stream is
 * closed in finally. App.appContext must be set first; when it is null, every stream is null.
 */
package ru.garnetix.beauty.business.common.data.network.ssl

import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateFactory

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.TrustManagerFactory

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Stateless; each call builds a fresh keystore and factory.
 */
object TrustedManagerFactory {
    @Throws(GeneralSecurityException::class)
    fun trustManagerFactoryForCertificates(): TrustManagerFactory {
        // Create a KeyStore containing our trusted CAs
        val pass = "KEYSTORE_PASSWORD".toCharArray()
        // newEmptyKeyStore returns the store already filled with every bundled certificate, not an
        // empty one.
        val keyStore: KeyStore = newEmptyKeyStore(pass)

        // Create a TrustManager that trusts the CAs in our KeyStore
        val tmfAlgorithm: String = KeyManagerFactory.getDefaultAlgorithm()
        val kmf = KeyManagerFactory.getInstance(tmfAlgorithm)
        kmf.init(keyStore, pass)

        // Initialised from this keystore, the returned managers accept only chains that end at one
        // of its certificate entries; the device's system CAs play no part.
        val tmf: TrustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(keyStore)

        return tmf
    }

    @Throws(GeneralSecurityException::class)
    private fun newEmptyKeyStore(password: CharArray): KeyStore {
        // Every opened stream is collected here so finally can close all of them even when parsing
        // fails partway; entries are nullable because a missing appContext yields null.
        val streams = ArrayList<InputStream?>()
        return try {
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore = KeyStore.getInstance(keyStoreType)
            // This resource must be a keystore of the platform default type that opens with the
            // given password. A wrong password or bad format makes load throw IOException, which
            // is rethrown below as AssertionError, while a null stream gives an empty store
            // instead.
            val caInput =
                App.appContext?.resources?.openRawResource(R.raw.mindigit).also { streams.add(it) }
            keyStore.load(caInput, password)

            // All remaining resources are opened before any is parsed, so a missing resource id
            // throws before the keystore gains further entries.
            val r3InputStream: InputStream? =
                App.appContext?.resources?.openRawResource(R.raw.r3).also { streams.add(it) }

            val isrg_root_x1 = App.appContext?.resources?.openRawResource(R.raw.isrg_root_x1).also { streams.add(it) }

            val security_communication_root_ca1 = App.appContext?.resources?.openRawResource(R.raw.security_communication_root_ca1).also { streams.add(it) }

            val security_communication_root_ca2 = App.appContext?.resources?.openRawResource(R.raw.security_communication_root_ca2).also { streams.add(it) }

            val baltimore_cybertrust_root = App.appContext?.resources?.openRawResource(R.raw.baltimore_cybertrust_root).also { streams.add(it) }

            val entrust_root_certification_authority = App.appContext?.resources?.openRawResource(R.raw.entrust_root_certification_authority).also { streams.add(it) }

            val centum_ca = App.appContext?.resources?.openRawResource(R.raw.centum_ca).also { streams.add(it) }

            val global_sign_ca = App.appContext?.resources?.openRawResource(R.raw.global_sign_ca).also { streams.add(it) }

            val global_sign = App.appContext?.resources?.openRawResource(R.raw.global_sign).also { streams.add(it) }

            val aaa_certificate_services = App.appContext?.resources?.openRawResource(R.raw.aaa_certificate_services).also { streams.add(it) }



            val russian_trusted_root_ca = App.appContext?.resources?.openRawResource(R.raw.russian_trusted_root_ca).also { streams.add(it) }



            val russian_trusted_ca_sub = App.appContext?.resources?.openRawResource(R.raw.russian_trusted_ca_sub).also { streams.add(it) }


            val cetrum_trusted_network_ca = App.appContext?.resources?.openRawResource(R.raw.cetrum_trusted_network_ca).also { streams.add(it) }



            val comodo_rsa_certification_authority = App.appContext?.resources?.openRawResource(R.raw.comodo_rsa_certification_authority).also { streams.add(it) }

            val entrust_net_certification_authority_2048 = App.appContext?.resources?.openRawResource(R.raw.entrust_net_certification_authority_2048).also { streams.add(it) }


            val cloudflare_inc_ec_ca_3 = App.appContext?.resources?.openRawResource(R.raw.cloudflare_inc_ec_ca_3).also { streams.add(it) }



            // One X.509 factory parses every stream below; each must hold exactly one encoded
            // certificate, and a malformed one throws CertificateException out of this method.
            val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
            val r3 = cf.generateCertificate(r3InputStream)
            // Aliases must stay distinct, since setCertificateEntry with an existing alias
            // replaces that entry.
            keyStore.setCertificateEntry("r3", r3)

            val isrg_root_x1_certificate = cf.generateCertificate(isrg_root_x1)
            keyStore.setCertificateEntry("isrg_root_x1", isrg_root_x1_certificate)

            val security_communication_root_ca1_certificate = cf.generateCertificate(security_communication_root_ca1)
            keyStore.setCertificateEntry("security_communication_root_ca1", security_communication_root_ca1_certificate)

            val security_communication_root_ca2_certificate = cf.generateCertificate(security_communication_root_ca2)
            keyStore.setCertificateEntry("security_communication_root_ca2", security_communication_root_ca2_certificate)

            val baltimore_cybertrust_root_certificate = cf.generateCertificate(baltimore_cybertrust_root)
            keyStore.setCertificateEntry("baltimore_cybertrust_root", baltimore_cybertrust_root_certificate)

            val entrust_root_certification_authority_certificate = cf.generateCertificate(entrust_root_certification_authority)
            keyStore.setCertificateEntry("entrust_root_certification_authority", entrust_root_certification_authority_certificate)

            val centum_ca_certificate = cf.generateCertificate(centum_ca)
            keyStore.setCertificateEntry("centum_ca", centum_ca_certificate)

            val global_sign_ca_certificate = cf.generateCertificate(global_sign_ca)
            keyStore.setCertificateEntry("global_sign_ca", global_sign_ca_certificate)

            val global_sign_certificate = cf.generateCertificate(global_sign)
            keyStore.setCertificateEntry("global_sign", global_sign_certificate)

            val aaa_certificate_services_certificate = cf.generateCertificate(aaa_certificate_services)
            keyStore.setCertificateEntry("aaa_certificate_services", aaa_certificate_services_certificate)



            val russian_trusted_root_ca_certificate = cf.generateCertificate(russian_trusted_root_ca)
            // Each alias matches its resource name, which keeps the pairing of stream and entry
            // easy to check when adding or removing a certificate.
            keyStore.setCertificateEntry("russian_trusted_root_ca", russian_trusted_root_ca_certificate)

            val russian_trusted_ca_sub_certificate = cf.generateCertificate(russian_trusted_ca_sub)
            keyStore.setCertificateEntry("russian_trusted_ca_sub", russian_trusted_ca_sub_certificate)

            val cetrum_trusted_network_ca_certificate = cf.generateCertificate(cetrum_trusted_network_ca)
            keyStore.setCertificateEntry("cetrum_trusted_network_ca", cetrum_trusted_network_ca_certificate)

            val comodo_rsa_certification_authority_certificate = cf.generateCertificate(comodo_rsa_certification_authority)
            keyStore.setCertificateEntry("comodo_rsa_certification_authority", comodo_rsa_certification_authority_certificate)

            val entrust_net_certification_authority_2048_certificate = cf.generateCertificate(entrust_net_certification_authority_2048)
            keyStore.setCertificateEntry("entrust_net_certification_authority_2048", entrust_net_certification_authority_2048_certificate)

            val cloudflare_inc_ec_ca_3_certificate = cf.generateCertificate(cloudflare_inc_ec_ca_3)
            // After this last entry the store becomes the try expression's value; adding a
            // certificate means opening its stream above and adding a matching parse-and-store
            // pair here.
            keyStore.setCertificateEntry("cloudflare_inc_ec_ca_3", cloudflare_inc_ec_ca_3_certificate)

            keyStore
        } catch (e: IOException) {
            throw AssertionError(
                e
            )
        } finally {
            // runCatching keeps one failing close from skipping the rest; closing here is fine
            // because load and generateCertificate have finished reading by the time the store is
            // returned.
            streams.forEach { runCatching { it?.close() } }
        }
    }
}
