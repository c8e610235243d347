/*
 * Builds the HTTP client, Gson and Retrofit instances behind RemoteService once, on first access
 * to this object. Property initializers run top to bottom, so gson must stay declared above
 * retrofit, and the lazy okHttpClient is created while retrofit is being built.
 */
package ru.garnetix.beauty.business.common.data.remote.retrofit

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.error.ResultCallAdapterFactory
import ru.garnetix.beauty.business.common.data.network.error.createResultService
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory

object RemoteConfigManager {
	/**
	 * Seconds allowed for each of connect, read and write in provideOkHttpClient, so a slow DNS
	 * test or config download fails after 4 seconds in any one phase.
	 */
	private const val TIME_OUT = 4

	private val okHttpClient: OkHttpClient by lazy {
		provideOkHttpClient()
	}

	val gson: Gson = provideGson()

	/**
	 * Relative URLs passed to RemoteService resolve against Api.garnetix, JSON bodies go through
	 * the shared gson, and responses are adapted through ResultCallAdapterFactory.
	 */
	val retrofit: Retrofit = Retrofit.Builder()
		.baseUrl(Api.garnetix)
		.client(okHttpClient)
		.addConverterFactory(GsonConverterFactory.create(gson))
		.addCallAdapterFactory(ResultCallAdapterFactory())
		.build()

	val remoteService: RemoteService =
		retrofit.createResultService(RemoteService::class.java)

	private fun provideOkHttpClient(): OkHttpClient {
		val builder = OkHttpClient.Builder()
			.apply {
				readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
				writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
				connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
				addInterceptor(UserAgentInterceptor())
			}

		return builder.build()
	}

	private fun provideGson(): Gson {
		// The underscore naming policy applies only to fields without @SerializedName, and the DNS
		// config entities name every field explicitly.
		return GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.create()
	}

	private fun setupSSL(httpClientBuilder: OkHttpClient.Builder) {
		try {
			val trustManagers =
				TrustedManagerFactory.trustManagerFactoryForCertificates().trustManagers
			val sslContext = SSLContext.getInstance("TLS")
			sslContext.init(null, trustManagers, null)
			val sslSocketFactory = sslContext.socketFactory
			httpClientBuilder.sslSocketFactory(
				sslSocketFactory,
				trustManagers[0] as X509TrustManager
			)
		} catch (e: GeneralSecurityException) {
			e.printStackTrace()
		}
	}
}
