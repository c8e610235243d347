/*
 * Makes the type-picker view model a receiver of list item clicks.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface TypeVMInterface : SimpleItemClickListener
