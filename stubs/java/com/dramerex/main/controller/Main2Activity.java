// Compile stand-in for the first commit's com.dramerex.main.controller.Main2Activity
// (src/main/java/com/dramerex/main/controller/Main2Activity.java) while that file is out of the
// build (compile-excludes.txt: it needs MainIndexFragment and MineFragment, which need every home
// sub-tab). It holds only what the compiled screens read from it (the home feed, its delegates
// and MainPopupController, LoginActivity), so that they compile; nothing starts it (no route).
// Delete this file when the real Main2Activity joins the build (the main-screen issue); the real
// one then needs the fields defaultTab and tabIndex, which its readers use and it lacks.
package com.dramerex.main.controller;

import androidx.appcompat.app.AppCompatActivity;

import com.dramerex.data.main.response.HomeBanneBean;

public class Main2Activity extends AppCompatActivity {

    public static String IS_FIRST_ENTER = "isFirstEnter";

    public boolean isHomeTab = true;

    public boolean isGrayShow;

    public int defaultTab;

    public int tabIndex;

    public HomeBanneBean getBanner() {
        return null;
    }

    public boolean isHomeListAtTop() {
        return false;
    }
}
