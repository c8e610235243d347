/*
 * Lists three settings modes; no behaviour is attached to them here.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

enum class SettingsMode {
    WHEN_USAGE,
    VALIDITY_PERIOD,
    QUANTITY
}
