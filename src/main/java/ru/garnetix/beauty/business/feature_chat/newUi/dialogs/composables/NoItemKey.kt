/*
 * Key function that ignores its item and always returns null.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

private object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
