/*
 * Callbacks for asking for a new background and for reporting a changed default background.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

import ru.garnetix.beauty.business.common.entity.certificate.Background

interface BackgroundClickListener {

    fun onAddBackground()

    fun onDefaultBackgroundChanged(item: Background)
}
