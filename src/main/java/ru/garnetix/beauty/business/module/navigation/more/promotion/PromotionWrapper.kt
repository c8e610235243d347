/*
 * Hosts the promotions screen as a container fragment: it inflates fragment_container and places a
 * PromotionFragment inside it, and newInstance attaches the given bundle as its arguments.
 */
package ru.garnetix.beauty.business.module.navigation.more.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class PromotionWrapper : BaseAppFragment(){
    companion object {
        fun newInstance(args: Bundle): Fragment {
            return PromotionWrapper().apply {
                arguments = args
            }
        }
    }
    /**
     * Created lazily on first access and scoped to this fragment.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The child is added only on a fresh start. After recreation the fragment manager restores
        // the child itself, so adding it again would create a second copy.
        if (savedInstanceState == null) replaceFragmentWithoutStack(PromotionFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container , container, false)
    }
}
