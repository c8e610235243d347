/*
 * Holds distinct integer codes for entry screen modes, request sources, and entry, service or
 * worker actions.
 */
package ru.garnetix.beauty.business.common.utils

object EntrySignals {
    /**
     * The four mode codes run 0 to 3 in sequence, while the codes below are sparse.
     */
    const val NEW_ENTRY_MODE = 0
    const val EDIT_MODE = 1
    const val VIEW_MODE = 2
    const val DELETED_MODE = 3
    const val FROM_SERVICE = 33
    const val FROM_CLIENT_TO_SERVICE = 44
    const val FROM_CLIENT_TO_MASTER = 4444
    const val FROM_WORKER = 22

    const val ENTRY = 222
    const val RESERVE = 333
    const val REMOVE_SERVICE = 444

    const val REMOVE_ALL_ENTRIES = 555
    const val ADD_SERVICE = 666

    const val ADD_WORKER = 351
    const val REMOVE_WORKER = 2214

    const val MOVE_MODE = 521

    const val STEP_CHANGE = 3213231
}
