package com.dramerex.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for shares.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * A share thumbnail of the bitmap: scaled down by the largest power of two that keeps it at
	 * least reqWidth x reqHeight; the bitmap itself when it is already that small; null for null.
	 */
	public static Bitmap decodeSampledShareBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
		if (bitmap == null) {
			return null;
		}
		int sampleSize = 1;
		while (bitmap.getWidth() / (sampleSize * 2) >= reqWidth && bitmap.getHeight() / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		if (sampleSize == 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize, true);
	}
}
