/*
 * A depth-first search in child order that returns the first TextView whose whole text equals the
 * given text, or null when none matches.
 */
package com.dramerex.testutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views the way a user sees them: by their text. */
public final class Views {

	private Views() {
	}

	public static TextView withText(View root, String text) {
		// contentEquals compares the full characters of any CharSequence, so a partial match
		// fails.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = withText(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
