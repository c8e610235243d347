/*
 * Callback that delivers the stored review delay and entry end time.
 */
package ru.garnetix.beauty.business.module.entry.requestreview

import ru.garnetix.beauty.business.common.core.BaseView

interface RequestReviewView : BaseView {
    fun setRequestReviewTime(time: Int, entryEndTime: Long)
}
