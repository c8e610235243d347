/*
 * Holds a salary-scheme payload read by Gson: id and title, a MasterData value under "master", and
 * two nullable lists of SalarySchemeServiceNM under companyServices and masterServices, either of
 * which may be absent.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalarySchemeResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<SalarySchemeResponse.Data>(
    error,
    data
) {

    data class Data(
        @SerializedName("id") val id: Long?,
        @SerializedName("title") val title: String?,
        @SerializedName("master") val masterData: MasterData,
        @SerializedName("companyServices") val companyServices: List<SalarySchemeServiceNM>?,
        @SerializedName("masterServices") val masterServices: List<SalarySchemeServiceNM>?
    )

}
