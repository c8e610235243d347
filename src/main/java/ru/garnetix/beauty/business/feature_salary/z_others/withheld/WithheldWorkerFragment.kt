/*
 * Hosts the withheld-worker Compose screen inside a view-binding layout. The layout is inflated in
 * onCreateView, and once the view exists the WithheldWorker composable is set as its content. That
 * composable gets a state built in place from dummy schemes and categories, plus a sample
 * operation of 3000 for one employee. The view model is exposed through getViewModel, but the
 * composable does not read its state.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.withheld

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.withheld.composables.WithheldWorker
import ru.garnetix.beauty.business.feature_salary.z_others.withheld.mvi.WithheldWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class WithheldWorkerFragment: BaseAppFragment() {

    /**
     * Created on first access and scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    private val lazyViewModel : WithheldWorkerViewModel by lazy {
        ViewModelProvider(this).get(WithheldWorkerViewModel::class.java)
    }

    private var binding : FragmentComposeSalaryBinding? = null

    override fun getViewModel(): WithheldWorkerViewModel = lazyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment lives
        // on, and any binding access after this sees null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the screen filled with dummy data
        binding?.compose?.setContent {
            WithheldWorker(
                state = WithheldWorkerState(
                    schemes = DummyData.schemes,
                    categories = DummySchemes.categories,
                ),
                item = SalaryOperationsResponse.Operation(
                    sum = 3000f,
                    employee = Employee(name = "Анжелика")
                )
            )
        }
    }

    /**
     * Returns a new fragment with an empty argument bundle; because it is an instance method, an
     * existing fragment is needed to call it.
     */
    fun newInstance(): WithheldWorkerFragment {
        val args = Bundle()
        val fragment = WithheldWorkerFragment()
        fragment.arguments = args
        return fragment
    }
}
