/*
 * Marker contract for the settings container; it declares no members.
 */
package ru.garnetix.beauty.business.feature_notification.settings.container

interface SmsSettingsContainerInterface {

}
