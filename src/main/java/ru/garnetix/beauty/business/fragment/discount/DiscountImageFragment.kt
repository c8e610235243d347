/*
 * Lets the user pick a picture, crops it to a 16:9 aspect, uploads it to the current project's
 * file storage, and hands the first uploaded image back to the screen that opened this one. A
 * click on the photo button starts the pick. onActivityResult gets the pick and launches the crop,
 * then gets the crop result and starts the upload. The upload listener sends the image through
 * wrapper when one is set, otherwise through context, and then pops this fragment. The
 * requirements text is shown and clickable only when wrapper is set.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.soundcloud.android.crop.Crop
import java.io.File
import java.io.Serializable
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.fragment.bonus.EditBonusProgramFragment
import ru.garnetix.beauty.business.http.FileLoader
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.image.ServerImage

class DiscountImageFragment : ChildFragment(), View.OnClickListener {

    private lateinit var fragmentView: View
    /**
     * Taken from the DAO's checked project when the fragment is constructed; its fileStorage is
     * where the cropped image is uploaded.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_discount_photo, container, false)
        this.fragmentView = view
        return this.fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no wrapper the requirements text is hidden and never gets a click listener, so the
        // help-page branch of onClick can only run when wrapper is set.
        if (wrapper == null) {
            fragmentView.findViewById<TextView>(R.id.requirements).visibility = View.GONE
        } else {
            fragmentView.findViewById<TextView>(R.id.requirements).text = Html.fromHtml(
                Beauty.getStr(
                    R.string.discount_requirements,
                    "#02aec4"
                )
            )
            fragmentView.findViewById<TextView>(R.id.requirements).setOnClickListener(this)
        }
        fragmentView.findViewById<Button>(R.id.choose_photo_button).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.requirements) {
            val bundle = Bundle().apply {
                putString("link", "https://helpdesk.example/hc/ru/articles/115003480865")
            }
            wrapper.setFragment(SimpleWebViewFragment(), bundle, true)
        }
        if (view.id == R.id.choose_photo_button) {
            startImageChooser()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A pick goes on only with RESULT_OK. A crop result is passed on whatever its code, so
        // handleCrop can tell success from Crop.RESULT_ERROR. Every other request code is ignored.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data?.data)
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    private fun beginCrop(source: Uri?) {
        // Every crop writes to the same "cropped" file in the cache directory, so each new crop
        // replaces the previous one.
        val destination = Uri.fromFile(File(context?.cacheDir, "cropped"))
        Crop.of(source, destination).withAspect(16, 9).start(context)
    }

    private fun handleCrop(resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The cropped file's path is uploaded by FileLoader, with ProgressDialogLoader showing
            // the progress dialog while it runs.
            val path = Crop.getOutput(result).path
            val listener = createLogoLoader()
            val loader = FileLoader(path, listener)
            loader.setLoadingWrapper(ProgressDialogLoader())
            loader.upload(project.fileStorage)
        } else if (resultCode == Crop.RESULT_ERROR) {
            Beauty.showToast(Crop.getError(result).message)
        }
    }

    private fun createLogoLoader(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            override fun onFilesLoaded(list: ArrayList<ServerImage>) {
                // If the upload returns no images, no result is sent and this screen stays open.
                if (list.isEmpty()) return
                val image = list[0]
                val intent = Intent().apply {
                    putExtra("image", image as Serializable)
                }
                if (wrapper != null) {
                    // Only the first image is sent back, as a Serializable "image" extra with code
                    // PHOTO. With a wrapper it goes to EditDiscountFragment; otherwise context
                    // sends it to EditBonusProgramFragment.
                    wrapper.sendResultToTarget(EditDiscountFragment::class.java, PHOTO, Activity.RESULT_OK, intent)
                } else {
                    context?.sendResultToTarget(EditBonusProgramFragment::class.java, PHOTO, Activity.RESULT_OK, intent)
                }
                // The fragment is popped only after the result has been sent.
                popBackStackImmediate()
            }
        }
    }

    private fun startImageChooser() {
        Crop.pickImage(context)
    }

    /**
     * Shows a progress dialog with a loading message while the upload runs. onCreate creates it
     * and onDestroy dismisses it, and progress updates are ignored.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {

        private var dialog: ProgressDialog? = null

        override fun onCreate(max: Int) {
            dialog = ProgressDialog(context)
            dialog?.setMessage(Beauty.getStr(R.string.avatar_loading))
            dialog?.show()
        }

        override fun onProgress(current: Int, max: Int) = Unit

        override fun onDestroy() {
            dialog?.dismiss()
        }
    }

    companion object {
        /**
         * Request code that tags the photo result sent to EditDiscountFragment or
         * EditBonusProgramFragment.
         */
        val PHOTO = 111
    }
}
