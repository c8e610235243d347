/*
 * Shows the success screen after a project is created. It fills in the checked project's name and
 * hides the rlStuff block for freelancers. Its factory stores a promo flag in the arguments, and
 * onViewCreated copies it into wasPromo. The start button then either opens a gifts dialog or logs
 * an event and pops the back stack. The binding exists only between onCreateView and
 * onDestroyView, so every access goes through a safe call.
 */
package ru.garnetix.beauty.business.feature_company_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_company_create.databinding.FragmentProjectSuccessfulBinding
import ru.garnetix.beauty.business.feature_company_create.dialog.GiftsDialog

class ProjectCreatedFragment : BaseAppFragment(), View.OnClickListener {
    
    /**
     * ViewModelProvider scopes the view model to this fragment, so the same instance comes back
     * after a configuration change.
     */
    private val viewModelHolder by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override val viewModel get() = viewModelHolder
    
    private var binding: FragmentProjectSuccessfulBinding? = null
    /**
     * Set from the promo_code argument; it decides which branch onClick takes.
     */
    private var wasPromo = false
    
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Проект создан", this)
    }
    
    companion object {
        
        /**
         * returns the instance of ProjectCreatedFragment
         */
        fun newInstance(wasPromo: Boolean): Fragment {
            val bundle = Bundle()
            // This key must match the one read in onViewCreated, or wasPromo stays false.
            bundle.putBoolean("promo_code", wasPromo)
            val fragment = ProjectCreatedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProjectSuccessfulBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val project = Repository.instance.checkedProject
        // For a freelancer project the block is GONE and takes no space; otherwise it is visible.
        binding?.rlStuff?.visibility =
            if (project.isFreelancer) View.GONE else View.VISIBLE
        binding?.nsvNewProject?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_48dp))
        binding?.btnStart?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.btnStart?.setOnClickListener(this)
        binding?.textView5?.text = project.projectName
    
        arguments?.let {
            wasPromo = it.getBoolean("promo_code")
        }
    }
    
    override fun onClick(view: View) {
        // With a promo, the dialog opens and the fragment stays. Only the non-promo path sends the
        // event and leaves the screen.
        if (wasPromo) {
            val dialog = GiftsDialog.newInstance()
            dialog.show(childFragmentManager, GiftsDialog::class.simpleName)
        } else {
            AnalyticsHelper.sendEvent("start_using")
            context?.popBackStack()
        }
    }
    
    fun onClose() {
        context?.popBackStack()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        binding = null
    }
}
