/*
 * Input for GetOperationSchemeUseCase: optional begin and end strings plus a list of worker ids.
 */
package ru.garnetix.beauty.business.common._domain._accrual

data class AccrualSchemeParams(
    val begin: String?,
    val end: String?,
    val workerIdsList: List<Int>,
)
