/*
 * Declares an empty interface for the SMS settings container.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.container

interface SmsSettingsContainerInterface
