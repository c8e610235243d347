package ru.garnetix.beauty.business.module.project.region.city

import android.os.Bundle
import ru.garnetix.beauty.business.common.data.network.entity.response.Region

/**
 * Interface for view model [AddCityFragmentViewModel]
 */
interface AddCityFragmentViewModelInterface {

    /**
     * Read start arguments
     *
     * @param args arguments
     */
    fun readArguments(args: Bundle)

    /**
     * Update selected region
     *
     * @param region region
     */
    fun updateRegion(region: Region)

    /**
     * Validate new city
     */
    fun validateCity()
}
