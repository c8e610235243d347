/*
 * Returns paging data without the given scheme.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import androidx.paging.PagingData
import androidx.paging.filter
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

internal suspend fun withoutScheme(
    paginationData: PagingData<SchemeUi>,
    deletedSchemes: Set<SchemeUi>,
    schemeToDelete: SchemeUi
): PagingData<SchemeUi> {
    // Items are matched by id, so every item with that id is removed.
    return paginationData.filter { scheme ->
        scheme.id != schemeToDelete.id
    }
}
