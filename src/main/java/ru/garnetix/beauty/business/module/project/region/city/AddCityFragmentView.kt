package ru.garnetix.beauty.business.module.project.region.city

import ru.garnetix.beauty.business.common.core.BaseView

/**
 * View for adding a city
 */
interface AddCityFragmentView : BaseView {

    /**
     * Send city
     *
     * @param id    city id
     * @param name  city name
     */
    fun sendCity(id: Int, name: String)
}
