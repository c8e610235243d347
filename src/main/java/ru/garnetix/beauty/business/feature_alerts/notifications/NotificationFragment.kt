/*
 * Shows the current project's notification channels (e-mail, SMS, push) in a list, lets the user
 * confirm a new phone number or e-mail, and saves the channel settings through the toolbar's save
 * item. On first view creation it loads the settings, fills in each channel's type and label,
 * caches the response and hands the adapter an array built from it. Adapter row clicks open
 * confirmation dialogs or an SMS settings web page. Confirmed phone or e-mail values come back
 * through onActivityResult, are sent to the server, and are then written into the cached response
 * before the list is rebuilt.
 */
package ru.garnetix.beauty.business.feature_alerts.notifications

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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmEmailDialog
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmPhoneDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.NotificationsSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_alerts.R

internal class NotificationFragment
    : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    // Cached server response that outlives the view, so a recreated view reuses it instead of
    // reloading; it is also the source of the data sent on save.
    private var response: NotificationsResponse? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private val adapter: NotificationAdapter by lazy {
        // Row click handler: e-mail and phone clicks open their confirmation dialogs, and an SMS
        // click opens the settings page.
        NotificationAdapter(object : NotificationCallback {
            override fun onEmailClicked(email: String) {
                showEmailDialog(email)
            }

            override fun onPhoneClicked(phone: String) {
                showPhoneDialog(phone)
            }

            override fun onSmsClicked() {
                startSms()
            }
        })
    }

    private var project: Project = Repository.getInstance().checkedProject

    private fun startSms() {
        // The page is picked by the checked company ID and authenticated by the stored token, both
        // passed as query parameters.
        val url = Api.main + "owner/view/notify/sms_settings?company=" + Preferences.getInstance().checkedProjectID + "&token=" + Preferences.getInstance().token
        (context as? BaseActivity)?.let { GoogleTabsUtils.openGoogleTabs(it, url) }
    }

    private fun showPhoneDialog(phone: String) {
        val dialog = ConfirmPhoneDialog()
        val params = Bundle()
        params.putString("value", phone)
        dialog.arguments = params
        // The dialog receives the current number under the "value" key and is tagged with its
        // class's simple name in the child fragment manager.
        dialog.show(childFragmentManager, ConfirmPhoneDialog::class.java.simpleName)
    }

    private fun showEmailDialog(email: String) {
        val dialog = ConfirmEmailDialog()
        val params = Bundle()
        params.putString("value", email)
        dialog.arguments = params
        dialog.show(childFragmentManager, ConfirmEmailDialog::class.java.simpleName)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // When nothing is loaded yet, the save item does nothing but is still reported as
            // handled.
            response?.data?.let {
                showProgressDialog()
                viewModel.apply {
                    safeApiCall({
                        // Here `it` is the cached `response.data`, not a lambda result, so the
                        // saved request reflects the cached data object.
                        repository.apiSaveNotifications(NotificationsSaveRequest(it))
                    }, {
                        // On success the only follow-up is hiding the progress dialog; the list is
                        // not reloaded.
                        runOnUi { hideProgressDialog() }
                    }, {
                        onError(it)
                    })
                }
            }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Оповещения", this)
        disableDrawer()
        context?.let {
            (it as BaseActivity).setCurrentTitle(App.getStr(R.string.alerts))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.notification_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHONE_CODE) {
                val phone: String? = data?.getStringExtra("phone")
                // A missing confirmation code is sent as an empty string, while the phone extra
                // must be present.
                val code: String = data?.getStringExtra("code") ?: ""
                viewModel.safeApiCall({
                    viewModel.repository.apiSaveProfileNumber(phone!!, code)
                }, {
                    viewModel.runOnUi {
                        response?.data?.sms?.value = data?.getStringExtra("phone")
                        // The list is rebuilt from the cached response so the new phone shows
                        // without another load.
                        adapter.notifications = response?.data?.toArray() ?: ArrayList()
                    }
                }, {
                    viewModel.onError(it)
                })
            }
            // request code of the e-mail confirmation
            if (requestCode == 12) {
                val email = data!!.getStringExtra("email")
                viewModel.safeApiCall({
                    viewModel.repository.apiSaveProfileEmail(email!!)
                }, {
                    viewModel.runOnUi {
                        response?.data?.email?.value = email
                        adapter.notifications = response?.data?.toArray() ?: ArrayList()
                    }
                }, {
                    viewModel.onError(it)
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        project = Repository.getInstance().checkedProject

        view.findViewById<RecyclerView>(R.id.notification).adapter = adapter
        view.findViewById<ViewGroup>(R.id.notification).applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
        // A null response means nothing has loaded yet, so it fetches; otherwise it repopulates
        // the fresh adapter binding from the cache.
        if (response == null) load() else
            adapter.notifications = response?.data?.toArray() ?: ArrayList()
    }

    private fun load() {
        showProgressBar()
        viewModel.safeApiCall({
            viewModel.repository.apiLoadNotifications(1)
        }, {
            viewModel.runOnUi {
                // Type and label are set on the UI thread before caching; e-mail and SMS may be
                // absent, while push is always present.
                it.data!!.email?.type = "email"
                it.data!!.email?.label = App.getStr(R.string.email)
                it.data!!.sms?.type = "sms"
                it.data!!.sms?.label = App.getStr(R.string.sms)
                // The SMS balance is copied from whichever project is checked when the load
                // completes.
                it.data!!.sms?.smsBalance = Repository.getInstance().checkedProject.smsBalance
                it.data!!.push.type = "push"
                // Capitalises the first letter only, so "push" becomes "Push"; an already
                // capitalised first letter is left unchanged.
                it.data!!.push.label = "push".replaceFirstChar {
                    when {
                        it.isLowerCase() -> it.titlecase(Locale.ROOT)
                        else -> it.toString()
                    }
                }
                response = it
                adapter.notifications = it.data!!.toArray()
            }
        }, {
            // Load failures go to the global error handler, while save and confirmation failures
            // use onError.
            viewModel.onGlobalError(it)
        })
    }

    // Retry from the error view runs the full load again, including the progress bar and the
    // channel set-up.
    override fun onReloadView() {
        load()
    }

    override fun onDestroyView() {
        // The lazily created adapter lives as long as the fragment, so it is detached before the
        // view is torn down to drop the RecyclerView's link to it.
        view?.findViewById<RecyclerView>(R.id.notification)?.adapter = null
        super.onDestroyView()
    }

    internal companion object {
        const val PHONE_CODE = 3123
    }

    // Implemented by the anonymous object above, so the adapter can report row clicks without
    // knowing about dialogs or URLs.
    interface NotificationCallback {
        fun onEmailClicked(email: String)
        fun onPhoneClicked(phone: String)
        fun onSmsClicked()
    }
}
