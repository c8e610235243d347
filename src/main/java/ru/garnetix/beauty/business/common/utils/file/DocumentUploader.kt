/*
 * Uploads content Uris one by one to the file server's upload endpoint through
 * viewModel.safeApiCall, each as a multipart part named file. Successes and failures both advance
 * loadedCount. When loadedCount equals uris.size, the progress wrapper is closed and the listener
 * gets the ServerFiles gathered so far. Call setLoadingWrapper before upload so onCreate receives
 * the total. loadedCount and uploadedImages are never reset.
 */
package ru.garnetix.beauty.business.common.utils.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.FileUtils

class DocumentUploader {

    /**
     * Stays null until the first success. Items are added in the order onSuccess runs, which is
     * not necessarily the order of uris.
     */
    private var uploadedImages: ArrayList<ServerFile>? = null
    /**
     * Counts finished uploads, both successful and failed.
     */
    private var loadedCount = 0
    private var uris: ArrayList<Uri> = ArrayList()
    private var loadingWrapper: FileProgressCallback? = null
    private var loadingListener: FileUploadingCallback? = null
    private var viewModel: BaseViewModel<out BaseView>

    constructor(
        files: List<Uri>,
        loadingListener: FileUploadingCallback? = null,
        viewModel: BaseViewModel<out BaseView>
    ) {
        this.viewModel = viewModel
        // files must be an ArrayList at runtime or this cast throws. The caller's list is kept
        // rather than copied, so changing it later changes the total used for completion.
        this.uris = files as ArrayList<Uri>
        this.loadingListener = loadingListener
    }

    constructor(
        filePath: Uri,
        loadingListener: FileUploadingCallback? = null,
        viewModel: BaseViewModel<out BaseView>
    ) {
        this.viewModel = viewModel
        this.uris = arrayListOf(filePath)
        this.loadingListener = loadingListener
    }

    fun setLoadingWrapper(wrapper: FileProgressCallback?) {
        this.loadingWrapper = wrapper
        this.loadingWrapper?.onCreate(uris.size)
    }

    fun upload() {
        val url = Repository.getInstance().fileServer.plus("upload")
        // With nothing to upload, the wrapper is closed and a toast shown; the listener is never
        // called.
        if (uris.isEmpty()) {
            loadingWrapper?.let {
                loadingWrapper?.onDestroy()
            }
            App.showToast(R.string.error_chat_attach_file)
            return
        }
        // Each Uri's bytes are read fully into memory on the calling thread before its call is
        // handed to safeApiCall.
        uris.forEach { uri ->
            uploadFile(url, createFileEntity(uri))
        }
    }

    private fun uploadFile(url: String, file: MultipartBody.Part) {
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiLoadFile(url, file)
            },
            onSuccess = {
                if (uploadedImages == null) uploadedImages = arrayListOf()
                uploadedImages?.add(it.data)
                val count = ++loadedCount
                loadingWrapper?.let {
                    loadingWrapper?.onProgress(count, uris.size)
                }
                if (uris.size == loadedCount) {
                    loadingWrapper?.let {
                        loadingWrapper?.onDestroy()
                    }
                    loadingListener?.onFilesLoaded(uploadedImages ?: arrayListOf())
                }
            },
            onError = {
                onError()
                viewModel.onError(it)
            }
        )
    }

    private fun createFileEntity(partFile: Uri): MultipartBody.Part {
        // A null path becomes the literal name "null" through the string template. Only the name
        // is used, as the part's filename.
        val clientFile = File("${FileUtils.getPath(App.appContext, partFile)}")
        val extension = clientFile.name

        val contentResolver: ContentResolver? = App.appContext.contentResolver
        // A null resolver or stream makes getBytes return an empty array, so the part is sent
        // empty rather than failing. use closes the stream either way.
        val inputStream = contentResolver?.openInputStream(partFile)
        val bytes = inputStream.use { getBytes(it) }

        // Builds a one-part form body only to take out that Part, with the bytes labeled
        // text/plain.
        val requestBody =
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    extension,
                    RequestBody.create(
                        "text/plain".toMediaTypeOrNull(),
                        bytes
                    )
                )
                .build()

        return requestBody.parts[0]
    }


    /**
     * Maps the resolver's MIME type to an extension, for example application/pdf to pdf. Returns
     * null when the type is unknown.
     */
    fun Uri.getFileExtension(context: Context): String? {
        val contentResolver = context.contentResolver
        val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(this))

        return extension
    }

    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream?): ByteArray {
        val bos = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        while (true) {
            len = inputStream?.read(buffer) ?: break
            if (len == -1) break
            bos.write(buffer, 0, len)
        }
        return bos.toByteArray()
    }

    /**
     * A failure counts as finished so completion still fires. For example, with 3 uris and one
     * failure, loadedCount reaches 3 and the listener gets 2 files.
     */
    fun onError() {
        val count = ++loadedCount
        loadingWrapper?.let {
            loadingWrapper?.onProgress(count, uris.size)
        }
        if (uris.size == loadedCount) {
            loadingWrapper?.let {
                loadingWrapper?.onDestroy()
            }
            loadingListener?.onFilesLoaded(uploadedImages ?: arrayListOf())
        }
    }

    companion object {
        /**
         * Keeps PDF, XLS and XLSX Uris by resolver MIME type, preserving their order. A null
         * context keeps none.
         */
        fun urisToDocUris(uris: List<Uri>, context: Context?): List<Uri> {
            val docs = mutableListOf<Uri>()
            uris.forEach {
                val type = context?.contentResolver?.getType(it)
                if (type == "application/pdf" || type == "application/vnd.ms-excel" || type == "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") {
                    docs.add(it)
                }
            }
            return docs
        }
    }
}
