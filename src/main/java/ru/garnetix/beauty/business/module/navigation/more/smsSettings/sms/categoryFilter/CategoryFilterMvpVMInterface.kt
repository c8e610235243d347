/*
 * Declares the category-loading request that the view model implements.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.sms.categoryFilter

interface CategoryFilterMvpVMInterface {
    /**
     * Получение списка категорий
     */
    fun getCategories()
}
