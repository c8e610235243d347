/*
 * Runs the screen for creating, viewing and editing one appointment. On a fresh start it reads the
 * "entry_info" bundle into an in-memory Entry, worker and time, derives a mode from the entry's
 * id, project access and deleted flag, and shows either the creation wrapper or the entry wrapper.
 * Fragments share the entry, worker and result intent through the AppointmentImpl members. Back
 * presses are routed by which fragment is showing. From the preview, a delayed callback either
 * uploads changes through the legacy API or finishes with result code 213 for the journal.
 */
package ru.garnetix.beauty.business.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.Fragment
import retrofit2.HttpException
import ru.garnetix.beauty.business.Business
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.error.createFromResponse
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.appservices.AppBackgroundService
import ru.garnetix.beauty.business.common.data.network.appservices.AppForegroundService
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.CreateEntryWrapper
import ru.garnetix.beauty.business.feature_appointment.EntryFragment
import ru.garnetix.beauty.business.feature_appointment.EntryPreviewFragment
import ru.garnetix.beauty.business.feature_appointment.EntryWrapper
import ru.garnetix.beauty.business.feature_appointment.dialog.ExitDialog
import ru.garnetix.beauty.business.feature_chat.ChatWrapper

class EntryActivity : BaseActivity(), AppointmentImpl {

    private var saveIntent: Intent? = null
    /**
     * 0 for an entry without a server id, 1 for an editable existing entry, 2 when journal access
     * is read-only, 3 for a deleted entry; only finishEntry treats 1 differently.
     */
    private var currentMode = 0
    override var createMode = 0
    override var entryInActivity: Entry? = null
    override var worker: Worker? = null
        set(value) {
            field = value
            // Keeps the entry's workerId in step with the worker; a null worker writes 0, and
            // nothing happens while the entry is null.
            entryInActivity?.workerId = value?.id ?: 0
        }
    var time: String? = null
    /**
     * Captured when the activity is built and read again in onRestoreState.
     */
    private var project: Project = Repository.getInstance().checkedProject
    override var breakDuration: Int = 0

    /** The entry's payment; EntryPreviewFragment reads and replaces it. */
    var transaction: Transaction? = null

    /**
     * Runs the delayed preview-back step on the main thread; onDestroy clears it so no callback
     * runs after the activity is gone.
     */
    private val previewBackHandler = Handler(Looper.getMainLooper())

    override val layoutId: Int = R.layout.activity_entry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, onRestoreState refills the fields instead, so this setup runs only on
        // the first start.
        if (savedInstanceState == null) {
            val intent = intent.extras
            val entryInfo = intent?.getBundle("entry_info")
            // Must run before setupEntryMode, which decides the mode from the entry's id and
            // deleted flag.
            initFragmentModel(entryInfo)
            setupEntryMode()

            val mode = this@EntryActivity.intent.getIntExtra("entry_mode", 0)
            // Copies the launch mode into the bundle so the first fragment gets it with its
            // arguments.
            entryInfo?.putInt("entry_mode", mode)
            decideStartScreen(entryInfo, mode)
        }
    }

    private fun decideStartScreen(entryBundle: Bundle?, mode: Int) {
        entryBundle ?: return
        // With no entry in the arguments, mode 333 opens the entry wrapper and any other mode
        // opens the creation wrapper, given the client that readClient may have set.
        if (entryBundle.getParcelableExtra("entry", Entry::class.java) == null) {
            val target = if (mode == 333) {
                EntryWrapper.newInstance(entryBundle)
            } else {
                entryBundle.putParcelable("client", entryInActivity?.client)
                CreateEntryWrapper.newInstance(entryBundle)
            }
            replaceFragmentWithoutStack(target)
        } else {
            replaceFragmentWithoutStack(EntryWrapper.newInstance(entryBundle))
        }

        if (entryBundle.getBoolean("from_push")) {
            entryBundle.putBoolean("from_push", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", createMode)
        outState.putParcelable("entry", entryInActivity)
        outState.putParcelable("worker", worker)
        outState.putParcelableArrayList("workers", GlobalScope.workers)
        outState.putInt("type", currentMode)
        outState.putString("time", time)
        // The pending result's extras are saved so that a result built before recreation can still
        // be returned; onRestoreState wraps them in a new Intent.
        if (saveIntent != null) {
            outState.putParcelable("bundle", saveIntent!!.extras)
        }
    }

    override fun logout() {
        Preferences.getInstance().clearPreferences()
        startActivity(LoginActivity.getStartIntent(this))
        CookieStorage.getInstance().clear()
        finish()
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        createMode = savedState.getInt("mode")
        // The worker setter runs before the entry is restored, so the restored entry keeps its own
        // saved workerId.
        worker = savedState.getParcelableExtra("worker", Worker::class.java)
        entryInActivity = savedState.getParcelableExtra("entry", Entry::class.java)
        currentMode = savedState.getInt("type")
        time = savedState.getString("time")
        val srcBundle = savedState.getBundle("bundle")
        if (srcBundle != null) saveIntent = Intent().apply { replaceExtras(srcBundle) }
        project = Repository.getInstance().checkedProject
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An EXIT_CODE result closes the flow through finishEntry, whatever the result code.
        if (RequestCodes.EXIT_CODE == requestCode) {
            finishEntry()
        }
    }

    private fun initFragmentModel(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        createMode = bundle.getInt("create_mode")
        // An entry that is already set is kept; otherwise the argument entry is used, or else a
        // new entry with status 1.
        if (entryInActivity == null) {
            entryInActivity = bundle.getParcelableExtra("entry", Entry::class.java)
            if (entryInActivity == null) {
                entryInActivity = Entry(statusID = 1)
            }
        }
        readArgumentsIfNeeded(bundle)
    }

    private fun readArgumentsIfNeeded(bundle: Bundle) {
        // The worker comes from the arguments only if none is set yet; its id is then copied into
        // the entry.
        if (worker == null) {
            worker = bundle.getParcelableExtra("worker", Worker::class.java)
        }
        if (worker != null) {
            entryInActivity?.workerId = worker?.id ?: 0
        }
        bundle.getParcelableExtra("client", Client::class.java)?.let {
            readClient(it)
        }
        readTime(bundle)
    }

    private fun readClient(client: Client) {
        // copy builds a new Entry with the client, so other holders of the old object do not see
        // it; a null entry stays null.
        entryInActivity = entryInActivity?.copy(client = client)
    }

    private fun readTime(bundle: Bundle) {
        val entryInActivity = this.entryInActivity
        // For a saved entry (id not 0), time is formatted from timeBegin; if the entry is null and
        // time is unset, checkNotNull throws IllegalStateException.
        if (entryInActivity == null || entryInActivity.id != 0L) {
            if (time == null) {
                time = DateUtil.createTime(checkNotNull(this.entryInActivity).timeBegin)
            }
        } else {
            //устанавливаем дату и время
            val date = bundle.getString("date")
            // For a new entry, time comes from the arguments. With a date, timeBegin becomes date
            // plus time, or the date alone when time is null. Without a date, timeBegin is left as
            // it is.
            if (time == null) {
                time = bundle.getString("time")
                if (date != null) {
                    time?.run {
                        this@EntryActivity.entryInActivity?.timeBegin = DateUtil.createDateTime(date, this)
                    } ?: run {
                        this@EntryActivity.entryInActivity?.timeBegin = DateUtil.getMillis(date)
                    }
                }
            }
        }
    }


    private fun setupEntryMode() {
        // An entry with id 0 gives mode 0 and stops here. A null entry falls through to mode 1,
        // and the later checks can override that with 2 and then 3.
        entryInActivity?.let {
            if (entryInActivity?.id == 0L) {
                currentMode = 0
                return
            }
        }

        currentMode = 1
        if (project.access?.journal?.readOnly == true) {
            currentMode = 2
        }
        if (entryInActivity?.isDeleted == true) {
            currentMode = 3
        }
    }


    /** Replaces the transaction with a new, unpaid one, so the preview never reads a null one. */
    fun createDefaultTransaction() {
        transaction = Transaction()
    }

    override fun setEntryServices(services: ArrayList<Service>) {
        entryInActivity?.services = services
    }

    override fun setClient(client: Client?) {
        entryInActivity?.client = client
    }

    override fun onBackClicked() {
        val previewFragment =
            findFragmentByClass(EntryPreviewFragment::class.java) as EntryPreviewFragment?
        val entryFragment = findFragmentByClass(EntryFragment::class.java) as EntryFragment?
        if (isConstructorActive()) {
            showExitDialog()
        } else if (entryFragment != null) {
            super.onBackClicked()
        } else if (previewFragment != null && previewFragment.isVisible) {
            val handler = previewBackHandler
            // Pending callbacks are dropped, so back presses repeated within 300 ms lead to one
            // processPreviewBack.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                processPreviewBack()
            }, 300)
        } else {
            super.onBackClicked()
        }
    }


    private fun processPreviewBack() {
        val fragment =
            findFragmentByClass(EntryPreviewFragment::class.java) as EntryPreviewFragment?
        if (fragment != null && ((fragment.isSmthChanged() || fragment.forceUpdateEntryInJournal))) {
            fragment.applyChanges()
            editEntry()
            return
        }
        sendResultToJournal()
    }

    private fun editEntry() {
        showProgressDialog()

        entryInActivity?.let {
            safeApiCall(
                {
                    (Repository.getInstance() as LegacyService).apiUpdateAppointment(
                        UpdateAppointmentRequest(it, time ?: DateUtil.createTime(it.timeBegin))
                    )
                },
                {
                    if (it.isError) {
                        hideProgressDialog()
                        showSnack(it.error?.message.toString())
                    } else {
                        // On success the server's entry replaces the local one, and a result
                        // intent with intensity data, entry_id and the entry becomes saveIntent
                        // for sendResultToJournal.
                        val data = it.data as EntryResponse.Data
                        entryInActivity = data.entry
                        val intent = Intent()
                        BusinessUtils.readIntensity(data.activities, intent)
                        intent.putExtra("entry_id", data.entry!!.id)
                        intent.putExtra("entry", data.entry as Parcelable?)
                        saveIntent = intent
                        sendResultToJournal()
                    }
                },
                {
                    hideProgressDialog()
                    if (it is HttpException) {
                        showSnack(it.createFromResponse().message.toString())
                    }
                    // On failure the activity falls back to plain back handling, and no result is
                    // set.
                    super.onBackClicked()
                }
            )
        }
    }

    private fun sendResultToJournal() {
        val fragment =
            findFragmentByClass(EntryPreviewFragment::class.java) as EntryPreviewFragment?
        if (fragment != null && (fragment.isAlreadyChanged || saveIntent != null)) {
            if (saveIntent == null) {
                saveIntent = Intent()
            }
            saveIntent?.putExtra("worker_id", entryInActivity?.workerId)
            saveIntent?.putExtra("date", DateUtil.createDate(entryInActivity?.timeBegin ?: 0L))
            saveIntent?.putExtra("entry_id", checkNotNull(entryInActivity).id)
            saveIntent?.putExtra("entry", entryInActivity as Parcelable?)
            // 213 is the result code set for the journal, with worker_id, date, entry_id and entry
            // added to the intent.
            setResult(213, saveIntent)
        }
        finish()
    }

    private fun finishEntry() {
        // An editable existing entry goes through the base back handling; every other mode just
        // finishes.
        if (currentMode == 1) {
            super.onBackClicked()
            return
        }
        finish()
    }

    private fun isConstructorActive(
    ): Boolean {
        val fragmentByClass =
            findFragmentByClass(CreateEntryWrapper::class.java)
        // The creation wrapper counts as active only while it is visible and its child back stack
        // is empty, that is, at its first step.
        return fragmentByClass != null && fragmentByClass.isVisible && fragmentByClass.childFragmentManager.backStackEntryCount == 0
    }

    private fun showExitDialog() {
        ExitDialog().show(supportFragmentManager, ExitDialog::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // onStart and onResume start the foreground service, and onPause starts the background
        // one.
        AppForegroundService.start()
        if (Preferences.getInstance().isUserAuthenticated) {
            App.loadBadges()
        }
    }

    override fun onPause() {
        super.onPause()
        AppBackgroundService.start()
    }

    override fun onResume() {
        super.onResume()
        AppForegroundService.start()
    }

    override fun onDestroy() {
        previewBackHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun setSaveIntent(saveIntent: Intent?) {
        this.saveIntent = saveIntent
    }

    override fun openAppointment(activity: Activity, args: Bundle?, entryMode: Int) {
        // The new screen is started through Business.startEntry with the given arguments and mode.
        Business.startEntry(activity, args, entryMode)
    }

    override fun openChat(args: Bundle?) {
        replaceFragment(ChatWrapper.newInstance(args))
    }
}
