/*
 * One button sets the application-wide isGuideLogin flag before it opens the login route, so the
 * flag is already in place when login starts. The guide then finishes, which keeps it out of the
 * back stack.
 */
package com.dramerex.account.controller

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.DramerexApplication
import com.example.cifnews.R

/**
 * The first-start guide: entering goes to the login, marked as the guide's login.
 */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        findViewById<Button>(R.id.btn_guide_enter).setOnClickListener {
            DramerexApplication.getInstance().isGuideLogin = true
            ARouter.getInstance().build("/user/login").navigation(this)
            finish()
        }
    }
}
