package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

/**
 * The company's automatic salary accrual setting, read and saved through the same shape.
 */
class AutoAccuralConfigResponse(error: ApiError?, data: ConfigData) :
    BaseObjectResponse<AutoAccuralConfigResponse.ConfigData>(error, data) {

    class ConfigData(
        @SerializedName("config") val config: Config? = null
    )
}
