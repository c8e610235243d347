/*
 * Receives row clicks from EditServicesAdapter. A null service signals a choose-mode selection
 * toggle.
 */
package ru.garnetix.beauty.business.feature_services.edit

import ru.garnetix.beauty.business.common.entity.Service

interface EditServicesItemSelectListener {

    fun onItemClick(itemModel: Service?)
    fun onItemUnselect(itemModel: Service)




}
