/*
 * Wraps DrawerBannerFragment and passes its own arguments on. Unlike the other wrappers, it sets
 * the child on every onCreate, recreation included.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.fragment.DrawerBannerFragment;
import ru.garnetix.beauty.business.fragment.WrapperFragment;

public class DrawerBannerWrapper extends WrapperFragment {
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragment(new DrawerBannerFragment(), getArguments(), false);
	}
}
