package com.dramerex.lib_coremodel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dramerex.lib_coremodel.R

/** Shows one image (e.g. a group's QR code) over the screen, with a close button below it. */
open class ImagePopupDialog(context: Context, private val url: String?) : Dialog(context) {

    /** A line under the image; null shows none. */
    protected open val hint: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        Glide.with(context).load(url).into(findViewById<ImageView>(R.id.img_content)!!)
        if (hint != null) {
            val hintView = findViewById<TextView>(R.id.tv_hint)!!
            hintView.text = hint
            hintView.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.tv_close)!!.setOnClickListener { dismiss() }
    }
}
