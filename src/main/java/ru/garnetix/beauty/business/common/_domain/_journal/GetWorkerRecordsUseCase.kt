/*
 * Fetches one worker's records for a date by wrapping the date and worker id in a
 * WorkerDayModeRequest.
 */
package ru.garnetix.beauty.business.common._domain._journal

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.DayModeResponse
import ru.garnetix.beauty.business.core_network.journal.WorkerDayModeRequest

class GetWorkerRecordsUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(date: String, workerId: Int): Result<DayModeResponse> {
        // The repository call also receives the fixed value 3, which callers of this use case
        // cannot change.
        return repository.apiGetWorkerRecords(
            WorkerDayModeRequest(
                date = date,
                workerId = workerId
            ),
            3
        )
    }
}
