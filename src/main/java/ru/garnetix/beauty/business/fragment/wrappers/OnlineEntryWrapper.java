/*
 * Loads the online-entry status of the checked project, then shows one of two screens for it. On a
 * fresh creation a MultiPartQuery for the checked project's ID is sent; the listener parses the
 * "data" string into an OnlineEntryModel and shows TitleOnlineEntryFragment when the model is new,
 * else OnlineEntryFragment, passing the model under "online_record". The executed flag survives
 * recreation through the saved state.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.online.OnlineEntryFragment;
import ru.garnetix.beauty.business.fragment.online.TitleOnlineEntryFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.OnlineEntryModel;

public class OnlineEntryWrapper extends WrapperFragment {

	/**
	 * Request code that onActivityResult forwards to OnlineEntryFragment; other codes are ignored.
	 */
	public static final int ONLINE_UPDATE = 2134;

	public static final String TAG = "OnlineEntryWrapper";

	public static final String ACTIVE = "active";
	public static final String REJECT = "reject";
	public static final String VERIFICATION = "verification";
	public static final String MODERATION = "moderation";
	
	public static final String CONCEAL = "conceal";
	public static final String DISABLED = "disabled";
	public static final String NEW = "new";
	public static final String LINK = "link";
	
	public static final String POSTPONED = "postponed";
	/**
	 * Set to true just before the query is sent, and saved and restored under the key "executed".
	 */
	private boolean executed = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When recreating from saved state the query is not sent again; only the flag is read
		// back.
		if (savedInstanceState == null) {
			if (!executed)
				getOnlineEntryStatus();
		}
		else
			restore(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("executed", executed);
	}


	public void restore(Bundle savedInstanceState) {
		executed = savedInstanceState.getBoolean("executed");
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ONLINE_UPDATE) {
			sendResultToTarget(OnlineEntryFragment.class, requestCode, resultCode, data);
		}
	}

	private void getOnlineEntryStatus() {
		// Set before the request is sent, so the flag is already true while the answer is pending.
		executed = true;
		MultiPartQuery query = new MultiPartQuery(
				Queries.getOnlineEntryStatus(ProjectsDao.getInstance().getCheckedProject().getID()),
				createOnlineListener(),
				getParentFragment().getView());
		query.execute();
	}

	private HttpResponseListener createOnlineListener() {
		return new HttpResponseListener() {
			@Override
			public void onAnswerReceived(JSONObject answer) throws JSONException {

				// The answer can arrive after the fragment is no longer added; it is then ignored,
				// and neither setFragment nor the splash removal runs.
				if (!isAdded()) return;

				Bundle bundle = new Bundle();

				// getString throws JSONException when the answer has no "data" key.
				JSON data = new JSON(answer.getString("data"));
				OnlineEntryModel model = new OnlineEntryModel(data);
				bundle.putParcelable("online_record", model);

				setFragment(
						model.isNew() ? new TitleOnlineEntryFragment() : new OnlineEntryFragment(),
						bundle,
						false
				);

				if (getContext() != null) {
					getContext().removeSplash();
				}
			}

			@Override
			public void onError(String message, int type) {
				Beauty.showToast(message);
			}
		};
	}
}
