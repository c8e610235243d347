/*
 * Defines the closed set of actions the consents screen can send, each carrying only the data it
 * needs. Because the class is sealed, an exhaustive `when` expression over it must cover any
 * subtype that is added.
 */
package ru.garnetix.beauty.business.feature_client.consents.mvi

import android.net.Uri
import android.os.Bundle

import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.entity.LocalFile

sealed class ConsentsIntent {
    data class GetArguments(val args: Bundle) : ConsentsIntent()
    data class GetConsents(val clientId: Int) : ConsentsIntent()
    data class ChangeActive(val code: String) : ConsentsIntent()
    /**
     * The callback is nullable, so a save can be sent without a follow-up action.
     */
    data class SaveConsents(val onSuccess: (() -> Unit)?) : ConsentsIntent()
    data class AddFile(
        val localUri: Uri,
        val code: String,
        val name: String,
        val extension: String
    ) : ConsentsIntent()

    data class FileReceived(val context: BaseActivity?) : ConsentsIntent()
    data class FileReceivedAndCallback(
        val context: BaseActivity?,
        val onSuccess: () -> Unit
    ) : ConsentsIntent()

    data class DeleteFile(val code: String, val file: LocalFile) : ConsentsIntent()
    data class ShowTwoBottomDialog(val isShowType: String?) : ConsentsIntent()
    object OpenOnlineBooking : ConsentsIntent()
}
