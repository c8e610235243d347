/*
 * Converts a loaded free-windows response into slot list items and writes them into the view
 * model's state. The response's runtime type picks the branch: date, service and employee
 * responses each go through toCommonFormat and then toSlotListItemUi.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsDateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsEmployeeResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.WindowsServiceResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.toCommonFormat
import ru.garnetix.beauty.business.feature_windows.main.mvi.toSlotListItemUi

/** После загрузки окошек приводим ответ к списку слотов. */
internal class TryLoadFreeWindowsDataUpdate(
    private val model: FreeSlotsViewModel,
    private val response: BaseArrayResponse<*>,
) {
    suspend operator fun invoke() {
        // The smart casts on response hold because it is a private val that cannot change between
        // the check and its use.
        model.updateState { state ->
            val slots = when (response) {
                is WindowsDateResponse -> toSlotListItemUi(response.data.toCommonFormat())
                is WindowsServiceResponse -> toSlotListItemUi(response.data.toCommonFormat())
                is WindowsEmployeeResponse -> toSlotListItemUi(response.data.toCommonFormat())
                else -> emptyList()
            }

            // Only slots is replaced, and the loading and refresh flags are not touched here. Any
            // response type not matched above clears the list to empty.
            state.copy(
                slots = slots,
            )
        }
    }
}
