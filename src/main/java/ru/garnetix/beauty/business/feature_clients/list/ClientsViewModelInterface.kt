/*
 * Declares the actions a clients-list view model must handle. These are toolbar, group, bonus and
 * mailing clicks, results from other screens delivered as nullable Intents, and list loading by
 * limit and offset. Because it also extends ClientClickCallback and ClientCategoryClickListener,
 * one implementation receives item and category clicks as well. onRestoreFromGroupsClicked is
 * overloaded, with and without an id.
 */
package ru.garnetix.beauty.business.feature_clients.list

import android.content.Intent

interface ClientsViewModelInterface: ClientClickCallback, ClientCategoryClickListener {

    fun onDeleteFromGroupsClicked()
    fun onBonusesAllClicked()
    fun onBonusesSelectedClicked()
    fun onRestoreFromGroupsClicked()
    fun onRestoreFromGroupsClicked(id: Long)
    fun onAddToGroupsClicked()
    fun onFilterCancel()
    fun onMassMailingsClicked()
    fun onGroupsClicked()
    fun onFilterClicked()
    fun onSearchQuerySubmit()
    fun onCheckMenuClicked()
    fun onRetentionClicked()

    fun onAddButtonClicked()
    fun onAddChosenClicked()
    fun onAddAllClicked()
    fun onAddClientClicked()
    fun onClientClicked(position: Int)
    fun onFilterCodeReceived(data: Intent?)
    fun onAddClientReceived(data: Intent?)
    fun onUpdateClientReceived(data: Intent?)
    fun onDeleteCodeReceived(position: Intent?)
    fun onClientDeleted(id: Int)
    fun onReload()
    fun onContactsReceived(data: Intent?)
    fun onGroupEditCodeReceived()
    fun onOperationSuccessCodeReceived()
    fun loadClients(limit: Int, offset: Int)
    fun resetAndLoad()
    fun deleteClient(id: Int)
    fun updateClientsAmountTitle()
    fun getStatistics()
    fun setVisibilityRestoreBtn()
    fun getClientsAmountTitle(): String
    fun getTitle(): String
}
