/*
 * Holds the optional callback OneButtonDialog invokes when its button is clicked.
 */
package ru.garnetix.beauty.business.common.base.dialog

data class OneButtonDialogActions(
    val buttonAction: (() -> Unit)? = null,
)
