/*
 * Lets the user customize how a certificate template looks: a preview with its first background, a
 * list of backgrounds and a switch that hides the text labels. The view model is seeded from the
 * fragment arguments, and its certificate and backgrounds LiveData drive the preview and the list.
 * Background row clicks, add-background taps, the labels switch and the Ready menu item all go
 * back to the view model. openBackgroundsFragment and saveSettings implement
 * DecorationTemplateView. Results travel through the activity's fragment manager: a "backgrounds"
 * result updates the view model, and saving posts "update_certificate_form" before popping back.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm
import ru.garnetix.beauty.business.databinding.FragmentFigurationTemplateBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds.BackgroundsTemplateFragment

class DecorationTemplateFragment : BaseAppFragment(),
    DecorationTemplateView, Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment by ViewModelProvider, so it is created on first access in onCreate
     * and survives configuration changes.
     */
    override val viewModel: DecorationTemplateViewModel by lazy {
        ViewModelProvider(this).get(DecorationTemplateViewModel::class.java)
    }

    private var binding: FragmentFigurationTemplateBinding? = null

    private var backgroundAdapter: BackgroundAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the view model is not seeded at all, and arguments without the
        // parcelable give an empty CertificateTemplateForm(); newInstance always sets it.
        arguments?.let {
            viewModel.setCertificate(
                it.getParcelable("certificate_template") ?: CertificateTemplateForm()
            )
        }

        // Created once per fragment instance, not per view, so the same adapter is reattached
        // whenever the view is recreated; the cast throws if the view model is not a
        // SimpleItemClickListener.
        backgroundAdapter =
            BackgroundAdapter(listener = (viewModel as SimpleItemClickListener))

        setResultListeners()
    }

    /**
     * Listens for the "backgrounds" fragment result and passes the list to the view model
     */
    private fun setResultListeners() {

        // Registered in onCreate on the activity's manager with this fragment as lifecycle owner,
        // so a result set while another fragment covers this one is held and delivered once this
        // fragment is started again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "backgrounds",
            this
        ) { _: String, bundle: Bundle ->

            val bgs = bundle.getParcelableArrayList<Background>("backgrounds")
            bgs?.let {
                viewModel.updateBackgrounds(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFigurationTemplateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        (context as? BeautyActivity)?.disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.customize_certificate_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the observers start, because the certificate observer reads this adapter
        // back from the RecyclerView.
        binding?.rvBackgrounds?.adapter = backgroundAdapter
        setListeners()
        initObservers()
    }

    private fun setListeners() {
        binding?.tvChangeBackground?.setOnClickListener {
            viewModel.onAddBackgroundCLicked()
        }

        binding?.ivAddBackground?.setOnClickListener {
            viewModel.onAddBackgroundCLicked()
        }

        binding?.swHideLabels?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeVisibilityTemplate(isChecked)
        }
    }

    private fun initObservers() {

        viewModel.providerBackgrounds.observe(viewLifecycleOwner) {
            // Only null hides the root; an empty list still shows it.
            binding?.llRoot?.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        viewModel.providerCertificate.observe(viewLifecycleOwner) { certificate ->

            val options = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners((10 * Beauty.density).toInt())
                )
                .placeholder(R.drawable.background_dummy)

            // The preview loads only when the first background has a URL; otherwise the image view
            // keeps whatever it showed before.
            if (binding?.certificateBg != null && certificate.backgrounds.component1()?.imageUrl != null) {
                binding?.certificateBg?.context?.let { context ->
                    Glide.with(context)
                        .load(certificate.backgrounds.component1()?.imageUrl)
                        .apply(options)
                        .into(binding?.certificateBg as ImageView)
                }
            }

            binding?.tvTitle?.text = certificate.title
            // The four text views share one rule: only textHidden == 0 shows them, so 1 or any
            // other value hides them.
            binding?.tvTitle?.visibility = if (certificate.textHidden == 0) {
                View.VISIBLE
            } else View.GONE


            binding?.tvUsedFor?.text = certificate.UIUsedFor
            binding?.tvUsedFor?.visibility = if (certificate.textHidden == 0) {
                View.VISIBLE
            } else View.GONE


            binding?.tvPrice?.text = certificate.UIPrice
            binding?.tvPrice?.visibility = if (certificate.textHidden == 0) {
                View.VISIBLE
            } else View.GONE

            binding?.tvStartDate?.text = certificate.UIDateTo
            binding?.tvStartDate?.visibility = if (certificate.textHidden == 0) {
                View.VISIBLE
            } else View.GONE

            // Assigning the list redraws every row.
            binding?.rvBackgrounds?.let {
                (it.adapter as BackgroundAdapter).items = certificate.backgrounds.list
            }

            // Only textHidden == 1 checks the switch; a changed checked state fires the switch
            // listener and so calls changeVisibilityTemplate again, while an unchanged one does
            // not.
            binding?.swHideLabels?.isChecked = certificate.textHidden == 1
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only the ready item is handled here, by asking the view model to finish.
        if (item?.itemId == R.id.ready) {
            viewModel.onReadyClicked()
            return false
        }

        return true
    }

    /**
     * Hands the full background list and the checked ids to the picker through parent's
     * replaceFragment; nothing happens if parent is null.
     */
    override fun openBackgroundsFragment(backgrounds: ArrayList<Background>, checkedBackgroundsIds: ArrayList<String>) {
        parent?.let {

            val bundle = Bundle().apply {
                putParcelableArrayList("backgrounds", backgrounds)
                putStringArrayList("checked_backgrounds", checkedBackgroundsIds)
            }

            it.replaceFragment(BackgroundsTemplateFragment.newInstance(bundle))
        }
    }

    override fun saveSettings(certificateTemplateForm: CertificateTemplateForm) {
        val bundle = Bundle().apply {
            putParcelable("certificate_template_form", certificateTemplateForm)
        }
        // Posted on the activity's manager, the same one that carries the "backgrounds" result, so
        // any listener registered there under this key gets the form before parent pops the back
        // stack.
        requireActivity().supportFragmentManager.setFragmentResult("update_certificate_form", bundle)

        parent?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter, which lives as long as the fragment, keeps it from holding the
        // destroyed RecyclerView through its registered observer.
        binding?.rvBackgrounds?.adapter = null
        binding = null
    }

    companion object {

        fun newInstance(certificateTemplateForm: CertificateTemplateForm): Fragment =
                DecorationTemplateFragment().apply {
                    // The key must match the one read in onCreate.
                    arguments = Bundle().apply {
                        putParcelable("certificate_template", certificateTemplateForm)
                    }
                }
    }
}
