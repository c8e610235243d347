/*
 * Shows a selectable list of certificate backgrounds and returns the chosen ones to the previous
 * screen. The fragment arguments fill the view model's list and preselect ids in the adapter,
 * which holds the selection. The adapter's selected ids are passed to the view model when the user
 * cancels the selection, shows chosen items or taps the ready menu item. A gallery image can be
 * added by picking it, cropping it with UCrop, uploading it through FileLoader and passing the
 * server id and link to the view model. saveBackgroundsCertificate publishes the final list as a
 * fragment result.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.utils.CropUtil
import ru.garnetix.beauty.business.databinding.FragmentAddBackgroundsTemplateBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds.adapter.BackgroundsAdapter

class BackgroundsTemplateFragment :
    BaseAppFragment(),
    BackgroundsTemplateView,
    Toolbar.OnMenuItemClickListener {

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            return BackgroundsTemplateFragment().apply {
                if (args != null) arguments = args
            }
        }
    }

    private var binding: FragmentAddBackgroundsTemplateBinding? = null

    private var backgroundsAdapter: BackgroundsAdapter? = null

    /**
     * Scoped to this fragment, so the state lasts across view recreation but not past the fragment
     * itself.
     */
    private val lazyViewModel: BackgroundsTemplateViewModel by lazy {
        ViewModelProvider(this).get(BackgroundsTemplateViewModel::class.java)
    }

    /**
     * Registered while the fields initialise, which is during construction and before the fragment
     * starts. A null uri means no image was picked, and nothing happens.
     */
    private val singlePhotoPickerLauncher =
        this.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null)
                context?.let { CropUtil.startCrop(uri, it) }
        }

    override fun getViewModel(): BackgroundsTemplateViewModel {
        return lazyViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before the arguments are read, because
        // setAdapterSelectedBackgrounds writes into its selectedItems.
        backgroundsAdapter = BackgroundsAdapter(getViewModel())

        arguments?.let {
            getViewModel().setBackgrounds(
                it.getParcelableArrayList("backgrounds")
                    ?: arrayListOf()
            )

            // Each id string is parsed with toLong, so an id that is not numeric throws here.
            setAdapterSelectedBackgrounds(
                it.getStringArrayList("checked_backgrounds")
                    ?: arrayListOf()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddBackgroundsTemplateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.adding_background))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers are set up, so the first emission already
        // finds it on the RecyclerView.
        binding?.rvBackgrounds?.adapter = backgroundsAdapter
        setListeners()
        initObservers()
    }

    private fun setListeners() {
        binding?.tvCancelCheck?.setOnClickListener {
            backgroundsAdapter?.clearSelection()
            getViewModel().onClearSelectionClicked(
                isChecked = backgroundsAdapter?.selectedCount ?: 0 > 0
            )
        }

        binding?.tvShowSelected?.setOnClickListener {
            getViewModel().onShowButtonClicked()
        }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner drops the observers in onDestroyView, so they never
        // touch a cleared binding.
        getViewModel().providerBackgrounds.observe(viewLifecycleOwner) { backgrounds ->
            binding?.rvBackgrounds?.apply {
                if (backgrounds != null) {
                    (adapter as BackgroundsAdapter).setItems(backgrounds)
                }
            }
            binding?.tvCancelCheck?.apply {
                isEnabled = backgrounds.size != 0
            }
        }
        getViewModel().providerShowAllBackgrounds.observe(viewLifecycleOwner) {
            // A null value counts as false and shows the show-all label.
            binding?.tvShowSelected?.text = if (it == true) {
                Beauty.getStr(R.string.show_selected)
            } else {
                Beauty.getStr(R.string.show_all)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Makes this fragment the toolbar's menu-click listener, so the ready item reaches
        // onMenuItemClick.
        context?.getToolbar()?.apply {
            setOnMenuItemClickListener(this@BackgroundsTemplateFragment)
        }
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun openImageStorage() {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    override fun setAdapterSelectedBackgrounds(ids: ArrayList<String>) {
        for (id in ids) {
            backgroundsAdapter?.selectedItems?.add(id.toLong())
        }
    }

    override fun showChosenBackgrounds(showAll: Boolean) {
        // Passes an empty list when the adapter is null. The showAll argument is not read.
        getViewModel().setChosenBackgrounds(backgroundsAdapter?.selectedItems ?: arrayListOf())
    }

    override fun saveBackgroundsCertificate(backgrounds: ArrayList<Background>) {
        // The result is set on the activity's fragment manager under the key "backgrounds", so the
        // listener registered for that key receives it before this screen is popped.
        requireActivity().supportFragmentManager.setFragmentResult("backgrounds", Bundle().apply {
            putParcelableArrayList("backgrounds", backgrounds)
        })
        parent?.popBackStack()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.ready -> {
                getViewModel().onReadyClicked(backgroundsAdapter?.selectedItems ?: arrayListOf())
                false
            }
            else -> true
        }
    }

    /**
     * Only the first uploaded file is forwarded, so the list must hold at least one file. Results
     * that arrive after the view is gone are dropped.
     */
    private fun createLoaderLogoListener(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            override fun onFilesLoaded(images: java.util.ArrayList<ServerFile>) {
                if (view != null) {
                    getViewModel().onImageReceived(
                        images[0].id.toString(),
                        images[0].link
                    )
                }
            }
        }
    }

    // Uploads the cropped image on success, shows the crop error otherwise
    private fun onImageReceived(resultCode: Int, result: Intent?) {
        // Result codes other than OK and UCrop.RESULT_ERROR, such as a cancelled crop, are
        // ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val path = result?.let { UCrop.getOutput(it) }?.path
                if (path != null) {
                    // The view model is passed to FileLoader alongside the listener, and the
                    // listener receives the uploaded files.
                    val loader = FileLoader(path, createLoaderLogoListener(), getViewModel())
                    loader.upload()
                }
            }
            UCrop.RESULT_ERROR -> {
                val error = result?.let { UCrop.getError(result) }
                if (error != null) error.message?.let { Beauty.showToast(it) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of any request other than the crop request are ignored.
        if (requestCode == UCrop.REQUEST_CROP) {
            onImageReceived(resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The picker is launched whatever the request code or grant results are.
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the old RecyclerView lets go
        // of it. The adapter field keeps its selection for the next view.
        binding?.rvBackgrounds?.adapter = null
        binding = null
    }
}
