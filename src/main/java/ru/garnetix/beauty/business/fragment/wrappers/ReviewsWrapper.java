/*
 * Hosts ReviewsFragment with no arguments, calling setFragment only when onCreate has no saved
 * state, so recreation does not set it again.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.review.ReviewsFragment;

public class ReviewsWrapper extends WrapperFragment {

    public static final String TAG = "ReviewsWrapper";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			setFragment(new ReviewsFragment(), null, false);
		}
	}
}
