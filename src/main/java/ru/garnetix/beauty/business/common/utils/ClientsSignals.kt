/*
 * Declares integer request codes and two string signals for adding, editing, deleting and
 * restoring clients. It holds nothing but constants.
 */
package ru.garnetix.beauty.business.common.utils

internal object ClientsSignals {
    const val CLIENT_CODE = 12301
    const val RESTORE_CODE = 939
    const val SIGNAL_ADD = "SIGNAL_ADD"
    const val SIGNAL_EDIT = "SIGNAL_EDIT"
    const val EDIT_CLIENT = 378
    const val EDIT_LINKS = 229
    const val ADD_CODE = 7770
    const val DELETE_CODE = 666
}
