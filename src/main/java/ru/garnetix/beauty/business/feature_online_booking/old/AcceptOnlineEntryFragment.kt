/*
 * Shows the rules for online booking with a confirmation checkbox, and sends the project for
 * moderation once the user confirms. The view binding lives from onCreateView to onDestroyView.
 * onViewCreated sets the padding, the button handler and the rules adapter, and onStart then loads
 * the three rules into that adapter. The button leads to sendForModerate, which calls the API
 * through the view model behind a progress dialog. Success marks the checked project as under
 * review, notifies the host and replaces this screen; failure shows the API error in a two-button
 * dialog.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.ControlImpl
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FragmentResultConstants
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.view.question.QuestionBottomSheetFragment
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.RuleUsageDataSource
import ru.garnetix.beauty.business.feature_online_booking.adapter.RulesUsageAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentAcceptOnlineEntryBinding

class AcceptOnlineEntryFragment : BaseAppFragment() {

    /**
     * This is nullable so the view can be released in onDestroyView while the fragment itself
     * stays alive.
     */
    private var binding: FragmentAcceptOnlineEntryBinding? = null

    /**
     * The view model is created on first use and supplies repository, safeApiCall, getApiError and
     * runOnUi for sendForModerate.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * The lazy adapter outlives each view, so onViewCreated reattaches the same instance to every
     * new RecyclerView.
     */
    private val adapter by lazy {
        RulesUsageAdapter()
    }

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only when the context implements DrawerImpl, while the title is
        // set on every resume.
        if (context is DrawerImpl) {
            (context as DrawerImpl).disableDrawer()
        }
        context?.setCurrentTitle(App.getStr(R.string.online_entry_connetcion))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Подтверждение условий", this)
        binding = FragmentAcceptOnlineEntryBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so it is non-null here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nsvAccept?.let {
            // The scroll view is given the sum of the margin_16dp and size_48dp dimensions.
            it.applyClipToPadding(App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_48dp))
        }
        binding?.btnOnlinePay?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp))
        binding?.btnOnlinePay?.setOnClickListener {
            // Only a box that is explicitly checked sends the request; an unchecked box or a
            // missing binding gives false here and shows the confirm-conditions toast.
            if (binding?.btnCheckBox?.isChecked == true) {
                sendForModerate()
            } else {
                App.showToast(App.getStr(R.string.confirm_conditions))
            }
        }
        binding?.listRulesUsage?.adapter = adapter
    }

    private fun sendForModerate() {
        showProgressDialog()
        // The request comes first, then a success callback and an error callback, and both
        // callbacks wrap their view work in runOnUi.
        viewModel.safeApiCall({
            viewModel.repository.apiCheckOnlineBooking()
        }, {
            viewModel.runOnUi {
                hideProgressDialog()
                AnalyticsHelper.sendEvent("send_moderation")
                // The order is: clear the back stack, mark and store the project, send UPDATE to
                // ControlImpl, swap in OnlineEntryFragment, then show the question sheet.
                parent?.clearBackStack()
                // Mark the checked project as awaiting moderation
                val project = Repository.getInstance().checkedProject
                project.moderation = "review"
                Repository.getInstance().updateProject(project)
                // ControlImpl receives UPDATE with RESULT_OK and an empty Intent.
                context?.sendResultToTarget(ControlImpl::class.java, ControlImpl.UPDATE, RESULT_OK, Intent())
                parent?.replaceFragment(OnlineEntryFragment())
                QuestionBottomSheetFragment().show(parentFragmentManager, "")
            }
        }, { apiWrapper ->
            val apiError = viewModel.getApiError(apiWrapper)
            viewModel.runOnUi {
                hideProgressDialog()
                // The OK button forwards MESSAGE_DIALOG_OK_CODE with RESULT_OK to the parent
                // fragment, while Cancel has no action set here.
                TwoButtonsDialog.Builder()
                    .title(App.getStr(R.string.attention))
                    .description(apiError.message)
                    .positiveText(App.getStr(R.string.ok))
                    .positiveAction {
                        // requireParentFragment throws IllegalStateException if this fragment has
                        // no parent fragment when OK is tapped.
                        requireParentFragment().onActivityResult(
                            FragmentResultConstants.MESSAGE_DIALOG_OK_CODE, RESULT_OK, null
                        )
                    }
                    .negativeText(App.getStr(R.string.cancel))
                    .build()
                    .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the binding so the old view tree is not held, and any later binding?. calls
        // do nothing.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs after onViewCreated has attached the adapter, and each start replaces the list
        // with a newly built one.
        adapter.bindListRuleUsage(RuleUsageDataSource().getList())
    }
}
