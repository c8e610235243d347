/*
 * Shows a back-camera preview and runs each analysis frame through an ML Kit scanner limited to QR
 * and Data Matrix codes. The first code whose text parses as certificate JSON is returned to the
 * calling activity. onCreate binds the camera at once if permission is already held; otherwise
 * onRequestPermissionsResult binds it after the grant. Frames reach processImageProxy on one
 * background thread, and each frame's proxy is closed when its scan task completes. The scanner
 * built during binding is kept in activeScanner so onDestroy can close it along with the executor.
 */
package ru.garnetix.beauty.business.feature_barcode_capture

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import ru.garnetix.beauty.business.feature_barcode_capture.databinding.BarcodeCaptureActivityBinding
import java.util.concurrent.Executors

class BarcodeCaptureActivity : AppCompatActivity() {

    /**
     * Null until onCreate inflates the layout; bindCameraUseCases reads its cameraView for the
     * preview surface.
     */
    private var binding: BarcodeCaptureActivityBinding? = null
    /**
     * Set inside the camera-provider listener, so it stays null if the activity is destroyed
     * before binding, and the ?. in onDestroy then skips close.
     */
    private var activeScanner: BarcodeScanner? = null
    /**
     * One thread, so analyzer calls never overlap; shutdown in onDestroy stops it from taking new
     * frames.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    companion object {
        val TAG: String = BarcodeCaptureActivity::class.java.simpleName
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = BarcodeCaptureActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (hasCameraPermission()) {
            bindCameraUseCases()
        } else {
            requestPermission()
        }
    }

    override fun onDestroy() {
        analysisExecutor.shutdown()
        activeScanner?.close()
        super.onDestroy()
    }

    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only one permission is requested, so only the first result is checked; an empty array,
        // as when the request is interrupted, counts as a denial.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            bindCameraUseCases()
        } else {
            // On denial the activity stays open with no preview and does not ask again.
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCameraUseCases() {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, which is where bindToLifecycle must be called.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val previewUseCase = Preview.Builder().build()
            previewUseCase.setSurfaceProvider(binding?.cameraView?.surfaceProvider)

            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_DATA_MATRIX)
                .build()
            val scanner = BarcodeScanning.getClient(options)
            activeScanner = scanner

            // With the builder defaults, CameraX keeps only the newest frame and delivers the next
            // one only after the current ImageProxy is closed.
            val imageAnalysis = ImageAnalysis.Builder().build()
            imageAnalysis.setAnalyzer(analysisExecutor) { imageProxy ->
                processImageProxy(scanner, imageProxy)
            }

            val cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Binding to this activity's lifecycle starts and stops the camera with it; a
                // failure here is only logged, leaving a blank preview.
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    previewUseCase,
                    imageAnalysis
                )
            } catch (illegalStateException: IllegalStateException) {
                Log.e(TAG, illegalStateException.message ?: "")
            } catch (illegalArgumentException: IllegalArgumentException) {
                Log.e(TAG, illegalArgumentException.message ?: "")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    @Suppress("DEPRECATION")
    @SuppressLint("UnsafeOptInUsageError")
    private fun processImageProxy(
        barcodeScanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(
                image,
                imageProxy.imageInfo.rotationDegrees
            )

            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes: List<Barcode> ->
                    var result: CertificateScannedData? = null
                    // Only the first detected code is read; a null or empty raw value yields no
                    // result and the frame is dropped.
                    barcodes.getOrNull(0)?.let { barcode: Barcode ->
                        barcode.rawValue?.takeIf { it.isNotEmpty() }?.let { rawValue: String ->
                            try {
                                // Gson keeps the constructor defaults for missing keys, so
                                // {"number":"123"} gives number "123" and pin "". Text that is not
                                // JSON throws, is logged, and scanning goes on with the next
                                // frame.
                                result = Gson().fromJson(rawValue.toString(), CertificateScannedData::class.java)
                                barcodeScanner.close()
                            } catch (e: JsonSyntaxException) {
                                Log.e(TAG, e.message ?: "")
                            }
                        }
                    }
                    // A parsed certificate goes back under the extra key certificate with result
                    // code 192, and the activity closes.
                    result?.let {
                        val intent = Intent()
                        intent.putExtra("certificate", it)
                        setResult(192, intent)
                        finish()
                    }
                }
                .addOnFailureListener { error: Exception ->
                    Log.e(TAG, error.message ?: "")
                }
                .addOnCompleteListener {
                    // Runs after success and failure alike; closing the proxy lets ImageAnalysis
                    // deliver the next frame.
                    imageProxy.image?.close()
                    imageProxy.close()
                }
        }
    }
}
