/*
 * Makes the type view model a click listener, adding no members.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface TypeVMInterface : SimpleItemClickListener {
}
