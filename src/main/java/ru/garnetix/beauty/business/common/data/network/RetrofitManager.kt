/*
 * Holds the app-wide Gson, OkHttp client and Retrofit-backed services used for API calls. One
 * OkHttp client, with project, auth and user-agent interceptors and a cookie jar, is shared by
 * four Retrofit instances, one per base URL from Api. Each instance uses the same Gson converter
 * and ResultCallAdapterFactory. The services are built when the object is first accessed and
 * rebuilt by initClients. Property initializers run top to bottom, so gson and okHttpClient must
 * stay declared above retrofit, because createRetrofit reads both.
 */
package ru.garnetix.beauty.business.common.data.network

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
import ru.garnetix.beauty.business.common.data.network.deserializer.BadgesDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.BooleanDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.CostDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.EntriesDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.Gallery
import ru.garnetix.beauty.business.common.data.network.deserializer.GalleryDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.MessageBadgeDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.ServerImageDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.TimeDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.UserDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.WorkerIntensityDeserializer
import ru.garnetix.beauty.business.common.data.network.deserializer.WorkerScheduleDeserializer
import ru.garnetix.beauty.business.common.data.network.entity.response.BadgesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerIntensityResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerScheduleResponse
import ru.garnetix.beauty.business.common.data.network.error.ResultCallAdapterFactory
import ru.garnetix.beauty.business.common.data.network.error.createResultService
import ru.garnetix.beauty.business.common.data.network.interceptor.AuthInterceptor
import ru.garnetix.beauty.business.common.data.network.interceptor.ProjectInterceptor
import ru.garnetix.beauty.business.common.data.network.interceptor.UserAgentInterceptor
import ru.garnetix.beauty.business.common.data.network.ssl.TrustedManagerFactory
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.entity.WorkerJournal

object RetrofitManager {

    /**
     * Seconds, applied to the connect, read and write timeouts.
     */
    const val TIME_OUT = 60
    const val USER_NUMBER_NOT_FOUND = 22
    const val COROUTINE_EXCEPTION = 499

    val gson: Gson = provideGson()
    var okHttpClient: OkHttpClient = provideOkHttpClient()
    /**
     * Kept as a field because beautyService is built from it, while the other three services each
     * get a fresh Retrofit instance.
     */
    var retrofit: Retrofit = createRetrofit(Api.garnetix)

    /**
     * These have no initializer. They are assigned in the init block at the bottom, which runs
     * after the property initializers above.
     */
    var beautyService: MainService
    var authService: AuthService
    var legacyService: LegacyService
    var chatService: ChatService

    /**
     * Rebuilds in dependency order: first a new client, then the Retrofit instances that capture
     * it, then the services. Swapping the last two steps would bind the services to the previous
     * client, since createRetrofit reads the current okHttpClient field.
     */
    fun initClients() {
        okHttpClient = provideOkHttpClient()
        retrofit = createRetrofit(Api.garnetix)
        beautyService = retrofit.createResultService(MainService::class.java)
        authService = createRetrofit(Api.auth).createResultService(AuthService::class.java)
        legacyService = createRetrofit(Api.legacy).createResultService(LegacyService::class.java)
        chatService = createRetrofit(Api.chat).createResultService(ChatService::class.java)
    }

    private fun createRetrofit(api: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(api)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
    }

    /**
     * Application interceptors run in the order they are added, so each request passes
     * ProjectInterceptor, then AuthInterceptor, then UserAgentInterceptor. CookieStorage keeps and
     * supplies cookies for every service that shares this client.
     */
    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(ProjectInterceptor())
            .addInterceptor(AuthInterceptor())
            .addInterceptor(UserAgentInterceptor())
            .cookieJar(CookieStorage)
            .build()
    }

    /**
     * Builds a TLS context from the trust managers of TrustedManagerFactory and sets it on the
     * given builder, using the first trust manager as the X509 one. On a GeneralSecurityException,
     * the stack trace is printed and the builder keeps its default SSL setup.
     */
    private fun setupSSL(httpClientBuilder: OkHttpClient.Builder) {
        try {
            val trustManagers = TrustedManagerFactory.trustManagerFactoryForCertificates().trustManagers
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, null)
            val sslSocketFactory = sslContext.socketFactory
            httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        }

    }

    /**
     * Each registered deserializer takes over parsing for exactly its type wherever that type
     * appears in a response, including nested fields.
     */
    private fun provideGson(): Gson {
        // In Kotlin, Boolean::class.java is the primitive boolean class, so BooleanDeserializer is
        // keyed to that type. The date pattern quotes Z, so it is matched as a literal letter and
        // no zone offset is parsed. Field names map from camelCase to snake case, for example
        // firstName to first_name.
        return GsonBuilder()
            .registerTypeAdapter(BadgesResponse.BadgesData::class.java, BadgesDeserializer())
            .registerTypeAdapter(User::class.java, UserDeserializer())
            .registerTypeAdapter(
                MessagesBadgeResponse.MessagesBadgeData::class.java,
                MessageBadgeDeserializer()
            )
            .registerTypeAdapter(
                WorkerIntensityResponse.WorkerIntensityData::class.java,
                WorkerIntensityDeserializer()
            )
            .registerTypeAdapter(Cost::class.java, CostDeserializer())
            .registerTypeAdapter(Time::class.java, TimeDeserializer())
            .registerTypeAdapter(WorkerJournal.Entries::class.java, EntriesDeserializer())
            .registerTypeAdapter(
                WorkerScheduleResponse.WorkerScheduleData::class.java,
                WorkerScheduleDeserializer()
            )
            .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            .registerTypeAdapter(Gallery::class.java, GalleryDeserializer())
            .registerTypeAdapter(ServerFile::class.java, ServerImageDeserializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    /**
     * Runs after all the property initializers above, so gson, okHttpClient and retrofit are
     * ready. It builds the same four services that initClients rebuilds.
     */
    init {
        beautyService = retrofit.createResultService(MainService::class.java)
        authService = createRetrofit(Api.auth).createResultService(AuthService::class.java)
        legacyService = createRetrofit(Api.legacy).createResultService(LegacyService::class.java)
        chatService = createRetrofit(Api.chat).createResultService(ChatService::class.java)
    }
}
