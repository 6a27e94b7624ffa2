package com.dramerex.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Gray mode: draws a view and its children without colour.
 */
object GrayManager {

    fun setColorThemeMode(view: View) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
