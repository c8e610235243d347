/*
 * Shows a list of usage rules and a confirmation checkbox. Pressing the pay button submits the
 * checked project for moderation, but only while the box is ticked. sendForModerate wraps the
 * repository's online-booking check in a progress dialog. On an error response or a failed request
 * it shows the same two-button dialog. On success it marks the shared checked project as "review",
 * saves it, sends a result to ControlFragment and swaps this screen for OnlineEntryFragment. The
 * rule list is rebound on every onStart.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentAcceptOnlineEntryBinding
import ru.garnetix.beauty.business.legacy.adapter.online.RuleUsageDataSource
import ru.garnetix.beauty.business.legacy.adapter.online.RulesUsageAdapter
import ru.garnetix.beauty.business.module.navigation.more.ControlFragment

class AcceptOnlineEntryFragment : BaseAppFragment() {

    /**
     * Exists only between onCreateView and onDestroyView, so every listener goes through safe
     * calls and does nothing once the view is gone.
     */
    private var binding: FragmentAcceptOnlineEntryBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Lazy and held by the fragment rather than the view, so the same adapter is reattached after
     * view recreation and keeps the data bound in onStart.
     */
    private val adapter: RulesUsageAdapter by lazy {
        RulesUsageAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only when the host context implements DrawerImpl; other hosts
        // are left as they are.
        if (context is DrawerImpl) (context as DrawerImpl).disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.online_entry_connetcion))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Подтверждение условий", this)
        binding = FragmentAcceptOnlineEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnOnlinePay?.setOnClickListener {
            // Comparing with true treats a missing binding like an unticked box, so the toast is
            // shown instead of submitting.
            if (binding?.btnCheckBox?.isChecked == true)
                sendForModerate()
            else Beauty.showToast(Beauty.getStr(R.string.confirm_conditions))
        }
        binding?.listRulesUsage?.adapter = adapter
    }

    private fun sendForModerate() {
        // The progress dialog is hidden again in both error paths below.
        showProgressDialog()
        // The first lambda receives a response, which may still carry an error; the second
        // receives a request failure.
        viewModel.executeQuery(viewModel.repository.apiCheckOnlineBooking(), { response ->
            if (response.isError) {
                hideProgressDialog()
                TwoButtonsDialog.Builder()
                        .title(Beauty.getStr(R.string.attention))
                        .description(response.error?.message)
                        .positiveText(Beauty.getStr(R.string.ok))
                        .positiveAction { requireParentFragment().onActivityResult(21211, Activity.RESULT_OK, null) }
                        .negativeText(Beauty.getStr(R.string.cancel))
                        .build()
                        .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
            } else {
                AnalyticsHelper.sendToModeration()

                parent?.clearBackStack()
                // Changes the repository's shared checked project in place and then saves that
                // same object, so later readers of checkedProject see moderation "review".
                with(RepositoryImpl.getInstance().checkedProject) {
                    moderation = "review"
                    RepositoryImpl.getInstance().updateProject(this)
                }

                context?.sendResultToTarget(ControlFragment::class.java, 12345, Activity.RESULT_OK, Intent())
                parent?.replaceFragment(OnlineEntryFragment())
            }
        }, fun(err) {
            hideProgressDialog()
            // getApiError turns the raw failure into an object whose message fills the dialog
            // description.
            viewModel.getApiError(err).apply {
                TwoButtonsDialog.Builder()
                        .title(Beauty.getStr(R.string.attention))
                        .description(message)
                        .positiveText(Beauty.getStr(R.string.ok))
                        .positiveAction { requireParentFragment().onActivityResult(21211, Activity.RESULT_OK, null) }
                        .negativeText(Beauty.getStr(R.string.cancel))
                        .build()
                        .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Binds the list of a newly created RuleUsageDataSource each time the fragment starts.
        adapter.bindListRuleUsage(RuleUsageDataSource().list)
    }

}
