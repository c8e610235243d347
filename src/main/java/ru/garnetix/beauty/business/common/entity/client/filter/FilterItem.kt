/*
 * Sets the contract every client filter follows: request parameters, Intent round trip, display
 * tags and labels, reset, and an enabled flag.
 */
package ru.garnetix.beauty.business.common.entity.client.filter

import android.content.Intent
import android.os.Parcelable
import java.util.ArrayList
import ru.garnetix.beauty.business.common.entity.Item

abstract class FilterItem: Parcelable, Cloneable {

    abstract fun getParams(): Map<String, String?>

    abstract fun setData(data: Intent)

    abstract fun createLabel(): String

    abstract fun getData() : Intent

    abstract fun getShortTags() : ArrayList<String>

    abstract fun isSinge(): Boolean

    abstract fun getLabels(): ArrayList<Item>

    abstract fun reset()

    var isEnabled: Boolean = false
        set(enabled) {
            // Reset runs before the flag is stored, so disabling returns the values to their
            // defaults.
            if (!enabled) { reset() }
            field = enabled
        }

    /**
     * Runs during base construction, before subclass properties exist, so createLabel overrides
     * must not read subclass state.
     */
    var label: String? = createLabel()

    override fun describeContents() = 0

    public override fun clone(): Any {
        return super.clone()
    }
}
