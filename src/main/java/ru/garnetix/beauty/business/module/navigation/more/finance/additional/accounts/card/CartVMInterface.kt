/*
 * Actions the card screen forwards to its view model, plus simple-item clicks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts.card

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface CartVMInterface : SimpleItemClickListener {

    fun onSaveClicked()

    fun onResponsibleClicked()

}
