/*
 * Calls LegacyService.apiDeleteAppointmentWithRefund for the current entry and returns its Result,
 * whose articleId feeds the refund withdraw sheet.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse

private suspend fun EntryPreviewFragment.deleteRecordWithRefund(): Result<DeleteRecordWithRefundResponse> {
    val repo = Repository.getInstance() as LegacyService
    // If entry or its id is null, 0L is sent.
    return repo.apiDeleteAppointmentWithRefund(entry?.id ?: 0L)
}
