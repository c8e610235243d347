/*
 * Shows one Banner in a bottom-sheet dialog and forwards its buttons and the back key to
 * BannerDialogViewModel. newInstance puts the banner into the arguments, and onCreate copies it
 * into viewModel.banner before any view is built. Once the view exists, the title, body and button
 * text follow the providerBanner LiveData, while the extra label is set once from
 * viewModel.banner. The BannerDialogView overrides let the dialog size and load the image, pass a
 * controller on to the host, or open a URL. The binding is nullable, so every view access is
 * null-safe.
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
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.databinding.DialogBannerShortBinding
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.utils.DialogSignals

class ShortBannerDialog : BaseBottomDialog(), BannerDialogView, ErrorView.ErrorListener {
    companion object {
        /**
         * Stores the banner as a Parcelable under "banner", the key onCreate reads back, so both
         * must stay the same.
         */
        fun newInstance(banner: Banner): ShortBannerDialog {
            val fragment = ShortBannerDialog()
            val args = Bundle()
            args.putParcelable("banner", banner)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this dialog, so it outlives configuration
     * changes together with the banner stored on it.
     */
    override val viewModel: BannerDialogViewModel by lazy {
        ViewModelProvider(this).get(
            BannerDialogViewModel::class.java
        )
    }

    private var binding: DialogBannerShortBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, viewModel.banner is left unchanged.
        arguments?.let {
            viewModel.banner = Extensions.getParcelableExtra(it, "banner", Banner::class.java)
        }
        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBannerShortBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        setupBackPressListener()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setListeners()
        binding?.tvAdditional?.text = viewModel.banner?.detail?.label
        // The label is visible only when the banner has a detail. It is not updated from
        // providerBanner.
        binding?.tvAdditional?.isVisible = viewModel.banner?.detail != null
        viewModel.providerBanner.observe(viewLifecycleOwner) { banner ->
            binding?.tvName?.text = banner?.header
            binding?.tvDescription?.text = banner?.body
            // A null body gives null == true, which is false, so both null and empty bodies hide
            // the description.
            binding?.tvDescription?.isVisible = banner?.body?.isNotEmpty() == true
            binding?.clOpenLink?.text = banner?.button?.label
        }
    }

    private fun setupBackPressListener() {
        // A view gets key events only while it has focus, so the view is made focusable and
        // focused before the key listener is set.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Close runs only on ACTION_UP, so one press fires it once. Returning true for
                // both the down and up events consumes the back key, so it goes no further.
                if (event.action == KeyEvent.ACTION_UP) {
                    // The close call is launched in viewModelScope on the IO dispatcher, so it is
                    // tied to the view model's lifetime rather than the view's.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.onCloseClicked()
                    }
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun setListeners() {
        binding?.ivClose?.setOnClickListener {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.onCloseClicked()
            }
        }
        binding?.clOpenLink?.setOnClickListener {
            viewModel.onViewClicked()
        }
        binding?.tvAdditional?.setOnClickListener {
            viewModel.onMoreClicked()
        }
    }

    /**
     * The error view's reload action starts the view model's init again.
     */
    override fun onReloadView() {
        viewModel.init()
    }

    override fun setUpBanner(image: String, ratio: Float) {
        val layoutParams = binding?.ivBanner?.layoutParams

        // Image height follows the ratio: with a viewWidth of 960 px and a ratio of 2.0, the
        // height is 480 px.
        val viewWidth = App.width - App.getDimen(R.dimen.card_corner_radius_12dp) * 2

        layoutParams?.height = (viewWidth / ratio).toInt()
        binding?.ivBanner?.layoutParams = layoutParams
        binding?.ivBanner?.let {
            Glide.with(it)
                .load(image)
                .transforms(
                    CenterCrop(),
                    RoundedCorners(App.getDimen(R.dimen.card_corner_radius_12dp))
                )
                .into(it)
        }
    }

    override fun showFragmentFromController(banner: Banner) {
        // Only the "appointments" position sends the controller to BaseActivity as an OPEN_BANNER
        // activity result. Every other position posts a fragment result keyed "banner_controller"
        // on the activity's fragment manager.
        if (banner.position == "appointments") {
            val intent = Intent()
            intent.putExtra("banner_controller", banner.controller)
            val baseActivity = activity as BaseActivity?
            baseActivity?.onActivityResult(
                DialogSignals.OPEN_BANNER,
                Activity.RESULT_OK,
                intent
            )
        } else {
            val fragmentManager = requireActivity().supportFragmentManager
            val result = Bundle()
            result.putString("banner_controller", banner.controller)
            fragmentManager.setFragmentResult("banner_controller", result)
        }
    }

    override fun show(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets the add go through even after state is saved, and an
        // IllegalStateException is swallowed, so show then does nothing.
        try {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, javaClass.simpleName)
            transaction.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    /**
     * Parses the URL and starts an ACTION_VIEW intent, which opens it in whichever app handles
     * that URI.
     */
    override fun openTab(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
