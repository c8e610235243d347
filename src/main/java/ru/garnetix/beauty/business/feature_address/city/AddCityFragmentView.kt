/*
 * View contract with one callback that receives a new city's id and name.
 */
package ru.garnetix.beauty.business.feature_address.city

import ru.garnetix.beauty.business.common.core.BaseView

interface AddCityFragmentView : BaseView {
    fun sendCity(id: Int, name: String)
}
