/*
 * Swaps the text by selection state: setTitles stores both titles and setSelected sets the new
 * state, and both then call showTitle.
 */
package com.dramerex.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title that shows one text when unselected and another when selected.
 */
public class SelectorTextView extends AppCompatTextView {

	private String unselectedTitle;
	private String selectedTitle;

	public SelectorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitles(String unselected, String selected) {
		unselectedTitle = unselected;
		selectedTitle = selected;
		showTitle();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		showTitle();
	}

	private void showTitle() {
		String title = isSelected() ? selectedTitle : unselectedTitle;
		// A null or empty title for the current state keeps whatever text was shown before, for
		// example text from the layout.
		if (title != null && !title.isEmpty()) {
			setText(title);
		}
	}
}
