/*
 * Activity that shows a WebFragment for a URL passed in its intent, with a close icon as the
 * toolbar navigation. getIntent builds the intent, and onCreate reads the extras and places the
 * fragment.
 */
package ru.garnetix.beauty.business.common.base.web.customtabs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.BaseActivity

class WebViewActivity : BaseActivity() {

    companion object {
        const val ARGUMENT_URL = "ARGUMENT_URL"
        const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

        /**
         * Only the URL extra is set, so the title read in onCreate is null for intents built here.
         */
        fun getIntent(activity: Activity, url: String): Intent {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(ARGUMENT_URL, url)
            return intent
        }
    }

    override val layoutId: Int = R.layout.activity_entry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar?.setNavigationIcon(R.drawable.ic_close)
        val url = intent.getStringExtra(ARGUMENT_URL)
        val title = intent.getStringExtra(ARGUMENT_TITLE)
        // The fragment is placed without a back stack entry, so back press is handled by the
        // fragment's history and then the activity.
        replaceFragmentWithoutStack(fragment = WebFragment.newInstance(url, title))
    }

    /**
     * Left empty, so a logout request does nothing in this activity.
     */
    override fun logout() {}
}
