/*
 * Hosts ProfileSettingsFragment with no arguments, calling setFragment only on a fresh creation
 * and never when restoring from saved state.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.login.ProfileSettingsFragment;

public class UserWrapper extends WrapperFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null)
			setFragment(new ProfileSettingsFragment(), null, false);
	}
}
