/* Stand-in for React Native, whose native bridge and JS engine cannot run on the JVM: only the members that this app and its host call. */
package com.facebook.react;

import android.app.Activity;

/** The activity that hosts the React Native root view. */
public class ReactActivity extends Activity {
}
