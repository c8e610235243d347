/*
 * Extends BaseView with callbacks that mark a selected worker, possibly null, and update paging by
 * a size.
 */
package ru.garnetix.beauty.business.feature_permission.edit.workers

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.Worker

interface WorkersView : BaseView{

    fun selectWorker(workerId: Worker?)

    fun updatePaging(size: Int)
}
