/*
 * Maps a deal's publish status and lifecycle status to a DealStatusUi holding label text and
 * color, plus an optional message and an optional action button. The publish status is checked
 * first, and the lifecycle status refines only some of its branches. Label and action texts are
 * read through App.getStr when the function runs, while the message stays a resource id. The
 * JvmName annotation puts these functions on the JVM class DealStatusUiKt, not on one named after
 * this file.
 */
@file:JvmName("DealStatusUiKt")

package ru.garnetix.beauty.business.feature_deals.edit.mvi

import androidx.annotation.ColorRes
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Подбирает отображение статуса акции по статусу публикации и жизненному циклу.
 * Кнопка действия и её цвет зависят от [lifecycle] (STOPPED — запуск, ACTIVE — остановка).
 */
fun resolveStatusUi(publish: DealPublishStatus, lifecycle: DealLifecycleStatus): DealStatusUi {
    // MODERATION, BLOCKED, DISAPPROVED and COMPLETED ignore the lifecycle status entirely, so
    // their output depends on the publish status alone.
    return when (publish) {
        DealPublishStatus.NOT_PUBLIC -> when (lifecycle) {
            // CREATED still passes through the action helpers, but they return null for it, so no
            // action button is shown.
            DealLifecycleStatus.CREATED -> DealStatusUi(
                labelText = App.getStr(R.string.deal_status_created),
                labelColor = R.color.gray_2,
                actionText = actionLabel(lifecycle),
                actionColor = actionColor(lifecycle),
            )
            DealLifecycleStatus.STOPPED -> DealStatusUi(
                labelText = App.getStr(R.string.deal_status_stopped),
                labelColor = R.color.gray_2,
                actionText = actionLabel(lifecycle),
                actionColor = actionColor(lifecycle),
            )
            // An archived deal that is not public gets only a gray label, with no message and no
            // action.
            DealLifecycleStatus.ARCHIVE -> DealStatusUi(
                labelText = App.getStr(R.string.deal_status_archive),
                labelColor = R.color.gray_2,
            )
            // An ACTIVE deal that is not public keeps a gray "started" label but still gets the
            // red stop action from the helpers.
            DealLifecycleStatus.ACTIVE -> DealStatusUi(
                labelText = App.getStr(R.string.deal_status_started),
                labelColor = R.color.gray_2,
                actionText = actionLabel(lifecycle),
                actionColor = actionColor(lifecycle),
            )
            // An unknown lifecycle status on a non-public deal is shown with the red "deleted"
            // label and no action.
            DealLifecycleStatus.UNKNOWN -> DealStatusUi(
                labelText = App.getStr(R.string.deal_status_deleted),
                labelColor = R.color.red,
            )
        }
        DealPublishStatus.MODERATION -> DealStatusUi(
            labelText = App.getStr(R.string.deal_status_moderation),
            labelColor = R.color.sms_text,
            messageTextRes = R.string.deal_status_moderation_message,
            messageColor = R.color.sms_text,
        )
        DealPublishStatus.BLOCKED -> DealStatusUi(
            labelText = App.getStr(R.string.deal_status_blocked),
            labelColor = R.color.red,
            messageTextRes = R.string.deal_status_blocked_message,
            messageColor = R.color.red,
        )
        // DISAPPROVED is the only branch with a fixed green publish action, whatever the lifecycle
        // status.
        DealPublishStatus.DISAPPROVED -> DealStatusUi(
            labelText = App.getStr(R.string.deal_status_disapproved),
            labelColor = R.color.red,
            messageTextRes = R.string.deal_status_disapproved_message,
            messageColor = R.color.red,
            actionText = App.getStr(R.string.publish),
            actionColor = R.color.green,
        )
        DealPublishStatus.COMPLETED -> DealStatusUi(
            labelText = App.getStr(R.string.deal_status_completed),
            labelColor = R.color.gray_2,
        )
        // The action here follows the lifecycle status. For example, WAITING with STOPPED yields
        // the start text in green, and WAITING with CREATED yields no action.
        DealPublishStatus.WAITING -> DealStatusUi(
            labelText = App.getStr(R.string.deal_status_waiting),
            labelColor = R.color.green,
            messageTextRes = R.string.deal_status_waiting_message,
            messageColor = R.color.green,
            actionText = actionLabel(lifecycle),
            actionColor = actionColor(lifecycle),
        )
        DealPublishStatus.PUBLISHED -> {
            // Опубликованная акция в архиве отображается как «Архивная», остальные — как активные.
            if (lifecycle == DealLifecycleStatus.ARCHIVE) {
                // For ARCHIVE both helpers return null, so this branch never shows an action,
                // despite passing them in.
                DealStatusUi(
                    labelText = App.getStr(R.string.deal_status_archive),
                    labelColor = R.color.color_text,
                    messageTextRes = R.string.deal_status_active_message,
                    messageColor = R.color.gray_2,
                    actionText = actionLabel(lifecycle),
                    actionColor = actionColor(lifecycle),
                )
            } else {
                DealStatusUi(
                    labelText = App.getStr(R.string.deal_status_active),
                    labelColor = R.color.green,
                    messageTextRes = R.string.deal_status_active_message,
                    messageColor = R.color.green,
                    actionText = actionLabel(lifecycle),
                    actionColor = actionColor(lifecycle),
                )
            }
        }
        // An unknown publish status shows the error label but keeps the lifecycle-based action.
        DealPublishStatus.UNKNOWN -> DealStatusUi(
            labelText = App.getStr(R.string.error),
            labelColor = R.color.gray_2,
            actionText = actionLabel(lifecycle),
            actionColor = actionColor(lifecycle),
        )
    }
}

/**
 * Returns text only for STOPPED and ACTIVE, and null otherwise. It must stay in step with
 * actionColor so that text and color are both set or both null.
 */
private fun actionLabel(status: DealLifecycleStatus): String? = when (status) {
    DealLifecycleStatus.STOPPED -> App.getStr(R.string.deal_action_start)
    DealLifecycleStatus.ACTIVE -> App.getStr(R.string.deal_action_stop)
    else -> null
}

/**
 * Green for start (STOPPED) and red for stop (ACTIVE). Every other status gets null, matching
 * actionLabel.
 */
@ColorRes
private fun actionColor(status: DealLifecycleStatus): Int? = when (status) {
    DealLifecycleStatus.STOPPED -> R.color.green
    DealLifecycleStatus.ACTIVE -> R.color.red
    else -> null
}
