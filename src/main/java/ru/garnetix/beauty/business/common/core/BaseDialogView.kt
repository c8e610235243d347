/*
 * Adapts BaseView's back and navigate-up calls for dialogs: each sends a dismissing
 * fragment-result signal, and only when both a result code and a bundle are given; if either is
 * null, nothing happens.
 */
package ru.garnetix.beauty.business.common.core

import android.os.Bundle
import androidx.fragment.app.Fragment

interface BaseDialogView : BaseView {
    fun closeDialog()

    abstract override fun sendSignal(signal: String, args: Bundle, dismiss: Boolean)

    override fun mviBack(resultCode: String?, bundle: Bundle?) {
        resultCode?.let { code ->
            bundle?.let { args ->
                sendSignal(code, args, true)
            }
        }
    }

    override fun mviNavigateUpTo(
        destination: Class<out Fragment>,
        resultCode: String?,
        bundle: Bundle?,
        inclusive: Boolean
    ) {
        resultCode?.let { code ->
            bundle?.let { args ->
                sendSignal(code, args, true)
            }
        }
    }
}
