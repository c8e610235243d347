/*
 * Container fragment that picks between the sales promo screen and the sales navigation screen.
 * onCreate starts an access check in the view model and subscribes to its state. While loading, it
 * shows a progress bar. Afterwards it replaces its child content with the promo fragment when
 * access is denied, or with the navigation fragment when access is granted.
 */
package ru.garnetix.beauty.business.feature_sales_analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_sales_analytics.navigation.SalesNavigationFragment
import ru.garnetix.beauty.business.feature_sales_analytics.promo.SalesPromoFragment

class SalesWrapper : BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this)[SalesWrapperViewModel::class.java] }

    companion object {
        fun newInstance(args: Bundle): Fragment = SalesWrapper().apply {
            arguments = args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_container,
            container,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check starts before observing. Because the state LiveData always holds a value, the
        // observer still receives the latest state when it subscribes.
        viewModel.checkSalesAccess()
        render()
    }

    override fun onResume() {
        // The host activity must implement DrawerImpl, otherwise this cast throws.
        super.onResume()
        (requireActivity() as DrawerImpl).disableDrawer()
    }

    private fun render() {
        // The observer uses the fragment itself as lifecycle owner because it is registered in
        // onCreate, before any view exists.
        viewModel.state.observe(this) {
            if (it.isLoading == true) {
                showProgressBar()
            } else {
                hideProgressBar()
                // A null showPromo, the initial value or the value kept after an unrelated error,
                // leaves the container unchanged.
                when (it.showPromo) {
                    true -> {
                        replaceFragmentWithoutStack(
                            SalesPromoFragment.newInstance(
                                Repository.instance.checkedProject.isFreelancer
                            )
                        )
                    }
                    false -> {
                        replaceFragmentWithoutStack(SalesNavigationFragment.newInstance(Bundle()))
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

}
