package com.dramerex.common.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the phone field's clear icon only while the field has the focus and holds text.
 */
public class PhoneFocusChangeListener implements View.OnFocusChangeListener {

	private final EditText editText;
	private final ImageView deleteIcon;

	public PhoneFocusChangeListener(EditText editText, ImageView deleteIcon) {
		this.editText = editText;
		this.deleteIcon = deleteIcon;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		deleteIcon.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
