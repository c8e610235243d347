package ru.garnetix.beauty.business.feature_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

/**
 * Hosts the service list. In choose mode (opened from a worker's card) services are picked for
 * that worker; from the menu it is the plain list.
 */
class ServicesContainer : BaseAppFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the child itself.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(ServicesFragment.newInstance(arguments))
        }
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
        fun newInstance(args: Bundle, chooseMode: Boolean): Fragment = ServicesContainer().apply {
            arguments = args.apply { putBoolean("CHOOSE_MODE", chooseMode) }
        }
    }
}
