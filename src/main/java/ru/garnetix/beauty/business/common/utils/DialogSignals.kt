/*
 * Integer signal codes for dialogs and messages, kept as compile-time constants. Every value is
 * different, so a given code matches at most one constant.
 */
package ru.garnetix.beauty.business.common.utils

object DialogSignals {
    const val MESSAGE_PUSH_CODE =  888
    const val MESSAGE_UPDATE_CODE = 41251
    const val DIALOG_PUSH_CODE = 999
    const val EXIT_DIALOG = 56
    const val CHANGE_DIALOG = 32
    const val CREATE_DIALOG = 45
    const val MESSAGE_REMOVE_CODE = 1212
    const val DIALOGS_MODE = 232
    const val READ_MESSAGE_CODE = 131
    const val WRITING = 1123
    const val NOTIFICATION  = 113211
    const val OPEN_BANNER  = 2322
    const val CHAT_MODE  = 323

}
