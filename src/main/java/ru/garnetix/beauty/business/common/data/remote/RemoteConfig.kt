/*
 * Finds a working API host, stores it in preferences and reports the outcome through DnsCallback.
 * run first probes the hosts from the saved DNS config with a country-list request, dropping the
 * head of the list after each failure. When no host is left, it downloads config files one at a
 * time. A loaded file replaces both the host and file lists and restarts probing. When no file is
 * left, the host comes from Firebase Remote Config. Every network step goes through safeApiCall,
 * whose mutex keeps steps from changing the shared lists at the same time.
 */
package ru.garnetix.beauty.business.common.data.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.entity.response.MobileCodeResponse
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig
import ru.garnetix.beauty.business.common.data.remote.retrofit.RemoteConfigImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper

/**
 * Defaults are evaluated in order, so both lists are derived from the saved config read just
 * before them, and the file list is built with the already-checked list.
 */
class RemoteConfig(
    val activity: BaseActivity?,
    private var alreadyCheckedFiles: ArrayList<String> = ArrayList(),
    private var currentDNSConfig: DNSConfig = PreferencesImpl.getInstance().getFile(),
    private var currentDnsList: ArrayList<String> = currentDNSConfig.createDnsList(),
    private var currentFileUrls: ArrayList<String> = currentDNSConfig.createFilesList(alreadyCheckedFiles)
) {

    interface DnsCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Set by run; receives true after a probed host answers, or the fetch result after the Remote
     * Config fallback.
     */
    var callback: DnsCallback? = null

    private var remoteConfig: FirebaseRemoteConfig?

    private val loadingCoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        AnalyticsHelper.logEvent("remote_error", hashMapOf("message" to (throwable.message ?: "NO MESSAGE")))
        // Exceptions thrown inside a launched call, rather than returned as a failed Result, land
        // here; they are logged and the search resumes at the config-file stage.
        testFile()
    }

    /**
     * Because of the IO dispatcher, the onSuccess and onError blocks, including callback?.onResult
     * after a host probe, run on a background thread.
     */
    private var scope: CoroutineScope? = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + loadingCoroutineExceptionHandler
    )

    private val stateUpdateMutex = Mutex()

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
        // With this default, an activated config that has no server value for api_base yields the
        // host already stored.
        remoteConfig?.setDefaultsAsync(hashMapOf("api_base" to PreferencesImpl.getInstance().dns))
    }

    fun run(callback: DnsCallback? = null) {
        this.callback = callback
        testDnsList()
    }


    // Tries each known host in turn; when none is left, falls back to the config files.
    private fun testDnsList() {
        if (currentDnsList.isNotEmpty()) {
            safeApiCall(
                call = {
                    RemoteConfigImpl.getInstance()
                        .testDns(String.format("https://%s/api/", currentDnsList[0]) + "country/list")
                },
                onSuccess = {
                    if (!it.isError) {
                        // The cast requires a successful probe's data to be MobileCodeData.
                        Preferences.getInstance().setCountries((it.data as MobileCodeResponse.MobileCodeData).mobileCodes)
                        PreferencesImpl.getInstance().dns = currentDnsList[0]
                        callback?.onResult(true)
                        // Emptying the checked-files list lets a later run consider every file
                        // again.
                        alreadyCheckedFiles.clear()
                    } else {
                        // With hosts ["a", "b"], a failure on "a" leaves ["b"] for the next probe;
                        // when the list becomes empty, the recursion moves to testFile.
                        currentDnsList.removeAt(0)
                        testDnsList()
                    }
                },
                onError = {
                    currentDnsList.removeAt(0)
                    testDnsList()
                }
            )
        } else {
            testFile()
        }
    }

    // Loads the next config file; when none is left, takes the host from Firebase Remote Config.
    private fun testFile() {
        if (currentFileUrls.isEmpty()) {
            // If activity is null, nothing is fetched and callback is never invoked.
            activity?.let {
                // A listener bound to the activity runs on the main thread.
                remoteConfig?.fetchAndActivate()?.addOnCompleteListener(it) { task ->
                    if (task.isSuccessful) {
                        PreferencesImpl.getInstance().dns =
                            remoteConfig?.getString("api_base") ?: PreferencesImpl.getInstance().dns
                    } else {
                        PreferencesImpl.getInstance().dns = "service.example"
                    }
                    callback?.onResult(task.isSuccessful)
                    alreadyCheckedFiles.clear()
                }
            }
        } else {
            // On success, the URL is recorded as checked before createFilesList runs, so that list
            // is built with this URL already in the checked list.
            safeApiCall(
                call = { RemoteConfigImpl.getInstance().getConfig(currentFileUrls[0]) },
                onSuccess = {
                    alreadyCheckedFiles.add(currentFileUrls[0])
                    PreferencesImpl.getInstance().setFile(Gson().toJson(it))
                    currentDNSConfig = it
                    currentDnsList = it.createDnsList()
                    currentFileUrls = it.createFilesList(alreadyCheckedFiles)
                    testDnsList()
                },
                onError = {
                    alreadyCheckedFiles.add(currentFileUrls[0])
                    currentFileUrls.removeAt(0)
                    testFile()
                }
            )
        }
    }

    fun <T> safeApiCall(
        call: suspend () -> Result<T>,
        onSuccess: (T) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        try {
            if (scope == null) {
                scope = CoroutineScope(
                    SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
                    }
                )
            }
            // Calls are serialized so that state updates don't interleave.
            scope?.launch {
                // A recursive step launches its own coroutine, which waits for this lock until the
                // current block returns, so the steps run one after another without deadlock.
                stateUpdateMutex.withLock {
                    val result = call.invoke()
                    result.onSuccess {
                        onSuccess.invoke(it)
                    }.onFailure {
                        onError?.invoke(it)
                    }
                }
            }
        } catch (e: Exception) {
            // This catches only exceptions thrown while launching; exceptions inside the coroutine
            // go to the scope's handler.
            onError?.invoke(e)
        }
    }

    companion object {
        @Volatile
        private var instance: RemoteConfig? = null

        @JvmStatic
        fun getInstance(activity: BaseActivity): RemoteConfig {
            // Returns the stored instance when one is set, otherwise builds a new RemoteConfig
            // with the given activity.
            return instance ?: RemoteConfig(activity)
        }
    }
}
