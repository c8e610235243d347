/*
 * Wraps the static project data sent by the server in the shared object-response envelope, next to
 * its ApiError; the payload is a list of spheres read from the "company_categories" JSON key. The
 * payload can also pass through a Parcel, which stores the list length first and then each sphere
 * in order.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.Sphere

class ProjectStaticDataResponse(
    error: ApiError,
    data: ProjectData
) : BaseObjectResponse<ProjectStaticDataResponse.ProjectData>(error, data) {

    class ProjectData(
        @SerializedName("company_categories") var spheres: ArrayList<Sphere>
    ) : ru.garnetix.beauty.business.common.data.network.entity.Data(), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count must come first because createFromParcel reads it to learn how many
            // spheres follow; for three spheres the parcel holds 3 and then three sphere records.
            parcel.writeInt(spheres.size)
            spheres.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProjectData> {
            override fun createFromParcel(parcel: Parcel): ProjectData {
                val size = parcel.readInt()
                val list = ArrayList<Sphere>(size)
                for (i in 0 until size) {
                    list.add(Sphere.CREATOR.createFromParcel(parcel))
                }
                return ProjectData(list)
            }

            override fun newArray(size: Int): Array<ProjectData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
