/*
 * Models a time-slot reply as a list of WorkerTime entries, each with an employee, optional
 * service details and lists of time strings. Gson maps each field by its serialized key.
 * EmployeeInfo also accepts "name" in place of "title", and can derive upper-case initials from
 * that name.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseArrayResponse
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.preferences.Preferences

class ServiceTimeResponse(error: ApiError, data: ArrayList<ServiceTimeResponse.WorkerTime>)
    : BaseArrayResponse<ServiceTimeResponse.WorkerTime>(error, data) {

    class WorkerTime(
        @SerializedName("master") val employeeInfo: EmployeeInfo,
        @SerializedName("service") val serviceInfo: ServiceInfo?,
        @SerializedName("worktime") val time: ArrayList<Time>
    )

    class EmployeeInfo(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title", alternate = ["name"]) val name: String? = null,
        @SerializedName("images") val image: Image? = null
    ) {

        // Upper-case initials of the first two words of the name
        fun getShortName(): String {
            var short = ""

            if (name == null) {
                return short
            }

            // Trimming and collapsing runs of whitespace keeps split from yielding empty words, so
            // indexing [0] below finds a character in each word. For example, "  anna   maria
            // petrova " becomes three words, of which only two are used, giving "AM".
            name.trim().replace("\\s+".toRegex(), " ").let {
                if (it != "") {
                    val names = it.split(" ")
                    val len = if (names.size > 2) 2 else names.size

                    if (len != 0) {
                        for (i in 0 until len) {
                            // Each word is upper-cased in the app locale before its first
                            // character is taken.
                            short += names[i].uppercase(Preferences.getInstance().getAppLocale())[0]
                        }
                    }
                }
            }

            return short
        }
    }

    class ServiceInfo(
        @SerializedName("summ") val service: Service,
        @SerializedName("list") val workersServices: Map<Int, Service>?
    )

    class Time(
        @SerializedName("additional") val times: ArrayList<String>
    )
}
