/*
 * Hosts a Compose salary-accruals screen inside a view-binding layout. onCreateView inflates the
 * binding, and onViewCreated subscribes to the view model's state with the view lifecycle owner.
 * Each emission rebuilds the compose content from DummyData and DummySchemes, and a tap inside it
 * asks the parent to show SalarySchemeAddFragment in WorkerView mode. onDestroyView then releases
 * the binding.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accruals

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
import ru.garnetix.beauty.business.feature_salary.z_others.accruals.composables.AccrualsWorkerSalary
import ru.garnetix.beauty.business.feature_salary.z_others.accruals.mvi.AccrualsWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment

class AccrualsWorkerFragment : BaseAppFragment() {

    /**
     * The view model is resolved on first access, which happens in onViewCreated, and is scoped to
     * this fragment, so the same instance outlives each recreated view.
     */
    override val viewModel: AccrualsWorkerViewModel by lazy { ViewModelProvider(this).get(AccrualsWorkerViewModel::class.java) }

    /**
     * The binding is nullable because it exists only between onCreateView and onDestroyView, and
     * every use goes through ?., so a use outside that window does nothing instead of throwing.
     */
    private var binding: FragmentComposeSalaryBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each state update re-renders the screen with dummy data; the observed state itself is not used yet.
        viewModel.state.observe(viewLifecycleOwner) {
            // setContent replaces the composable content each time the state emits.
            binding?.compose?.setContent {
                val dummyAccrualsWorkerState = AccrualsWorkerState(
                    schemes = DummyData.schemes,
                    categories = DummySchemes.categories
                )
                val dummyOperation = SalaryOperationsResponse.Operation(
                    date = 3000.0f,
                    employee = Employee(lastName = "Анжелика")
                )
                AccrualsWorkerSalary(
                    stateFlow = dummyAccrualsWorkerState,
                    operation = dummyOperation
                ) {
                    // When parent is null, the tap has no effect.
                    parent?.replaceFragment(
                        SalarySchemeAddFragment.newInstance(
                            SalarySchemeAddFragment.Companion.SalaryAddSchemeType.WorkerView
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        binding = null
    }

    fun newInstance(): AccrualsWorkerFragment = AccrualsWorkerFragment().apply {
        arguments = Bundle().apply {
        }
    }
}
