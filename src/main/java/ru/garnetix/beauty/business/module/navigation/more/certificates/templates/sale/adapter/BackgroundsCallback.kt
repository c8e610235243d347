/*
 * Declares a callback that receives a clicked certificate Background.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter

import ru.garnetix.beauty.business.common.entity.certificate.Background

interface BackgroundsCallback {
  fun onBackgroundClicked(background: Background)
}
