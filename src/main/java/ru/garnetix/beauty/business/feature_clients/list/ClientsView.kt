/*
 * Defines what the clients list screen must provide to its presenter or view model: list refresh
 * and paging, navigation to client, filter, group, bonus, retention and mailing screens, and
 * switching selection and choose modes. It extends BaseView, so any common view calls come with
 * it.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.view.View

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Group
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter

interface ClientsView: BaseView {

    fun updatePaging(size: Int)

    fun hideRefresh()

    fun invalidate()

    fun openClientsChoose(id: Int)

    fun openClientFragment(client: Client)

    fun openFilter(filter: ClientsFilter, group: Group?)

    fun showAddClientPopup()

    fun openGroups()

    /**
     * The add flag decides whether the given client ids are added to the group or removed from it.
     */
    fun openGroupInEditMode(clients: List<Long>, add: Boolean)

    fun openNewClientFragment(searchQuery: String?)

    fun goBack()

    fun selectClient(client: Client)

    fun updateToolbarTitle(text: String)

    fun openRetention()

    /**
     * Receives the current filter, search text, optional selected ids and group, so the next
     * screen can apply them to the same client set.
     */
    fun openBonusesFragment(filter: ClientsFilter, searchQuery: String?, value: List<Long>?, group: Group?)

    fun disableChooseMode()

    fun setSelectionEnabled(state: Boolean)

    fun showBanner(banner: Banner?)

    fun disableAnim()

    fun shopClientPopup(v: View, client: Client)

    fun openMassMailingFragment()
}
