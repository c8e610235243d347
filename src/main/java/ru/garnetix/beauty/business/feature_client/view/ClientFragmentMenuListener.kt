/*
 * Maps the client screen's overflow menu actions onto the fragment. Blocking is sent to the view
 * model as an intent, the two invite actions share one showInvite call, and sharing windows opens
 * one of two pickers depending on the role.
 */
package ru.garnetix.beauty.business.feature_client.view

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_client.view.composables.MenuMoreClickListener
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientIntent
import ru.garnetix.beauty.business.feature_pickers.employees.SmartSelectionFragment
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionDataType
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SelectionType
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment

internal class ClientFragmentMenuListener(
    private val fragment: ClientFragment
) : MenuMoreClickListener {
    override fun blockingClient() {
        fragment.viewModel.sendIntent(ClientIntent.BlockClient)
    }

    /**
     * This action and shareGarnetix open the same invite flow.
     */
    override fun clickOnlineEntry() {
        fragment.showInvite()
    }

    override fun shareGarnetix() {
        fragment.showInvite()
    }

    override fun shareWindows() {
        fragment.apply {
            val fm = childFragmentManager
            // A null project makes isFreelancer null, which is not true, so the choice then rests
            // on the Repository's checked project role. Either branch shows its picker in
            // childFragmentManager, which ties it to this fragment.
            if (project?.isFreelancer == true || Repository.instance.checkedProject.isWorkerRole) {
                FreeSlotsFragment.newInstance(true).show(fm)
            } else
                SmartSelectionFragment.newInstance(
                    SelectionDataType.EMPLOYEE,
                    SelectionType.Multiple(5)
                ).show(fm)
        }
    }

}
