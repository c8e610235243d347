package ru.garnetix.beauty.business.common.entity.period.primary

/**
 * The name callers use for YersterdayPeriod.
 */
typealias YesterdayPeriod = YersterdayPeriod
