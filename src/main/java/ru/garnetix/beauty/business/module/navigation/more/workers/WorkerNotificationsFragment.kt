/*
 * Shows and edits one worker's SMS and e-mail notification settings. load fetches the settings for
 * a worker taken from the arguments or from saved state. setup then copies the response into
 * fields and into two lists of WorkerNotification rows, and binds the lists, switches, e-mail hint
 * and contact buttons. Item clicks and switch changes change those fields in place, and the
 * toolbar save item sends them all back in one request. Activity results save a new phone or
 * e-mail and refresh the affected views; binding is nulled in onDestroyView, so every view access
 * uses safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerNotification
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerNotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerNotificationsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.adapter.WorkerNotificationAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentWorkerNotificationBinding
import ru.garnetix.beauty.business.module.auth.notification.ConfirmEmailDialog
import ru.garnetix.beauty.business.module.auth.notification.ConfirmPhoneDialog

/**
 * Acts as the listener for both switches, for the activity toolbar's menu and for the error view,
 * whose reload goes back to load.
 */
class WorkerNotificationsFragment : BaseAppFragment(),
    CompoundButton.OnCheckedChangeListener, Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    companion object {

        /**
         * The worker may be null; load then requests settings for id 0.
         */
        fun newInstance(worker: Worker?): Fragment {
            val args = Bundle().apply {
                putParcelable("worker", worker)
            }
            return WorkerNotificationsFragment().apply { arguments = args }
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Only this is kept across recreation; every other field is filled again from the server by
     * load.
     */
    private var worker: Worker? = null

    /**
     * Values from the latest server response; getPhone and getEmail prefer these over the worker's
     * own contacts.
     */
    private var phone: String? = null
    private var email: String? = null
    private var smsEnabled: Boolean = false
    private var emailEnabled: Boolean = false
    private var emailConfirmed: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentWorkerNotificationBinding? = null

    /**
     * The same list instances go to the adapters and into the save request, so a toggled row is
     * saved without any copying. After setup, smsValues holds six rows and emailValues holds
     * three, in a fixed order.
     */
    private val smsValues: ArrayList<WorkerNotification> = ArrayList()
    private val emailValues: ArrayList<WorkerNotification> = ArrayList()

    /**
     * Created once per fragment instance and kept across view recreation; setupLists attaches them
     * to the new RecyclerViews.
     */
    private val smsAdapter: WorkerNotificationAdapter by lazy {
        WorkerNotificationAdapter(createSmsItemClick())
    }
    private val emailAdapter: WorkerNotificationAdapter by lazy {
        WorkerNotificationAdapter(createEmailItemClick())
    }

    override fun onResume() {
        super.onResume()
        (context as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.alerts))
        AnalyticsHelper.sendView("Оповещения", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
    }

    private fun createSmsItemClick() = object : SimpleItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            // Flips the flag on the shared list object and redraws only that row. position must be
            // a valid index into smsValues.
            smsValues[position].isEnabled = !smsValues[position].isEnabled
            smsAdapter.notifyItemChanged(position)
        }
    }

    private fun createEmailItemClick() = object : SimpleItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            emailValues[position].isEnabled = !emailValues[position].isEnabled
            emailAdapter.notifyItemChanged(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentWorkerNotificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notification_menu, menu)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached before setup sets isChecked, so setupSwitchView also triggers
        // onCheckedChanged when the value changes, which shows or hides the settings panels.
        binding?.smsSwitch?.setOnCheckedChangeListener(this)
        binding?.emailSwitch?.setOnCheckedChangeListener(this)

        // After recreation the worker comes from the saved state, otherwise from the arguments; in
        // both cases the settings are fetched again.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            worker = arguments?.let { Extensions.getParcelableExtra(it, "worker", Worker::class.java) }
        }
        load()
    }

    private fun load() {
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiGetWorkerNotifications(worker?.id ?: 0),
            {
                // Error results go to onGlobalError. On success, the progress and error views are
                // hidden before setup fills the screen.
                if (it.isError) {
                    viewModel.onGlobalError(it.error)
                } else {
                    hideProgressBar()
                    hideErrorView()
                    setup(it)
                }
            },
            { viewModel.onGlobalError(it) }
        )
    }

    /**
     * Replaces all state from the response. Clearing the lists first keeps repeated loads or saves
     * from adding duplicate rows. Each row's string key names the field in the save request, and
     * its flag comes from the response.
     */
    private fun setup(it: WorkerNotificationsResponse) {
        this.phone = it.data.phone
        this.email = it.data.email
        this.smsEnabled = it.data.smsEnabled
        this.emailEnabled = it.data.emailEnabled
        this.emailConfirmed = it.data.emailConfirmed

        this.smsValues.clear()
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_new", it.data.newAppointment, Beauty.getStr(R.string.new_online_entry)
            )
        )
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_update", it.data.updateAppointment, Beauty.getStr(R.string.edit_online_entry)
            )
        )
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_cancel", it.data.cancelAppointment, Beauty.getStr(R.string.cancel_online_entry)
            )
        )
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_new_admin", it.data.newAppointmentAdmin, Beauty.getStr(R.string.new_entry_admin)
            )
        )
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_update_admin", it.data.updateAppointmentAdmin, Beauty.getStr(R.string.edit_entry_admin)
            )
        )
        this.smsValues.add(
            WorkerNotification(
                "sms_is_record_cancel_admin", it.data.cancelAppointmentAdmin, Beauty.getStr(R.string.cancel_entry_admin)
            )
        )

        // The three e-mail rows reuse the titles of the first three SMS rows.
        this.emailValues.clear()
        this.emailValues.add(
            WorkerNotification(
                "mail_is_record_new", it.data.newRecordEmail, Beauty.getStr(R.string.new_online_entry)
            )
        )
        this.emailValues.add(
            WorkerNotification(
                "mail_is_record_update", it.data.updateRecordEmail, Beauty.getStr(R.string.edit_online_entry)
            )
        )
        this.emailValues.add(
            WorkerNotification(
                "mail_is_record_cancel", it.data.cancelRecordEmail, Beauty.getStr(R.string.cancel_online_entry)
            )
        )
        // The settings layout appears only after the first successful setup.
        binding?.notificationLayout?.visibility = View.VISIBLE
        // Lists are bound first, then the switches (which also set panel visibility through
        // onCheckedChanged), then the hint, then the buttons.
        setupLists()
        setupSwitchView()
        setupEmailHint()
        setupButtons()
    }

    private fun restore(savedInstanceState: Bundle) {
        worker = Extensions.getParcelableExtra(savedInstanceState, "worker", Worker::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("worker", worker)
    }

    /**
     * The two id checks are independent. Each switch stores its flag, which is sent on save, and
     * shows or hides its own settings panel.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.sms_switch) {
            smsEnabled = isChecked
            binding?.smsSettings?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        if (buttonView.id == R.id.email_switch) {
            emailEnabled = isChecked
            binding?.emailSettings?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // smsValues is empty until the first successful setup, so a save tap before then does
        // nothing. The request carries the current switch flags and the lists as the user edited
        // them.
        if (item.itemId == R.id.save && smsValues.isNotEmpty()) {
            viewModel.executeQuery(
                viewModel.repository.apiSaveWorkerNotifications(
                    WorkerNotificationsSaveRequest(
                        worker, smsEnabled, emailEnabled, smsValues, emailValues
                    )
                ),
                {
                    if (it.isError) {
                        viewModel.onError(it.error)
                    } else {
                        showMessage(Beauty.getStr(R.string.changes_successful_saved))
                    }
                },
                { viewModel.onError(it) }
            )
        }
        // Returns false on every path, including after a save has started.
        return false
    }

    private fun showEmailDialog() {
        val dialog = ConfirmEmailDialog()
        // The dialog receives the current contact under "value", so it opens prefilled.
        val args = Bundle();
        args.putString("value", getEmail())
        dialog.arguments = args
        dialog.show(childFragmentManager, "ConfirmEmailDialog")
    }

    private fun showPhoneDialog() {
        val dialog = ConfirmPhoneDialog()
        val args = Bundle();
        args.putString("value", getPhone())
        dialog.arguments = args
        dialog.show(childFragmentManager, "ConfirmPhoneDialog")
    }

    private fun getEmail(): String? {
        // The server value wins; the worker's e-mail is used only while none has loaded.
        return email ?: worker?.email
    }

    private fun getPhone(): String? {
        return phone ?: worker?.phone
    }

    private fun setupEmailHint() {
        // The hint ends up visible only when an e-mail is known and not confirmed. For example, an
        // e-mail with emailConfirmed false shows it, while no e-mail or a confirmed one hides it.
        if (email == null && emailConfirmed.not()) {
            binding?.infoEmail?.visibility = View.GONE
        } else binding?.infoEmail?.visibility = View.VISIBLE

        if (emailConfirmed) {
            binding?.infoEmail?.visibility = View.GONE
        }
    }

    private fun setupSwitchView() {
        binding?.smsSwitch?.isChecked = smsEnabled
        binding?.emailSwitch?.isChecked = emailEnabled
    }

    private fun setupButtons() {
        // A null phone or e-mail leaves the button's existing text in place; the phone is shown in
        // the format from FormatUtils.getUIPhone.
        phone?.let { binding?.phoneButton?.text = FormatUtils.getUIPhone(it) }
        email?.let { binding?.emailButton?.text = it }
        binding?.phoneButton?.setOnClickListener { showPhoneDialog() }
        binding?.emailButton?.setOnClickListener { showEmailDialog() }
    }

    /**
     * Hands the live lists to the adapters, so toggles made through the item clicks update these
     * same lists.
     */
    private fun setupLists() {
        smsAdapter.setNotifications(smsValues)
        binding?.smsNotifications?.adapter = smsAdapter

        emailAdapter.setNotifications(emailValues)
        binding?.emailNotifications?.adapter = emailAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled: code 21 carries a confirmed phone and code 12 a confirmed
        // e-mail.
        if (resultCode == Activity.RESULT_OK) {
            // phone confirmation result
            if (requestCode == 21) {
                // phone is set before the request. On success, the returned settings go through
                // setup, which overwrites phone and every other field with server values.
                phone = data?.getStringExtra("phone")
                val key = data?.getStringExtra("request_key") ?: ""
                viewModel.executeQuery(
                    viewModel.repository.apiSaveWorkerNumber(worker?.id ?: 0, phone!!, key),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                        } else {
                            setup(it)
                        }
                    },
                    { viewModel.onError(it) }
                )
            }
            // e-mail confirmation result
            if (requestCode == 12) {
                // email is assigned only after the save succeeds, and then just the buttons and
                // the hint are refreshed; emailConfirmed keeps its earlier value.
                val mail = data?.getStringExtra("email") ?: ""
                viewModel.executeQuery(
                    viewModel.repository.apiSaveWorkerEmail(worker?.id ?: 0, mail),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                        } else {
                            email = mail
                            setupButtons()
                            setupEmailHint()
                        }
                    },
                    { viewModel.onError(it) }
                )
            }
        }
    }

    override fun onReloadView() {
        // Retry from the error view repeats the full fetch.
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later callbacks reach the views only through safe calls, which then
        // do nothing.
        binding = null
    }
}
