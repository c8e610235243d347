package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

/**
 * The Nothing? return type means it can only yield null, yet it still fits any (Any?) -> Any?
 * parameter.
 */
object DefaultItemKey : (Any?) -> Nothing? {
    // Shared instance that yields no key for any item.
    override fun invoke(p1: Any?): Nothing? = null
}
