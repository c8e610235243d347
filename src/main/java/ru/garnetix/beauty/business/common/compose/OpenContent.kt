/*
 * Shows a system chooser when `open` is true, combining camera capture, gallery pick and document
 * open, and reports the chosen Uri with its display name and MIME type. A `LaunchedEffect` either
 * asks for permissions or goes straight to `launchChooser`. The permission callback then decides
 * which content types to offer. The result launcher resolves the Uri and always calls
 * `onDismissRequest` last. The top-level `currentPhotoUri` is shared state: `launchChooser` sets
 * it when the camera is offered, and the result callback reads and clears it, so only one pending
 * capture exists across all callers.
 */
package ru.garnetix.beauty.business.common.compose

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun OpenContent(
    open: Boolean,
    contentTypes: List<ContentType> = listOf(ContentType.IMAGE(), ContentType.DOCUMENT(), ContentType.CAMERA()),
    onDismissRequest: () -> Unit,
    onResult: (Uri, String, String) -> Unit
) {
    val context = LocalContext.current
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A pick or an opened document returns its Uri in `data`. When the result has no
                // data Uri, as a capture written to `EXTRA_OUTPUT` may, the reserved
                // `currentPhotoUri` is reported instead. The MIME type falls back to octet-stream
                // when the resolver reports none.
                result.data?.data?.let { uri ->
                    context.contentResolver.getType(uri)
                        .let { onResult(uri, context.queryFileName(uri), it ?: "application/octet-stream") }
                } ?: currentPhotoUri?.let { uri ->
                    context.contentResolver.getType(uri)
                        .let { onResult(uri, context.queryFileName(uri), it ?: "application/octet-stream") }
                }
            }
            // A reserved photo row that the camera did not fill is removed.
            currentPhotoUri?.takeIf { result.resultCode != Activity.RESULT_OK || (result.data?.data ?: it) != it }
                ?.let { context.contentResolver.delete(it, null, null) }
            // The delete above keeps the row only on `RESULT_OK` with either no data Uri or that
            // same Uri. For example, a gallery pick returns a different Uri, so the empty photo
            // row is removed. Clearing afterwards stops a later chooser from reporting or deleting
            // a stale row.
            currentPhotoUri = null
            onDismissRequest()

        }

    // `READ_MEDIA_IMAGES` applies from API 33; older versions use `READ_EXTERNAL_STORAGE`.
    val storagePermission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    // If both permissions are granted, every requested type is offered. Otherwise, when `DOCUMENT`
    // is offered, only the document picker is launched, since it needs no permission here. Without
    // `DOCUMENT`, the request is dismissed. For example, with CAMERA, IMAGE and DOCUMENT offered
    // and the camera denied, only documents are shown.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsState ->

            // Camera is only asked for when CAMERA is offered; otherwise it is not needed.
            val cameraGranted = permissionsState[Manifest.permission.CAMERA] ?: contentTypes.none { it is ContentType.CAMERA }
            // A missing key counts as denied.
            val storageGranted = permissionsState[storagePermission] ?: false
            if (cameraGranted && storageGranted) {
                context.launchChooser(launcher, contentTypes = contentTypes)
            } else if (contentTypes.none { it is ContentType.DOCUMENT }) {
                onDismissRequest()
            } else {
                context.launchChooser(
                    launcher,
                    contentTypes = contentTypes.filter { it is ContentType.DOCUMENT }
                )
            }
        }

    // The effect is keyed on `Unit`, so it runs once each time `open` turns true and the effect
    // enters composition. Camera asks for camera and storage, image asks only for storage, and
    // documents launch directly.
    if (open) LaunchedEffect(Unit) {
        if (contentTypes.any { it is ContentType.CAMERA }) {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, storagePermission))
        } else if (contentTypes.any { it is ContentType.IMAGE }) {
            permissionLauncher.launch(arrayOf(storagePermission))
        } else {
            context.launchChooser(
                launcher,
                contentTypes = contentTypes,
            )
        }
    }
}

/**
 * Reads `DISPLAY_NAME` from the first row, and returns "file" when the query yields no cursor or
 * no rows. The `Range` suppression covers `getColumnIndex` possibly returning -1.
 */
@SuppressLint("Range")
private fun Context.queryFileName(uri: Uri): String =
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            .let { nameIndex -> if (cursor.moveToFirst()) cursor.getString(nameIndex) else "file" }
    } ?: "file"


// Target Uri for the photo taken by the camera, read back when the result arrives.
private var currentPhotoUri: Uri? = null

/**
 * Builds intents in the fixed order camera, image, document. At least one of these must be
 * requested, or `intentList.first()` throws.
 */
private fun Context.launchChooser(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    contentTypes: List<ContentType>
) {
    val intentList = mutableListOf<Intent>()
    if (contentTypes.any { it is ContentType.CAMERA }) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, "photo_${System.currentTimeMillis()}")
            // The MIME type comes from the first entry of the IMAGE type's list, so CAMERA
            // requires IMAGE in the same list, or `!!` throws.
            put(MediaStore.Images.Media.MIME_TYPE, contentTypes.firstOrNull { it is ContentType.IMAGE }!!.list.first())
        }

        // The row is reserved before capture so the camera writes into it; the result callback
        // deletes it if unused.
        currentPhotoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        intentList.add(Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
        })
    }
    if (contentTypes.any { it is ContentType.IMAGE }) {
        intentList.add(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    contentTypes.firstOrNull { it is ContentType.IMAGE }!!.list.toTypedArray()
                )
            }
        )
    }
    if (contentTypes.any { it is ContentType.DOCUMENT }) {
        intentList.add(
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/*"
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    contentTypes.firstOrNull { it is ContentType.DOCUMENT }!!.list.toTypedArray()
                )
            }
        )
    }

    // The first intent becomes the chooser's target and the rest become initial intents. For
    // example, [capture, pick, open] wraps capture and adds pick and open.
    launcher.launch(Intent.createChooser(intentList.first(), null).apply {
        putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentList.drop(1).toTypedArray()
        )
    })

}
