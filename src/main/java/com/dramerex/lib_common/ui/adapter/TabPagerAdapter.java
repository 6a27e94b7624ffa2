/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, one page per
 * fragment. Each page's title is read by index from a parallel list.
 */
package com.dramerex.lib_common.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Pages of fragments with a title each, for a ViewPager under a tab bar.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	private final List<String> titles;

	/**
	 * Both lists are kept as passed, not copied, and the page count always follows
	 * fragments.size().
	 */
	public TabPagerAdapter(Context context, List<Fragment> fragments, List<String> titles, FragmentManager manager) {
		super(manager);
		this.fragments = fragments;
		this.titles = titles;
	}

	/**
	 * Arrays.asList gives a fixed-size view backed by the array.
	 */
	public TabPagerAdapter(Context context, List<Fragment> fragments, String[] titles, FragmentManager manager) {
		this(context, fragments, Arrays.asList(titles), manager);
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title list shorter than the fragment list gives null for the extra pages. For example,
		// with 3 fragments and 2 titles, page 2 has no title.
		return position < titles.size() ? titles.get(position) : null;
	}
}
