/*
 * Chooses which bonuses screen to show by calling the bonus-programs API once. On success it shows
 * BonusMainFragment, an access error shows BonusesPromoFragment, and any other error goes to
 * global error handling. The progress bar stays visible until an answer arrives, and onReloadView
 * repeats the same check.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class BonusesContainer : BaseAppFragment(), ErrorView.ErrorListener {

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            // Null arguments are replaced with an empty Bundle.
            val newArguments = args ?: Bundle()
            val fragment = BonusesContainer()
            fragment.arguments = newArguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on first creation, not when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            load()
        }
    }

    private fun load() {
        showProgressBar()
        viewModel.safeApiCall(
            {
                // The page received is not used; only success or failure picks the screen.
                viewModel.repository.apiLoadBonusPrograms(20, 0)
            }, {
                viewModel.runOnUi {
                    hideProgressBar()
                    replaceFragmentWithoutStack(BonusMainFragment())
                }
            }, {
                viewModel.runOnUi {
                    hideProgressBar()
                    if (viewModel.getApiError(it).code == "NO_ACCESS") {
                        replaceFragmentWithoutStack(BonusesPromoFragment.newInstance())
                    } else {
                        viewModel.onGlobalError(it)
                    }
                }
            }
        )
    }

    /**
     * ViewModelProvider returns the same BlankViewModel for this fragment on each access, so
     * building it in a getter still yields a single instance.
     */
    override val viewModel: BlankViewModel get() {
        return ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onReloadView() {
        load()
    }
}
