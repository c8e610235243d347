package ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi

/**
 * Segment indexes both start at 0 and the saldo list starts empty.
 */
internal data class RemainState(
    var currentSegment: Int = 0,
    var currentDateSegment: Int = 0,
    var saldosItems: List<SaldoItem> = emptyList()
)
