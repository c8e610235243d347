package ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi

/**
 * Sealed intent set whose only case, InitParams, carries a single integer position.
 */
internal sealed class RemainIntent {
    data class InitParams(val position:Int):RemainIntent()
}
