package ru.garnetix.beauty.business.firebase;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.appservices.SendDeviceTokenService;

/**
 * Retrieves the FCM device token, stores it and sends it to the server
 * when the user is authenticated.
 */
public class MigrateToFcmService extends IntentService {

	/**
	 * Tag for log output; nothing shown here logs with it.
	 */
	private static final String TAG = "MigrateToFcmService";

	public MigrateToFcmService() {
		super("MigrateToFcmService");
	}

	/**
	 * Contact the Firebase Instance ID server to retrieve a new token.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// The token arrives asynchronously, after onHandleIntent has returned. On failure nothing
		// is stored and the user is not marked registered.
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
			@Override
			public void onSuccess(InstanceIdResult instanceIdResult) {
				String deviceToken = instanceIdResult.getToken();
				Preferences.getInstance().setDeviceToken(deviceToken);
				Preferences.getInstance().incrementTokenUpdateCount();
				// The token is saved before the send starts. Registration is marked even when the
				// user is not authenticated.
				if (Preferences.getInstance().isUserAuthenticated()) {
					SendDeviceTokenService.start();
				}
				Preferences.getInstance().setRegistered();
			}
		});
	}
}
