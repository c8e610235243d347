package ru.garnetix.beauty.business.common.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.view.RationaleDialog

// Utils for requesting permission at runtime

object PermissionUtils {

	/**
	 * Requests the given permission without updating the repeat-request flag.
	 * If a rationale with an additional explanation should be shown to the user,
	 * displays a dialog that triggers the request.
	 */
	@JvmStatic
	fun requestPermissionIgnoreDontTry(activity: AppCompatActivity, requestId: Int, permission: String, message: String) {
		if (shouldRequestRationale(activity, permission)) {
			RationaleDialog.newInstance(requestId, permission, message)
				.show(activity.supportFragmentManager, "RationaleDialog")

		} else {
			// This version reads dontTryAgain but never changes it.
			if (dontTryAgain) return
			ActivityCompat.requestPermissions(
				activity,
				arrayOf(permission),
				requestId
			)
		}
	}

	/**
	 * Requests the given permission.
	 * If a rationale with an additional explanation should be shown to the user,
	 * displays a dialog that triggers the request.
	 */
	@JvmStatic
	fun requestPermission(
      activity: FragmentActivity,
      requestId: Int,
      permission: String,
      message: String
  ) {
		var requested = false
		if (shouldRequestRationale(activity, permission)) {
			RationaleDialog.newInstance(requestId, permission, message)
				.show(activity.supportFragmentManager, "RationaleDialog")

		} else {
			if (dontTryAgain) return

			ActivityCompat.requestPermissions(
				activity,
				arrayOf(permission),
				requestId
			)
			requested = true
		}
		// A direct request sets the flag. Showing the rationale dialog clears it.
		dontTryAgain = requested
	}

	/**
	 * Requests the given permissions.
	 * If a rationale for the first permission should be shown to the user,
	 * displays a dialog that triggers the request.
	 */
	@JvmStatic
	fun requestPermissions(activity: FragmentActivity, requestId: Int, permissions: Array<String>, message: String) {
		var requested = false
		// Only the first permission decides whether the rationale is shown. An empty array throws.
		if (shouldRequestRationale(activity, permissions[0])) {
			RationaleDialog.newInstance(requestId, permissions[0], message)
				.show(activity.supportFragmentManager, "RationaleDialog")

		} else {
			if (dontTryAgain) return
			ActivityCompat.requestPermissions(
				activity,
				permissions,
				requestId
			)
			requested = true
		}
		dontTryAgain = requested
	}

	// Set after a direct request so it is not repeated until setup() is called
	private var dontTryAgain = false

	/**
	 * Clears the flag that blocks repeated permission requests.
	 */
	@JvmStatic
	fun setup() {
		dontTryAgain = false
	}

	/**
	 * Checks if the permission was granted in a permission request result.
	 */
	@JvmStatic
	fun isPermissionGranted(
      grantPermissions: Array<String>, grantResults: IntArray,
      permission: String
  ): Boolean {
		// grantResults is matched to grantPermissions by index. A permission missing from the
		// result counts as not granted.
		for (i in grantPermissions.indices) {
			if (permission == grantPermissions[i]) {
				return grantResults[i] == PackageManager.PERMISSION_GRANTED
			}
		}
		return false
	}

	/**
	 * Checks if a rationale should be shown before requesting the permission.
	 */
	fun shouldRequestRationale(activity: FragmentActivity?, permission: String?): Boolean {
		// A null activity or permission throws NullPointerException.
		return ActivityCompat.shouldShowRequestPermissionRationale(
			activity!!,
			permission!!
		)
	}

	// Check if permission is granted for the activity
	@JvmStatic
	fun isGranted(activity: AppCompatActivity?, permission: String?): Boolean {
		return ContextCompat.checkSelfPermission(activity!!, permission!!) == PackageManager.PERMISSION_GRANTED
	}

	fun isLocationGranted(): Boolean {
		// Returns false while appContext is null.
		return App.appContext?.let {
			ContextCompat.checkSelfPermission(
				it,
				Manifest.permission.ACCESS_FINE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
		} ?: false
	}

	fun applyMyLocationLayer(map: GoogleMap) {
		// A SecurityException from the map is logged rather than thrown to the caller.
		try {
			// Enable my location on the map if the permission has been granted.
			if (isLocationGranted()) {
				map.isMyLocationEnabled = true
			}

		} catch (e: SecurityException) {
			e.printStackTrace()
		}
	}
}
