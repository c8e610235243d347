/*
 * Holds optional callbacks for an editor dialog: confirm with text, or dismiss.
 */
package ru.garnetix.beauty.business.common.base.dialog

data class EditorDialogActions(
    val positiveAction: ((String) -> Unit)? = null,
    val negativeAction: (() -> Unit)? = null
)
