/*
 * Shows a back-camera preview and scans camera frames for QR and Data Matrix codes, reading the
 * first code's text as JSON into a CertificateScannedData that is returned as the activity result.
 * onCreate either binds the camera use cases at once or asks for the camera permission, and a
 * granted result leads to the same binding. Binding waits for the camera provider, then links a
 * preview to the layout's camera view and an analysis use case that hands each frame to
 * processImageProxy on one background thread. The executor and the scanner are kept in fields so
 * onDestroy can release both.
 */
package ru.garnetix.beauty.business.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors
import ru.garnetix.beauty.business.common.databinding.BarcodeCaptureActivityBinding

class BarcodeCaptureActivity : AppCompatActivity() {

    companion object {
        val TAG: String = BarcodeCaptureActivity::class.java.simpleName
    }

    /**
     * Set in onCreate before any camera work starts, so the provider listener can find the preview
     * view.
     */
    private var binding: BarcodeCaptureActivityBinding? = null

    /**
     * With a single thread, frames are analysed one at a time and off the main thread.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * Holds the scanner from the latest bindCameraUseCases call, so onDestroy can close it.
     */
    private var activeScanner: BarcodeScanner? = null

    override fun onDestroy() {
        // Shutting down the executor stops it from taking new analysis tasks once the activity
        // goes away.
        analysisExecutor.shutdown()
        activeScanner?.close()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BarcodeCaptureActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // The camera is bound only when permission is already held; otherwise binding waits for
        // onRequestPermissionsResult.
        if (hasCameraPermission()) {
            bindCameraUseCases()
        } else {
            requestPermission()
        }
    }

    private fun hasCameraPermission() = ActivityCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A different request code, a denial, or an empty result shows a toast and leaves the
        // camera unbound; firstOrNull covers the empty result, which happens when the request is
        // cancelled.
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE || grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(
                this,
                "Camera permission required",
                Toast.LENGTH_LONG
            ).show()
        } else {
            bindCameraUseCases()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    private fun bindCameraUseCases() {
        val context = this
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // The listener runs once the provider future completes, and it runs on the main executor.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

            /*** PREVIEW FRAMES ***/
            val preview = Preview.Builder().build()
            val previewView = binding?.cameraView

            preview.setSurfaceProvider(previewView?.surfaceProvider)

            /*** STATIC FRAMES ***/

            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_DATA_MATRIX,
                )
                .build()
            // The scanner only looks for QR codes and Data Matrix codes, so other formats in the
            // frame are ignored.
            val barcodeScanner = BarcodeScanning.getClient(options)
            activeScanner = barcodeScanner

            val imageAnalysis = ImageAnalysis.Builder()
                .build()

            // Every frame from the analysis use case reaches processImageProxy on
            // analysisExecutor, together with the scanner created just above.
            imageAnalysis.setAnalyzer(
                analysisExecutor, {
                    processImageProxy(barcodeScanner, it)
                }
            )
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Binding to this activity's lifecycle starts and stops the preview and the
                // analysis together with the activity.
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
            } catch (illegalStateException: IllegalStateException) {
                // If the use case has already been bound to another lifecycle
                // or if this method is called from a non-main thread.
                Log.e(TAG, illegalStateException.message ?: "")
            } catch (illegalArgumentException: IllegalArgumentException) {
                // If the provided camera selector is unable to resolve a camera
                // to be used for the given use cases.
                Log.e(TAG, illegalArgumentException.message ?: "")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun processImageProxy(
        barcodeScanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {
        // A frame with no underlying media image is not sent to the scanner.
        imageProxy.image?.let {
            // Passing the frame's rotation lets the scanner read codes from a camera image that is
            // not upright.
            val inputImage = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodeList ->
                    val barcode = barcodeList.getOrNull(0)
                    // Only the first barcode found in a frame is used, and the data stays null
                    // unless its text parses.
                    var certificateScannedData: CertificateScannedData? = null

                    // `rawValue` is the decoded value of the barcode
                    barcode?.rawValue?.let { value ->
                        if (value.isNotEmpty()) {
                            try {
                                certificateScannedData = Gson().fromJson(
                                    value,
                                    CertificateScannedData::class.java
                                )
                                // The scanner is closed once a value parses; otherwise scanning
                                // continues with later frames.
                                barcodeScanner.close()
                            } catch (e: JsonSyntaxException) {
                                // Text that is not valid JSON is only logged, so this frame gives
                                // no result and later frames are still scanned.
                                Log.w(TAG, e.message ?: "")
                            }
                        }
                    }
                    // On a successful parse, the data is put in the result intent under
                    // "certificate" with result code 192, and the activity finishes.
                    certificateScannedData?.let {
                        Intent().putExtra("certificate", it).also { intentWithExtra ->
                            setResult(192, intentWithExtra)
                            finish()
                        }
                    }
                }
                .addOnFailureListener {
                    // A scan failure is only logged, and later frames are still analysed.
                    Log.e(TAG, it.message ?: "")
                }.addOnCompleteListener {
                    // When the image is from CameraX analysis use case, must
                    // call image.close() on received images when finished
                    // using them. Otherwise, new images may not be received
                    // or the camera may stall.
                    imageProxy.image?.close()
                    // This runs after success or failure alike, so every processed frame is
                    // closed.
                    imageProxy.close()
                }
        }
    }
}
