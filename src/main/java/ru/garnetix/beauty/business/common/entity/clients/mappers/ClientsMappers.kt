/*
 * Converts a Source into a SourceUi by passing its id through toInt(), passing its name, and
 * passing false.
 */
package ru.garnetix.beauty.business.common.entity.clients.mappers

import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.clients.SourceUi

fun Source.toSourceUi(): SourceUi {
    return SourceUi(
        this.id.toInt(),
        this.name,
        false
    )
}
