/*
 * Builds one MtBarView on a blank activity and plays the beauty panel's part: selecting beauty,
 * dragging the seek bar, posting RxBus actions that change what the bar edits, and pressing the
 * render button. After every step it prints the bar's number, progress, visibility and enablement
 * next to sdk.state, so each change can be matched to what reached the SDK.
 */
package com.zenrovo.mt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.model.MtEffectFilterEnum;
import com.zenrovo.mt.utils.MtSharedPreferences;
import com.zenrovo.mt.views.MtBarView;
import com.zenrovo.sdk.MtSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The beauty bar's example: does what the beauty panel would and prints what MtSDK holds. */
@RunWith(RobolectricTestRunner.class)
public class MtBarExample {
    private MtSDK sdk;
    private MtBarView bar;

    private void show(String step) {
        // RxBus deliveries and view updates posted to the main looper run before the widgets are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = bar.findViewById(R.id.numberTV);
        SeekBar seekBar = bar.findViewById(R.id.seekBar);
        System.out.println(step + "\n    bar: number=" + number.getText() + " progress=" + seekBar.getProgress()
                + " visible=" + seekBar.isShown() + " enabled=" + seekBar.isEnabled() + "\n    MtSDK: " + sdk.state);
    }

    private void bus(String tag, Object event) {
        // A null tag posts the event untagged; otherwise only subscribers of that tag get it.
        // Idling right after lets the bar react before the next setProgress.
        if (tag == null) RxBus.get().post(event); else RxBus.get().post(tag, event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Comes before init(sdk) below, so the bar finds the preferences ready.
        MtSharedPreferences.getInstance().init(activity);
        sdk = new MtSDK();
        bar = new MtBarView(activity).init(sdk);
        activity.setContentView(bar);
        SeekBar seekBar = bar.findViewById(R.id.seekBar);

        bar.selectBeauty();
        show("selectBeauty");
        seekBar.setProgress(60);
        show("drag to 60 (skin whitening)");
        bus(null, "ACTION_NOSE_MINIFYING");
        show("RxBus: ACTION_NOSE_MINIFYING");
        seekBar.setProgress(30);
        show("drag to 30 (nose size, inverted around 50)");
        bus("ACTION_FILTER", "fennen");
        seekBar.setProgress(70);
        show("RxBus ACTION_FILTER fennen, drag to 70");
        bus("ACTION_FILTER", "");
        show("RxBus ACTION_FILTER \"\" (no filter)");
        bus("ACTION_MIRACLE_FILTER", MtEffectFilterEnum.SHAKE);
        seekBar.setProgress(40);
        show("RxBus ACTION_MIRACLE_FILTER SHAKE, drag to 40");
        bus(null, "ACTION_GODDESS");
        seekBar.setProgress(50);
        show("RxBus ACTION_GODDESS, drag to 50 (quick-beauty preset)");
        bus("TI_BAR_TO_BLACK", true);
        show("RxBus TI_BAR_TO_BLACK true: text colour "
                + Integer.toHexString(((TextView) bar.findViewById(R.id.numberTV)).getCurrentTextColor()));
        // Down at 0 ms and up at 9 ms go straight to the button, so the press and the release
        // print as separate steps.
        bar.findViewById(R.id.renderEnableIV).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        show("render button pressed");
        bar.findViewById(R.id.renderEnableIV).dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 0, 0, 0));
        show("render button released");
    }
}
