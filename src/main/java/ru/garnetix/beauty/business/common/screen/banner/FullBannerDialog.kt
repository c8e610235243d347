/*
 * Shows one banner in a full-screen bottom dialog. The banner comes in as a Parcelable argument
 * and is stored on the view model in onCreate. The view model then calls back into this view
 * through setUpBanner, showFragmentFromController and openTab. Clicks and the back key are passed
 * to the view model, and closing runs on an IO coroutine in the view model's scope. The binding is
 * created in onCreateView and read null-safely, so binding-based updates do nothing once no view
 * exists.
 */
package ru.garnetix.beauty.business.common.screen.banner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.databinding.DialogBannerFullBinding
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin

class FullBannerDialog : BaseBottomDialog(), BannerDialogView, ErrorView.ErrorListener {

    /**
     * Created lazily on first access and scoped to this dialog through ViewModelProvider(this).
     */
    override val viewModel: BannerDialogViewModel by lazy {
        ViewModelProvider(this)[BannerDialogViewModel::class.java]
    }

    private var binding: DialogBannerFullBinding?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "banner" key must match newInstance; with no arguments the view model's banner stays
        // unset.
        arguments?.let {
            viewModel.banner = it.getParcelableExtra("banner", Banner::class.java)
        }
        // Taps outside do not dismiss the dialog, so it can be closed only through ivClose or the
        // back key, both of which go to the view model.
        setCanceledOnTouchOutside(false)
        setFullScreen(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBannerFullBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The key listener fires only while the root view has focus, so focus is requested again
        // on every resume.
        setupBackPressListener()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.tvAdditional?.text = viewModel.banner?.detail?.label
        // The extra label is shown only when the banner has a detail, otherwise it takes no space.
        binding?.tvAdditional?.visibility =
            if (viewModel.banner?.detail != null) View.VISIBLE else View.GONE
        binding?.llButtons?.applyNavigationBarMargin()
        setListeners()
        setupBackPressListener()
        // Each providerBanner emission updates the button text; a null banner or button clears it.
        viewModel.providerBanner.observe(viewLifecycleOwner) {
            binding?.buttonLabel?.text = it?.button?.label
        }
    }

    private fun setupBackPressListener() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is consumed on both press and release, but closing starts only on
                // release, so one press closes once.
                if (event.action == KeyEvent.ACTION_UP) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onCloseClicked() }
                }
                return@setOnKeyListener true
            }
            // Other keys are left to default handling.
            return@setOnKeyListener false
        }
    }

    private fun setListeners() {
        binding?.ivClose?.setOnClickListener {
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onCloseClicked() }

        }
        binding?.clContinue?.setOnClickListener {
            viewModel.onViewClicked()
        }
        binding?.tvAdditional?.setOnClickListener {
            viewModel.onMoreClicked()
        }
    }

    override fun onReloadView() {
        // Retrying from the error view runs the view model's setup again.
        viewModel.init()
    }

    override fun setUpBanner(image: String, ratio: Float) {
        (binding?.ivBackground?.layoutParams as ConstraintLayout.LayoutParams?)?.dimensionRatio =
            "$ratio:1"
        binding?.ivBackground?.let {
            // The image is center-cropped, then only the top two corners are rounded by 28 px.
            Glide.with(it).load(image)
                .transform(CenterCrop(), GranularRoundedCorners(28F, 28F, 0F, 0F))
                .into(it)
        }
    }

    override fun showFragmentFromController(banner: Banner) {
        if (banner.position == "appointments") {
            val intent = Intent()
            intent.putExtra("banner_controller", banner.controller)
            val activity = activity as BaseActivity?
            // Appointment banners hand the controller straight to the hosting activity
            activity?.onActivityResult(DialogSignals.OPEN_BANNER, Activity.RESULT_OK, intent)
        } else {
            // Other positions post the controller as a fragment result under "banner", delivered
            // to whichever listener is registered for that key on the activity's fragment manager.
            requireActivity().supportFragmentManager.setFragmentResult("banner", Bundle().apply {
                putString("banner_controller", banner.controller)
            })
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        try {
            fragmentManager.beginTransaction().apply {
                // commitAllowingStateLoss lets the dialog be added after state is saved; if the
                // transaction still throws IllegalStateException, the dialog is simply not shown.
                add(this@FullBannerDialog, javaClass.simpleName)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
        }
    }

    override fun openTab(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /**
         * Stores the banner under the "banner" key that onCreate reads back.
         */
        fun newInstance(banner: Banner): FullBannerDialog {
            val dialog = FullBannerDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("banner", banner)
            }
            return dialog
        }
    }
}
