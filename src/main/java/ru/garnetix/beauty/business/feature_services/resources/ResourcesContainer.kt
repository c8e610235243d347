/*
 * Hosts the resource screens in a fragment that inflates a container layout and has no state of
 * its own, so it uses BlankViewModel. On first creation it passes a new ResourcesFragment to
 * replaceFragmentWithoutStack.
 */
package ru.garnetix.beauty.business.feature_services.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.resources.list.ResourcesFragment

class ResourcesContainer : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Only on first creation; on restore the child fragments come back by themselves.
        if (savedState == null) replaceFragmentWithoutStack(ResourcesFragment.newInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        /**
         * The caller's bundle is attached as this container's arguments. It is not forwarded to
         * the ResourcesFragment created in onCreate.
         */
        fun newInstance(args: Bundle): Fragment {
            return ResourcesContainer().apply { arguments = args }
        }
    }
}
