/*
 * Base for fixed flows: subclasses supply the ordered steps and custom flag, and size() counts the
 * steps.
 */
package ru.garnetix.beauty.business.common.entity.sequence

import android.os.Parcelable

import java.util.ArrayList

abstract class StepSequence : Parcelable {
    abstract val steps: ArrayList<Step>

    fun size() = steps.size

    abstract val custom: Boolean
}
