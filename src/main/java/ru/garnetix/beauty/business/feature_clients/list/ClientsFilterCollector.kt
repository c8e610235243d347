/*
 * Collects a combined state of group, selection flag, client filter and referral filter, and
 * updates three parts of ClientsFragment to match. The collapsing block is shown only when nothing
 * narrows or changes the list, the host is a DrawerImpl and clients are loaded. The add button and
 * hint button are hidden in referral mode.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import ru.garnetix.beauty.business.common.base.Quadruple
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.referral.ReferralFilter

class ClientsFilterCollector(
    private val fragment: ClientsFragment
) : FlowCollector<Quadruple<Group?, Boolean, ClientsFilter, ReferralFilter?>> {
    override suspend fun emit(
        value: Quadruple<Group?, Boolean, ClientsFilter, ReferralFilter?>
    ) {
        val group = value.first
        val selectionEnabled = value.second
        val filter = value.third
        val referralFilter = value.fourth

        // All seven conditions must hold; for example, any active filter, a selected group or an
        // empty client list hides the block.
        fragment.binding?.llInCollapsing?.visibility = if (
            !selectionEnabled &&
            !fragment.viewModel.chooseClient &&
            !filter.isEnabled &&
            fragment.context is DrawerImpl &&
            fragment.viewModel.clients.isNotEmpty() &&
            group == null &&
            referralFilter == null
        ) View.VISIBLE else View.GONE

        // Safe calls make each update a no-op when the fragment binding is null.
        fragment.binding?.btnAddClient?.visibility =
            if (!selectionEnabled && referralFilter == null) View.VISIBLE else View.GONE
        fragment.binding?.hintButton?.visibility =
            if (referralFilter == null) View.VISIBLE else View.GONE

    }
}
