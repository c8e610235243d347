/*
 * Holds the launch bundle until init runs, then reads the entry and target from it. When an entry
 * is present, init passes its review value, or 0 if that is null, and its end time to the view.
 */
package ru.garnetix.beauty.business.feature_appointment.requestreview

import android.os.Bundle
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Entry

class RequestReviewViewModel : BaseViewModel<RequestReviewView>(), RequestReviewViewModelInterface {

    var startArgs: Bundle? = null
    var entry: Entry? = null
    /**
     * Null when the bundle has no "name", and the fragment then sends its result to the summary
     * screen.
     */
    var target: String? = null

    override fun init() {
        startArgs?.let {
            entry = it.getParcelable("entry")
            target = it.getString("name")
            entry?.let { entry ->
                val timeEndEntry = entry.timeEnd
                view?.setRequestReviewTime(entry?.review ?: 0, timeEndEntry)
            }
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }
}
