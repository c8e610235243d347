/*
 * Holds the lost-clients screen state: the paged client flow, null until assigned, the
 * new-versus-regular choice, the visit and return date filters, the worker id and a messaging and
 * calling flag.
 */
package ru.garnetix.beauty.business.feature_retention.lost.mvi

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

data class LostClientsState(
    var clientsList: Flow<PagingData<LostClientUi>>? = null,
    val isNew: Boolean = false,
    val isFreelancer: Boolean = false,
    val visitDateStart: String = "",
    val visitDateEnd: String = "",
    val returnDateStart: String = "",
    val returnDateEnd: String = "",
    val workerId: Int = 0,
    val messageAndPhoneEnabled: Boolean = false
)
