package com.dramerex.lib_coremodel.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.dramerex.lib_coremodel.R
import com.dramerex.lib_coremodel.events.IdentityVerifyListener

/**
 * Shows the machine-verification page (url) in a web view. The page reports a passed check by
 * calling `captcha.verify(nvc)`; the verify listener then gets the nvc token on the main thread.
 * The dialog stays open until the caller dismisses it; [showError] shows the caller's error and
 * loads the page again for a new try.
 */
class CaptchaDialog(context: Context, private val url: String) : Dialog(context) {

    private var verifyListener: IdentityVerifyListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null
    private var errorView: TextView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_captcha)
        errorView = findViewById(R.id.tv_error)
        findViewById<View>(R.id.tv_close)!!.setOnClickListener { dismiss() }
        val web = findViewById<WebView>(R.id.captcha_web)!!
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        web.addJavascriptInterface(Bridge(), "captcha")
        web.loadUrl(url)
        webView = web
    }

    fun setOnVerifyListener(listener: IdentityVerifyListener) {
        verifyListener = listener
    }

    fun showError(message: String?) {
        errorView?.text = message ?: "验证失败，请重试"
        errorView?.visibility = View.VISIBLE
        webView?.loadUrl(url)
    }

    override fun dismiss() {
        webView?.stopLoading()
        super.dismiss()
    }

    inner class Bridge {
        @JavascriptInterface
        fun verify(nvc: String?) {
            mainHandler.post {
                errorView?.visibility = View.GONE
                verifyListener?.onVerify(IdentityVerifyListener.VerifyResult(nvc))
            }
        }
    }
}
