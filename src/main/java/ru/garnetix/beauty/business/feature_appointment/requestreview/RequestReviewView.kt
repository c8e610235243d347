/*
 * Lets the view model push the entry's stored review time and end time to the screen.
 */
package ru.garnetix.beauty.business.feature_appointment.requestreview

import ru.garnetix.beauty.business.common.core.BaseView

interface RequestReviewView : BaseView{
    fun setRequestReviewTime(time: Int, entryEndTime: Long)
}
