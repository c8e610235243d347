package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

/**
 * Обобщающий интерфейс для блоков аналитики
 */
interface SalesAnalyticsItem
