/*
 * Shows and edits a worker's SMS and email notification settings. The worker comes from the
 * fragment arguments or saved state. load fetches its settings, and setup copies the response into
 * the sms and email flags, the phone and address fields, and two fixed lists of WorkerNotification
 * rows. The two adapters display those rows and toggle them in place. The save menu item sends the
 * same flags and lists back, so nothing is saved until setup has filled them. Phone and email
 * confirmation dialogs report back through onActivityResult, which saves the new value and then
 * refreshes the screen.
 */
package ru.garnetix.beauty.business.feature_worker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmEmailDialog
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmPhoneDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerNotification
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_worker.adapter.WorkerNotificationAdapter
import ru.garnetix.beauty.business.feature_worker.databinding.FragmentWorkerNotificationBinding

/**
 * Acts as its own listener for both switches, the toolbar menu and the error view's reload action.
 */
class WorkerNotificationsFragment : BaseAppFragment(),
    CompoundButton.OnCheckedChangeListener,
    Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    companion object {

        /**
         * Stores the worker under the "worker" key, which onViewCreated reads back from the
         * arguments and onSaveInstanceState writes. A null worker is stored as null, and the API
         * calls then send id 0.
         */
        fun newInstance(worker: Worker?): Fragment {
            val args = Bundle()
            args.putParcelable("worker", worker)

            val fragment = WorkerNotificationsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var worker: Worker? = null
    /**
     * sms and email mirror the two master switches and are the flags sent on save. documentation
     * holds whether the email is confirmed and only drives the email hint.
     */
    private var sms = false
    private var email = false
    private var documentation = false
    /**
     * Filled from the server response. getPhone and getEmail fall back to the worker's own fields
     * while these are null.
     */
    private var phone: String? = null
    private var emailAddress: String? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    /**
     * setup fills both lists in a fixed order and the adapters share them by reference. Toggling
     * an element here is what the row shows and what save sends.
     */
    private var smsValues = arrayListOf<WorkerNotification>()
    private var emailValues = arrayListOf<WorkerNotification>()
    /**
     * Lazy, so each click listener is built once and can refer back to the adapter it belongs to.
     */
    private val smsAdapter by lazy {
        WorkerNotificationAdapter(createSmsItemClick())
    }
    private val emailAdapter by lazy {
        WorkerNotificationAdapter(createEmailItemClick())
    }
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses ?., so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: FragmentWorkerNotificationBinding? = null

    override fun onResume() {
        super.onResume()
        // Only a host that implements DrawerImpl has its drawer disabled while this screen is
        // shown.
        if (context is DrawerImpl) {
            (context as DrawerImpl?)?.disableDrawer()
        }

        context?.setCurrentTitle(App.getStr(R.string.alerts))
        AnalyticsHelper.sendView("Оповещения", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    private fun createSmsItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Flips the flag on the shared element in place and redraws just that row. Nothing
                // reaches the server until save.
                smsValues[position].isEnabled = !smsValues[position].isEnabled
                smsAdapter.notifyItemChanged(position)
            }
        }
    }

    private fun createEmailItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                emailValues[position].isEnabled = !emailValues[position].isEnabled
                emailAdapter.notifyItemChanged(position)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWorkerNotificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notification_menu, menu)
        // The menu is inflated first. The click listener goes on the host's toolbar only when both
        // a context and a toolbar exist.
        val context = context ?: return
        val toolbar = context.toolbar
        if (null != toolbar) {
            toolbar.setOnMenuItemClickListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.notificationLayout?.applyClipToPadding()
        binding?.smsSwitch?.setOnCheckedChangeListener(this)
        binding?.emailSwitch?.setOnCheckedChangeListener(this)

        // After recreation the worker comes from saved state instead of the arguments. Either way,
        // the settings are reloaded from the server each time the view is created.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            worker = arguments?.getParcelableExtra("worker", Worker::class.java)
        }


        load()

    }

    private fun load() {
        showProgressBar()

        // The first lambda runs the request, the second handles the response on the UI thread, and
        // the third passes failures to global error handling.
        viewModel.safeApiCall(
            {
                viewModel.repository.apiGetWorkerNotifications(worker?.id ?: 0)
            },
            {
                viewModel.runOnUi {
                    hideProgressBar()
                    hideErrorView()
                    setup(it)
                }
            },
            {
                viewModel.onGlobalError(it)
            }
        )

    }

    /**
     * Rebuilds the screen from a response. Clearing before adding keeps the lists at six SMS rows
     * and three email rows, even when setup runs again after a phone save.
     */
    private fun setup(response: WorkerNotificationsResponse) {
        phone = response.data.phone
        emailAddress = response.data.email
        sms = response.data.smsEnabled
        email = response.data.emailEnabled
        documentation = response.data.emailConfirmed

        // Each row pairs a request key with its current value and label. The order of the add
        // calls is the row order shown in the list.
        smsValues.clear()
        smsValues.add(
            WorkerNotification(
                "sms_is_record_new",
                response.data.newAppointment,
                App.getStr(R.string.new_online_entry)
            )
        )
        smsValues.add(
            WorkerNotification(
                "sms_is_record_update",
                response.data.updateAppointment,
                App.getStr(R.string.edit_online_entry)
            )
        )
        smsValues.add(
            WorkerNotification(
                "sms_is_record_cancel",
                response.data.cancelAppointment,
                App.getStr(R.string.cancel_online_entry)
            )
        )

        //Для уведомлений владельца
        smsValues.add(
            WorkerNotification(
                "sms_is_record_new_admin",
                response.data.newAppointmentAdmin,
                App.getStr(R.string.new_entry_admin)
            )
        )
        smsValues.add(
            WorkerNotification(
                "sms_is_record_update_admin",
                response.data.updateAppointmentAdmin,
                App.getStr(R.string.edit_entry_admin)
            )
        )
        smsValues.add(
            WorkerNotification(
                "sms_is_record_cancel_admin",
                response.data.cancelAppointmentAdmin,
                App.getStr(R.string.cancel_entry_admin)
            )
        )

        //email
        emailValues.clear()
        emailValues.add(
            WorkerNotification(
                "mail_is_record_new",
                response.data.newRecordEmail, App.getStr(R.string.new_online_entry)
            )
        )
        emailValues.add(
            WorkerNotification(
                "mail_is_record_update",
                response.data.updateRecordEmail,
                App.getStr(R.string.edit_online_entry)
            )
        )
        emailValues.add(
            WorkerNotification(
                "mail_is_record_cancel",
                response.data.cancelRecordEmail,
                App.getStr(R.string.cancel_online_entry)
            )
        )
        // The settings layout becomes visible only once data has arrived.
        binding?.notificationLayout?.visibility = VISIBLE
        setupLists()
        setupSwitchView()
        setupEmailHint()
        setupButtons()

    }

    private fun restore(savedInstanceState: Bundle) {
        worker = savedInstanceState.getParcelableExtra("worker", Worker::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("worker", worker)

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both switches share this listener and are told apart by view id. The updated flag is
        // what the next save request carries.
        if (buttonView.id == R.id.sms_switch) {
            sms = isChecked
            binding?.smsSettings?.visibility = if (isChecked) VISIBLE else GONE
        }

        if (buttonView.id == R.id.email_switch) {
            email = isChecked
            binding?.emailSettings?.visibility = if (!isChecked) GONE else VISIBLE
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Nothing is saved until setup has filled the lists. The request carries the current flags
        // and both mutable lists, and returning false leaves the menu item unconsumed.
        if (item.itemId == R.id.save && smsValues.isNotEmpty()) {
            viewModel.safeApiCall(
                {
                    viewModel.repository.apiSaveWorkerNotifications(
                        WorkerNotificationsSaveRequest(
                            worker,
                            sms, email, smsValues, emailValues
                        )
                    )
                },
                {
                    viewModel.runOnUi {
                        showMessage(App.getStr(R.string.changes_successful_saved))
                    }
                },
                {
                    viewModel.onError(it)
                }
            )
        }
        return false
    }

    private fun showEmailDialog() {
        // The dialog receives the current address under "value". getEmail prefers the server's
        // address over the worker's.
        val dialog = ConfirmEmailDialog()

        val args = Bundle()
        args.putString("value", getEmail())
        dialog.arguments = args

        dialog.show(childFragmentManager, ConfirmEmailDialog::class.java.simpleName)
    }

    private fun showPhoneDialog() {
        val dialog = ConfirmPhoneDialog()

        val args = Bundle()
        args.putString("value", getPhone())
        dialog.arguments = args

        dialog.show(childFragmentManager, ConfirmPhoneDialog::class.java.simpleName)
    }

    private fun getEmail(): String? {
        if (null != emailAddress) return emailAddress
        // Example: if emailAddress is null and the worker has an email, the worker's address is
        // returned. If both are null, the dialog gets null.
        return if (null != worker && null != worker!!.email) worker!!.email else null
    }

    private fun getPhone(): String? {
        if (null != phone) return phone
        return if (null != worker && null != worker!!.phone) worker!!.phone else null
    }

    private fun setupEmailHint() {
        // The net result is that the hint is visible only when an email is known and not
        // confirmed. With no email the hint is hidden. A confirmed email also hides it, whatever
        // emailAddress holds.
        if (null == emailAddress && !documentation) {
            binding?.infoEmail?.visibility = GONE
        } else {
            binding?.infoEmail?.visibility = VISIBLE
        }

        if (documentation) {
            binding?.infoEmail?.visibility = GONE
        }
    }

    private fun setupSwitchView() {
        // Setting isChecked calls onCheckedChanged only when the value differs from the switch's
        // current state. When it does, that callback also shows or hides the matching settings
        // panel.
        binding?.smsSwitch?.isChecked = sms
        binding?.emailSwitch?.isChecked = email
    }

    private fun setupButtons() {
        // A button's text changes only when its value is known, so a null keeps the text it
        // already had. The click listeners are set on every call, replacing the earlier ones.
        if (null != phone) {
            binding?.phoneButton?.text = FormatUtils.getUIPhone(phone)
        }
        if (null != emailAddress) {
            binding?.emailButton?.text = emailAddress
        }

        binding?.phoneButton?.setOnClickListener { showPhoneDialog() }
        binding?.emailButton?.setOnClickListener { showEmailDialog() }
    }

    private fun setupLists() {
        // The adapters get the same list instances, so later in-place toggles need no
        // reassignment.
        smsAdapter.notifications = smsValues
        binding?.smsNotifications?.adapter = smsAdapter

        emailAdapter.notifications = emailValues
        binding?.emailNotifications?.adapter = emailAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled, and the request code chooses which value gets
        // saved.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == RequestCodes.PHONE_CODE) {
            // The phone field is updated before the request is sent. A missing request_key becomes
            // an empty string, and on success the response is handed to setup, which rebuilds the
            // whole screen.
            phone = data?.getStringExtra("phone")
            val key = data?.getStringExtra("request_key") ?: ""

            viewModel.safeApiCall(
                {
                    viewModel.repository.apiSaveWorkerNumber(
                        worker?.id ?: 0,
                        phone!!,
                        key
                    )
                },
                {
                    viewModel.runOnUi {
                        setup(it)
                    }
                },
                {
                    viewModel.onError(it)
                }
            )
        }
        if (requestCode == RequestCodes.EMAIL_CODE) {
            // A missing email becomes an empty string. emailAddress changes only after the server
            // accepts the save, and only the buttons and hint are redrawn, not the lists.
            val email = data?.getStringExtra("email") ?: ""

            viewModel.safeApiCall(
                {
                    viewModel.repository.apiSaveWorkerEmail(
                        worker?.id ?: 0,
                        email
                    )
                },
                {
                    viewModel.runOnUi {
                        this.emailAddress = email
                        setupButtons()
                        setupEmailHint()
                    }
                },
                {
                    viewModel.onError(it)
                }
            )
        }
    }

    override fun onReloadView() {
        // A retry from the error view repeats the full load, including the progress bar.
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the old view hierarchy after it is
        // destroyed.
        binding = null
    }

}
