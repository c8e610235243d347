/*
 * Stores the screen's arguments through readArguments, then on init reads an entry and a name from
 * them and passes the entry's review value and end time to the view. init does nothing unless
 * readArguments has run first.
 */
package ru.garnetix.beauty.business.module.entry.requestreview

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Entry

class RequestReviewViewModel : BaseViewModel<RequestReviewView>(), RequestReviewViewModelInterface {

    var entry : Entry? = null
    public var startArgs : Bundle?  = null
    var target : String? = null

    override fun init() {
        if (startArgs != null) {
            entry = startArgs!!.getParcelable("entry")
            target = startArgs!!.getString("name")
            entry?.let { entry ->
                val timeEnd = entry.timeEnd
                // A null review value is sent as 0.
                view?.setRequestReviewTime(this.entry?.review ?: 0, timeEnd)
            }
        }
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }
}
