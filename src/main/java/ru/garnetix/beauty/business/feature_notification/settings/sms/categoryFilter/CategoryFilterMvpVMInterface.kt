/*
 * Contract for the view model's one operation, a suspend call that loads categories.
 */
package ru.garnetix.beauty.business.feature_notification.settings.sms.categoryFilter

interface CategoryFilterMvpVMInterface {
    suspend fun getCategories()
}
