/*
 * Hosts one child screen chosen by sales access. On creation it asks its view model to check
 * access, then observes the view model's state. It shows a progress bar while loading, then puts
 * in either the promo screen or the sales navigation screen once showPromo is known.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.module.navigation.more.sales.navigation.SalesNavigationFragment
import ru.garnetix.beauty.business.module.navigation.more.sales.promo.SalesPromoFragment

class SalesWrapper : BaseAppFragment() {

    companion object {
        fun newInstance(args: Bundle): Fragment {
            return SalesWrapper().apply {
                arguments = args
            }
        }
    }

    /**
     * ViewModelProvider scoped to this fragment keeps one view model across configuration changes,
     * yet onCreate runs again then and repeats the access check.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(SalesWrapperViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check starts before observing; LiveData still hands the current value to the new
        // observer, so no state is missed.
        viewModel.checkSalesAccess()
        render()
    }

    /**
     * Runs on every resume, so the drawer stays disabled even after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as BeautyActivity).disableDrawer()
    }

    private fun render() {
        viewModel
            .state
            .observe(this) { state ->
                if (state.isLoading) {
                    showProgressBar()
                } else {
                    hideProgressBar()

                    // showPromo is nullable. It stays null after a non-NO_ACCESS failure, so the
                    // else branch leaves the container as it was and only the progress bar is
                    // hidden.
                    when (state.showPromo) {
                        true -> {
                            // The freelancer flag is read from the shared repository when the
                            // promo screen is built, not from this state.
                            replaceFragmentWithoutStack(
                                SalesPromoFragment.newInstance(
                                    isFreelancer = RepositoryImpl.instance.checkedProject.isFreelancer
                                )
                            )
                        }
                        false -> {
                            replaceFragmentWithoutStack(
                                SalesNavigationFragment.newInstance(Bundle())
                            )
                        }
                        else -> Unit
                    }
                }
            }
    }
}
