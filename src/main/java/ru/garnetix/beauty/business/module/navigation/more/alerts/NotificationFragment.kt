/*
 * Loads the notification settings of the checked project, shows them through `NotificationAdapter`
 * and sends them back when the toolbar's save item is tapped. `load` fetches the settings and sets
 * each channel's type and label, which the adapter uses to lay out its cards. It then caches the
 * response and passes the channels to the adapter. When only the view is recreated, the cached
 * response is shown again without a new request. Adapter callbacks open the phone or email
 * confirmation dialog, or a browser tab for SMS. New values come back through `onActivityResult`;
 * each is saved to the server, written into the cached response, and the adapter's list is then
 * rebuilt.
 */
package ru.garnetix.beauty.business.module.navigation.more.alerts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.module.auth.notification.ConfirmEmailDialog
import ru.garnetix.beauty.business.module.auth.notification.ConfirmPhoneDialog

class NotificationFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    private var project: Project = RepositoryImpl.getInstance().getCheckedProject()
    /**
     * The adapter is lazy and held by the fragment, so it outlives each view. Its callback
     * forwards to the fragment's private dialog and SMS methods.
     */
    private val adapter: NotificationAdapter by lazy {
        NotificationAdapter(object : NotificationCallback {
            override fun onSmsClicked() {
                startSms()
            }

            override fun onPhoneClicked(phone: String?) {
                showPhoneDialog(phone)
            }

            override fun onEmailClicked(email: String?) {
                showEmailDialog(email)
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.notification_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // Before the first load succeeds, `response` is null and nothing is sent, but the item
            // is still reported as handled.
            this.response?.data?.let {
                showProgressDialog()
                viewModel.executeQuery(
                    viewModel.repository.apiSaveNotifications(
                        NotificationsSaveRequest(it)
                    ),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                            return@executeQuery
                        }
                        // A successful save only hides the progress dialog. The list is not
                        // reloaded.
                        hideProgressDialog()
                    },
                    {
                        viewModel.onError(it)
                    }
                )
            }
            return true
        }
        // Returning false leaves other menu items to other handlers.
        return false
    }

    /**
     * Caches the last successful load. It lives as long as the fragment instance, which lets
     * `onViewCreated` skip the network.
     */
    private var response: NotificationsResponse? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        /**
         * Request code that `onActivityResult` matches for the phone result.
         */
        const val  PHONE_CODE = 21
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Оповещения", this)
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.alerts))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only `RESULT_OK` results are handled; a cancelled dialog leaves the cached data
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PHONE_CODE) {
                val phone = data?.getStringExtra("phone")
                // A missing "code" extra becomes an empty string before it is passed to the save
                // call.
                val code = data?.getStringExtra("code") ?: ""

                //Save
                viewModel.executeQuery(
                    viewModel.repository.apiSaveProfileNumber(phone!!, code),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                            return@executeQuery
                        }

                        // The cache is changed only after the server accepts the number.
                        // Rebuilding the list then shows the formatted phone and the "change"
                        // caption.
                        response?.data?.sms?.value = data?.getStringExtra("phone")
                        adapter.notifications = response?.data?.toArray() ?: arrayListOf()
                    },
                    {
                        viewModel.onError(it)
                    }
                )
            }

            // This branch reads an "email" extra and saves it with the same save-then-update-cache
            // order as the phone branch.
            if (requestCode == 12) {
                val email = data!!.getStringExtra("email")
                //Save
                viewModel.executeQuery(
                    viewModel.repository.apiSaveProfileEmail(email!!),
                    {
                        if (it.isError) {
                            viewModel.onError(it.error)
                            return@executeQuery
                        }

                        response?.data?.email?.value = email
                        adapter.notifications = response?.data?.toArray() ?: arrayListOf()

                    },
                    {
                        viewModel.onError(it)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)

        // The project is read again on each view creation, so it matches the project checked at
        // that moment.
        project = RepositoryImpl.getInstance().getCheckedProject()
        val recyclerView = view.findViewById<RecyclerView>(R.id.notification)
        recyclerView.adapter = adapter

        // On first creation `response` is null, so the data is loaded. After the view is
        // recreated, the cached data is bound again without a request.
        if (response == null) {
            load()
        } else {
            adapter.notifications = response?.data?.toArray() ?: arrayListOf()
        }
    }


    private fun load() {
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiLoadNotifications(1),
            {
                if (it.isError) {
                    viewModel.onError(it.error)
                    return@executeQuery
                }

                // The type and label set here decide the adapter's section visibility and titles.
                // The email and sms entries may be null and are then skipped, while push is used
                // without a null check.
                it.data.email?.type = "email"
                it.data.email?.label = Beauty.getStr(R.string.email)
                it.data.sms?.type = "sms"
                it.data.sms?.label = Beauty.getStr(R.string.sms)
                it.data.sms?.smsBalance = RepositoryImpl.getInstance().getCheckedProject().smsBalance
                it.data.push.type = "push"
                // Capitalizes only the first character, so "push" becomes "Push".
                it.data.push.label = "push".replaceFirstChar { l -> if (l.isLowerCase()) l.titlecase(Locale.ROOT) else l.toString() }

                // The response is cached before the adapter is fed, so later saves and dialog
                // results work on this same data.
                response = it

                adapter.notifications = it.data.toArray()

            },
            {
                // Load failures go to `onGlobalError`, whereas save failures use `onError`.
                viewModel.onGlobalError(it)
            }
        )
    }

    private fun showEmailDialog(email: String?) {
        val dialog = ConfirmEmailDialog()
        val bundle = Bundle()
        // The current value, which may be null, is passed under the "value" key.
        bundle.putString("value", email)
        dialog.arguments = bundle
        dialog.show(this.childFragmentManager, ConfirmEmailDialog::class.java.simpleName)
    }

    private fun showPhoneDialog(phone: String?) {
        val dialog = ConfirmPhoneDialog()
        val bundle = Bundle()
        bundle.putString("value", phone)
        dialog.arguments = bundle
        dialog.show(this.childFragmentManager, ConfirmPhoneDialog::class.java.simpleName)
    }

    private fun startSms() {
        // The URL is built from `Api.main` plus the checked project id and the stored token as
        // query parameters.
        val uri = "${Api.main}owner/view/notify/sms_settings?company=${Preferences.getInstance().checkedProjectID}&token=${Preferences.getInstance().token}"

        (context as? BaseActivity)?.let {
            GoogleTabsUtils.openGoogleTabs(it, uri)
        }
    }


    /**
     * The adapter calls these from its row click listeners. The phone and email calls pass the
     * channel's current value, which may be null.
     */
    interface NotificationCallback {
        fun onSmsClicked()
        fun onPhoneClicked(phone: String?)
        fun onEmailClicked(email: String?)
    }

    override fun onReloadView() {
        // A retry from the error view runs the full load again, replacing the cached response and
        // the adapter list.
        load()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached first. Otherwise it would keep a
        // reference to the destroyed RecyclerView through its registered observer.
        view?.findViewById<RecyclerView>(R.id.notification)?.adapter = null
        super.onDestroyView()
    }

}
