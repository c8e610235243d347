/*
 * Hosts a Compose paid-worker screen inside a view-binding layout. onCreateView inflates
 * FragmentComposeSalaryBinding and keeps it in a nullable field. onViewCreated then sets Compose
 * content on that binding's compose view. The content builds a PaidWorkerState from DummyData
 * schemes and DummySchemes categories and shows one fixed operation of amount 3000 for a single
 * employee. onDestroyView clears the binding, so the fragment keeps no reference to a destroyed
 * view.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.paid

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
import ru.garnetix.beauty.business.feature_salary.z_others.paid.composables.PaidWorker
import ru.garnetix.beauty.business.feature_salary.z_others.paid.mvi.PaidWorkerState
import ru.garnetix.beauty.business.feature_salary_schemes.dummy.DummySchemes

class PaidWorkerFragment : BaseAppFragment() {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so the
     * same instance survives configuration changes.
     */
    override val viewModel: PaidWorkerViewModel by lazy {
        ViewModelProvider(this).get(PaidWorkerViewModel::class.java)
    }
    private var binding: FragmentComposeSalaryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        this.binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the screen with dummy data
        binding?.compose?.setContent {
            // A plain val inside the content lambda, so a new state object is built each time this
            // block recomposes.
            val state = PaidWorkerState(
                schemes = DummyData.schemes,
                workerCategories = DummySchemes.categories
            )
            PaidWorker(
                state = state,
                operation = SalaryOperationsResponse.Operation(amount = 3000f, employee = Employee(name = "Анжелика"))
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?. call is skipped until onCreateView inflates a new binding.
        binding = null
    }

    /**
     * Returns a new fragment with an empty arguments Bundle attached.
     */
    fun newInstance() = PaidWorkerFragment().apply {
        val bundle = Bundle()
        arguments = bundle
    }

}
