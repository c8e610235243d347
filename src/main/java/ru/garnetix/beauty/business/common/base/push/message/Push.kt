/*
 * Base for every push: the constructor reads the "t" type, then builds the extras through the
 * subclass's createParams, and send hands them to a fragment as an activity result.
 */
package ru.garnetix.beauty.business.common.base.push.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.garnetix.beauty.business.common.utils.json.JSON

abstract class Push(json: JSON, private val requestCode: Int) {

    val type: String = json.getString("t")
    /**
     * Runs during construction, before any subclass field is set, so createParams must rely only
     * on its json argument.
     */
    val params: Intent = createParams(json)

    fun send(fragment: Fragment) {
        if (fragment.isDetached) return
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, params)
    }

    val args: Bundle
        get() = if (params.extras == null) Bundle() else params.extras!!

    // Called from the constructor to build the extras for this push.
    protected abstract fun createParams(json: JSON): Intent
}
