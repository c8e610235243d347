package ru.garnetix.beauty.business.feature_client.consents

// Default per-item value for lazy list items: always null.
object ConsentsNoKey : (Any?) -> Any? {
    /**
     * Null leaves the lazy list on its default, index-based behaviour.
     */
    override fun invoke(element: Any?): Nothing? =
        null
}
