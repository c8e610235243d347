/*
 * A host fragment that inflates a container layout and puts a ProfileFragment into it, so the
 * profile screen sits inside its own fragment. Activity results that reach the container are
 * passed on to that child.
 */
package ru.garnetix.beauty.business.feature_company_profile.container

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.profile.ProfileFragment

class ProfileContainer : BaseAppFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state means the fragment manager has restored the child already, so adding it
        // again here would stack a second ProfileFragment.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(ProfileFragment.newInstance())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // Looks up the child by ProfileFragment's simple class name. If there is no context or no
        // fragment with that tag, the result is dropped.
        context
            ?.findFragmentByTag(ProfileFragment::class.java.simpleName)
            ?.onActivityResult(requestCode, resultCode, result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        fun newInstance(args: Bundle? = null): Fragment = ProfileContainer().apply {
            // The arguments are never null: a missing bundle becomes an empty one.
            arguments = args ?: Bundle()
        }
    }
}
