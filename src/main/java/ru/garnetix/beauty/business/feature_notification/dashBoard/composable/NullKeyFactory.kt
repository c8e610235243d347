package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

// Default item key factory: yields no key for any item
object NullKeyFactory : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Every item gets a null key, whatever its value.
        return null
    }
}
