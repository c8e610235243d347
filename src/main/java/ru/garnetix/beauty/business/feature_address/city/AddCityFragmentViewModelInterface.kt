/*
 * Declares the calls made on the view model: storing start arguments, setting the region and
 * submitting the city.
 */
package ru.garnetix.beauty.business.feature_address.city

import android.os.Bundle
import ru.garnetix.beauty.business.common.data.network.entity.response.Region

interface AddCityFragmentViewModelInterface {

    fun readArguments(args: Bundle)

    fun updateRegion(region: Region)

    fun validateCity()
}
