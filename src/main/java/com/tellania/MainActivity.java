/*
 * Hosts the React Native UI and, on each creation, stores itself in appActivity for code that
 * needs its window.
 */
package com.tellania;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    //视频视图用它的窗口保持屏幕常亮
    public static Activity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
    }
}
