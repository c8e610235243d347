/*
 * Shows the accrued-salary screen as Compose content hosted inside a view-binding layout.
 * onCreateView inflates the binding, onViewCreated puts the AccruedSalary composable into its
 * compose view, and onDestroyView drops the binding again. The composable receives a state and an
 * operation built right here, not the view model's state.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued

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
import ru.garnetix.beauty.business.feature_salary.z_others.accrued.composables.AccruedSalary
import ru.garnetix.beauty.business.feature_salary.z_others.accrued.mvi.AccruedWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class AccruedWorkerFragment : BaseAppFragment() {

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes.
     */
    override val viewModel: AccruedWorkerViewModel by lazy {
        ViewModelProvider(this).get(AccruedWorkerViewModel::class.java)
    }

    /**
     * Nullable because it only exists between onCreateView and onDestroyView.
     */
    private var binding: FragmentComposeSalaryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentComposeSalaryBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state gets schemes from DummyData and categories from DummySchemes, and its
        // operations stay null, its default. The operation passed beside it has a cost of 3000 and
        // a named employee.
        binding?.compose?.setContent {
            AccruedSalary(
                AccruedWorkerState(
                    schemes = DummyData.schemes,
                    workerCategories = DummySchemes.categories
                ),
                SalaryOperationsResponse.Operation(
                    cost = 3000f,
                    employee = Employee(
                        name = "Анжелика"
                    )
                ),
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment from holding the destroyed view hierarchy while the
        // fragment itself lives on.
        binding = null
    }

    /**
     * Returns a new fragment whose arguments are set to an empty Bundle.
     */
    fun newInstance(): AccruedWorkerFragment {
        val fragment = AccruedWorkerFragment()
        val args = Bundle()
        fragment.arguments = args

        return fragment
    }
}
