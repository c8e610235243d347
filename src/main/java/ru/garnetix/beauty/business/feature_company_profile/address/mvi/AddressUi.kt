/*
 * Editable address values as one immutable snapshot that can be written to a Parcel.
 */
package ru.garnetix.beauty.business.feature_company_profile.address.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile

@Parcelize
data class AddressUi(
    val country: Profile.Country = Profile.Country(),
    val city: City = City(),
    val streetAndHouse: String = "",
    val office: String = "",
    val zipCode: String = "",
    val coordinates: CoordinatesUi = CoordinatesUi()
) : Parcelable
