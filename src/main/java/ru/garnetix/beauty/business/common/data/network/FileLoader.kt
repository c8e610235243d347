/*
 * Uploads one or more local files to the file server with one request per file, shrinking large
 * images first. upload walks the stored paths, turns each into a multipart part through
 * createFileEntity and passes it to loadFile, which runs the request through the view model's
 * safeApiCall. The success and failure callbacks both increment the shared loadedCount and report
 * progress to the wrapper. Once every path is accounted for, they close the wrapper and hand the
 * collected ServerFile list to the listener. Calling setLoadingWrapper before upload lets the
 * wrapper receive onCreate with the file count ahead of any progress call.
 */
package ru.garnetix.beauty.business.common.data.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.BitmapUtil
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback

class FileLoader {

    /**
     * Paths to upload. Its size is the total that loadedCount is compared against to detect the
     * end of the batch.
     */
    private var filePaths = ArrayList<String>()
    /**
     * Counts finished requests, whether they succeeded or failed, so the batch still ends when
     * some uploads fail.
     */
    private var loadedCount = 0
    /**
     * Files returned by successful uploads, in the order the success callbacks run rather than
     * path order. The list is created on the first success.
     */
    private var uploadedImages: ArrayList<ServerFile>? = null
    private var loadingWrapper: FileProgressCallback? = null
    private var loadingListener: FileUploadingCallback? = null
    private lateinit var viewModel: BaseViewModel<out BaseView>

    constructor(
            files: List<String>,
            loadingListener: FileUploadingCallback? = null,
            viewModel: BaseViewModel<out BaseView>
    ) {
        this.viewModel = viewModel
        // The list is cast, not copied, so the loader keeps the caller's own list.
        this.filePaths = files as ArrayList<String>
        this.loadingListener = loadingListener
    }

    constructor(
            filePath: String,
            loadingListener: FileUploadingCallback? = null,
            viewModel: BaseViewModel<out BaseView>) {
        this.viewModel = viewModel
        this.filePaths = ArrayList<String>()
        filePaths.add(filePath)
        this.loadingListener = loadingListener
    }

    fun setLoadingWrapper(loadingWrapper: FileProgressCallback?) {
        this.loadingWrapper = loadingWrapper
        // The wrapper learns the total up front. Progress later arrives as (done, total).
        loadingWrapper?.onCreate(filePaths.size)
    }

    fun upload() {
        val mainUrl = Repository.getInstance().fileServer

        // With nothing to upload, the wrapper is closed and a toast is shown. The listener is not
        // called.
        if (filePaths.isEmpty()) {
            loadingWrapper?.onDestroy()
            App.showToast(R.string.error_chat_attach_file)
            return
        }

        for (path in filePaths) {
            var file: File? = null
            val sourceBitmap = BitmapFactory.decodeFile(path)
            if (sourceBitmap != null) {
                val sourceWidth = sourceBitmap.width
                val sourceHeight = sourceBitmap.height
                // Target bounding box. Images that fit within 1024x1024 are sent unchanged, and
                // larger ones are scaled to fit it while keeping their aspect ratio.
                var width = 1024
                var height = 1024
                if (sourceWidth <= width && sourceHeight <= height) {
                    //если размер картинки меньше 1024 то конвертировать не нужно

                    file = File(path)
                } else {
                    // Example: 4000x3000 gives a ratio of 1.33, so height becomes 1024 / 1.33 =
                    // 768 and the result is 1024x768. 3000x4000 gives 0.75 and becomes 768x1024. A
                    // square image has ratio 1, takes the else branch and stays 1024x1024.
                    val widthRatio = sourceWidth.toFloat() / sourceHeight
                    if (widthRatio > 1) {
                        height = (width / widthRatio).toInt()
                    } else {
                        width = (height * widthRatio).toInt()
                    }

                    // The string must match the enum constant names PNG and JPEG used by valueOf
                    // below. Any path that does not contain .png anywhere is re-encoded as JPEG.
                    val format = if (path.contains(".png")) "PNG" else "JPEG"

                    // Scaled copies go to the app cache under a random name with the chosen
                    // extension.
                    file = File(App.appContext?.cacheDir, ColorUtils.createRandomID().toString() + "_garnetix." + format.lowercase(
                            Locale.getDefault()
                    ))
                    try {
                        val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true)
                        val resultBitmap = BitmapUtil.getNormalOriented(path, scaledBitmap)

                        // A failure to open the FileOutputStream and a false compress result both
                        // end in the IOException handler, and use closes the stream either way.
                        val stream: OutputStream = BufferedOutputStream(FileOutputStream(file))
                        stream.use {
                            if (resultBitmap?.compress(Bitmap.CompressFormat.valueOf(format), 100, stream) != true)
                                throw IOException("Bitmap compression failed")
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        // On failure, the partial cache file is removed and the original, unscaled
                        // file is uploaded instead.
                        file?.delete()
                        file = File(path)
                    }
                }
            } else {
                // A file that cannot be decoded as a bitmap is uploaded as it is.
                file = File(path)
            }

            val requestFile = createFileEntity(file)

            val url = mainUrl + "upload"
            // upload starts loadFile once per path. Completion is tracked in the callbacks, not in
            // this loop.
            loadFile(url, requestFile)
        }
    }

    /**
     * On success, the returned data is appended to uploadedImages. On failure, onError counts the
     * file as done and the error is also passed to the view model. Both paths update the shared
     * state inside viewModel.runOnUi.
     */
    private fun loadFile(url: String, file: MultipartBody.Part) {
        viewModel.safeApiCall(
                { viewModel.repository.apiLoadFile(url, file) },
                {
                    viewModel.runOnUi {

                        if (uploadedImages == null)//lazy init for uploadedImages
                            uploadedImages = ArrayList()

                        uploadedImages?.add(it.data)


                        loadedCount++
                        loadingWrapper?.onProgress(loadedCount, filePaths.size)
                        // Equality ends the batch, so the listener fires once, when the callback
                        // for the last of filePaths.size files arrives.
                        if (filePaths.size == loadedCount) {
                            loadingWrapper?.onDestroy()
                            loadingListener?.onFilesLoaded(uploadedImages ?: arrayListOf())
                        }
                    }
                },
                {
                    viewModel.runOnUi {
                        onError()
                        viewModel.onError(it)
                    }
                })
    }

    /**
     * Builds a one-part multipart form with the field name file and the file's own name, then
     * returns that part alone for the API call. Every branch in upload assigns a file before
     * calling this.
     */
    private fun createFileEntity(file: File?): MultipartBody.Part {
        val requestBody = file!!.let {
            MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", it.name, RequestBody.create("text/plain".toMediaTypeOrNull(), it))
                    .build()
        }
        return requestBody.parts[0]
    }

    /**
     * Counts a failed upload as finished so the batch can still complete. The listener then
     * receives only the files that succeeded, which may be an empty list.
     */
    fun onError() {
        loadedCount++
        loadingWrapper?.onProgress(loadedCount, filePaths.size)
        if (filePaths.size == loadedCount) {
            loadingWrapper?.onDestroy()
            loadingListener?.onFilesLoaded(uploadedImages ?: arrayListOf())
        }
    }

    companion object {
         /**
          * Keeps only URIs whose content resolver MIME type is image/png, image/jpg or image/jpeg,
          * and converts them to file paths with FileUtils.getPath. With a null context no type can
          * be read, so the result is empty.
          */
         fun urisToPathsMedia(uris: List<Uri>, context: Context?): List<String> {
            // проверка на то что выбранный файл png или jpg и если это так то добавляем его в результат
            val resultMedia = arrayListOf<String>()
            val rightUris = arrayListOf<Uri>()
            for (uri in uris) {
                val fileType = context?.contentResolver?.getType(uri)
                if (fileType == "image/png" || fileType == "image/jpg" || fileType == "image/jpeg") rightUris.add(uri)
            }
            for (rightUri in rightUris) resultMedia.add(context?.let { FileUtils.getPath(it, rightUri) }.toString())
            return resultMedia
        }
    }
}
