package com.diytype;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a PDF file a web page handed over: its name and size (extras pdfName, pdfUrl, pdfsize, intSize).
 */
public class PdfPreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = Math.round(15 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView name = new TextView(this);
		name.setText(getIntent().getStringExtra("pdfName"));
		name.setTextSize(17);
		layout.addView(name);
		TextView size = new TextView(this);
		size.setText(getIntent().getStringExtra("pdfsize"));
		layout.addView(size);
		setContentView(layout);
	}
}
