/*
 * Keeps the clear icon in step with typing. Only afterTextChanged acts, and it also checks whether
 * the field has the focus, so text set while another view holds the focus leaves the icon hidden.
 */
package com.dramerex.common.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the phone field's clear icon while the focused field holds text, hides it when empty.
 */
public class PhoneTextWatcher implements TextWatcher {

	private final EditText editText;
	private final ImageView deleteIcon;

	public PhoneTextWatcher(EditText editText, ImageView deleteIcon) {
		this.editText = editText;
		this.deleteIcon = deleteIcon;
	}

	/**
	 * Unused TextWatcher callback.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		deleteIcon.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
	}
}
