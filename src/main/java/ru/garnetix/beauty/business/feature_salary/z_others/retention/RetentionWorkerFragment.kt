/*
 * Hosts a Compose screen inside a view-based fragment. onCreateView inflates a binding, and
 * onViewCreated then gives that binding's compose view the RetentionWorker content. The binding is
 * held only between view creation and onDestroyView, which clears it. The view model is fetched
 * lazily from a provider scoped to this fragment.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.z_others.retention.composables.RetentionWorker

class RetentionWorkerFragment : BaseAppFragment(){
    /**
     * Because it is scoped to this fragment, the same instance survives configuration changes for
     * as long as the fragment does.
     */
    override val viewModel: RetentionWorkerViewModel by lazy {
        ViewModelProvider(this).get(RetentionWorkerViewModel::class.java)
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
        binding = FragmentComposeSalaryBinding.inflate(layoutInflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.compose?.setContent {
            RetentionWorker()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        binding = null
    }


    fun newInstance(): RetentionWorkerFragment {
        val args = Bundle()
        val fragment = RetentionWorkerFragment()
        fragment.arguments = args
        return fragment
    }
}
