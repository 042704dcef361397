/*
 * Robolectric tests for MtBarView that feed it RxBus events and seek bar moves and then check what
 * lands in sdk.state, in MtSharedPreferences and on the number label. setUp resets static
 * MtSharedPrefKey fields, which outlive a single test, and builds a fresh activity, preferences,
 * SDK and bar for each test. tearDown takes the bar off the process-wide bus so earlier bars
 * ignore later posts. post drains the main looper so subscriber work is done before any assertion,
 * while seek bar changes are asserted at once.
 */
package com.zenrovo.mt.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zenrovo.mt.R;
import com.zenrovo.mt.model.MtEffectFilterEnum;
import com.zenrovo.mt.model.MtSharedPrefKey;
import com.zenrovo.mt.utils.MtSharedPreferences;
import com.zenrovo.sdk.MtSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtBarViewTest {
    private Activity activity;
    private MtSDK sdk;
    private MtBarView bar;
    private SeekBar seekBar;
    private TextView numberTV;
    private MtSharedPreferences prefs;

    @Before
    public void setUp() {
        // These statics persist across tests in the JVM, so each test starts from the standard
        // preset with no filter.
        MtSharedPrefKey.currentQuickBeautyAction = "ACTION_STANDARD";
        MtSharedPrefKey.filterName = "";
        MtSharedPrefKey.effectFilterEnum = MtEffectFilterEnum.NO_FILTER;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = MtSharedPreferences.getInstance();
        // The singleton is re-initialised on each test's new activity.
        prefs.init(activity);
        sdk = new MtSDK();
        bar = new MtBarView(activity).init(sdk);
        seekBar = bar.findViewById(R.id.seekBar);
        numberTV = bar.findViewById(R.id.numberTV);
    }

    @After
    public void tearDown() {
        // RxBus.get() is shared, so a bar left registered would still react to the next test's
        // posts.
        RxBus.get().unregister(bar);
    }

    private void post(String tag, Object event) {
        // A null tag sends an untagged post; otherwise the event goes only to subscribers of that
        // tag.
        if (tag == null) RxBus.get().post(event); else RxBus.get().post(tag, event);
        // Idles so main-looper work triggered by subscribers has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragAppliesSkinAndFaceShapeValues() {
        post(null, "ACTION_SKIN_BLEMISH_REMOVAL");
        // No idle follows, so the seek bar listener's effects must be synchronous.
        seekBar.setProgress(40);
        assertEquals(40, sdk.state.get("Blurriness"));
        assertEquals(40, prefs.getBlurrinessValue());
        assertEquals("40%", numberTV.getText().toString());

        post(null, "ACTION_CHIN_SLIMMING");
        seekBar.setProgress(70);
        assertEquals(70, sdk.state.get("CheekThinning"));

        // Centred on 50, and the nose size inverted.
        post(null, "ACTION_EYE_SPACING");
        // Position 80 minus centre 50 gives 30.
        seekBar.setProgress(80);
        assertEquals(30, sdk.state.get("EyeSpacingTrimming"));
        assertEquals(30, prefs.getEyeSpacingTrimmingValue());
        assertEquals("30%", numberTV.getText().toString());
        post(null, "ACTION_NOSE_MINIFYING");
        // Same position, negated: -(80 - 50) = -30.
        seekBar.setProgress(80);
        assertEquals(-30, sdk.state.get("NoseThinning"));
        assertEquals(-30, prefs.getNoseThinningValue());

        // Coming back to an action restores its bar position.
        post(null, "ACTION_EYE_SPACING");
        post(null, "ACTION_NOSE_MINIFYING");
        // The stored -30 maps back to position 80.
        assertEquals(80, seekBar.getProgress());
    }

    @Test
    public void filtersSaveTheirValueByName() {
        post("ACTION_FILTER", "fennen");
        seekBar.setProgress(70);
        assertEquals("fennen", sdk.state.get("BeautyFilterName"));
        assertEquals(70, sdk.state.get("BeautyFilter"));
        assertEquals(70, prefs.getBeautyFilterValue("fennen"));
        // Values are kept per filter name, so an untouched name reads 0.
        assertEquals(0, prefs.getBeautyFilterValue("yuanqi"));

        post("ACTION_MIRACLE_FILTER", MtEffectFilterEnum.SHAKE);
        seekBar.setProgress(40);
        assertEquals("shake", sdk.state.get("EffectFilterName"));
        assertEquals(40, sdk.state.get("EffectFilter"));
        // The SDK gets the name "shake" while the preference is keyed by the localised
        // R.string.mt_effect_shake.
        assertEquals(40, prefs.getEffectFilterValue(activity.getString(R.string.mt_effect_shake)));
        assertEquals(MtEffectFilterEnum.SHAKE, MtSharedPrefKey.effectFilterEnum);
    }

    @Test
    public void emptyFilterAndNoFilterHideTheBar() {
        post("ACTION_FILTER", "fennen");
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        post("ACTION_FILTER", "");
        // INVISIBLE, not GONE, so the bar keeps its place in the layout.
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
        assertEquals("", sdk.state.get("BeautyFilterName"));
        assertEquals(0, sdk.state.get("BeautyFilter"));

        post("ACTION_MIRACLE_FILTER", MtEffectFilterEnum.GLITCH);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        post("ACTION_MIRACLE_FILTER", MtEffectFilterEnum.NO_FILTER);
        assertEquals(View.INVISIBLE, numberTV.getVisibility());
        assertEquals("", sdk.state.get("EffectFilterName"));
        assertEquals(0, sdk.state.get("EffectFilter"));
    }

    @Test
    public void quickBeautyPresetScalesItsValues() {
        post(null, "ACTION_GODDESS");
        // One bar position drives the whole preset: at 50 it yields the values below, with the
        // fennen filter at 40.
        seekBar.setProgress(50);
        assertEquals(50, prefs.getGoddessValue());
        assertEquals(35, sdk.state.get("Whiteness"));
        assertEquals(45, sdk.state.get("CheekNarrowing"));
        assertEquals(-2, sdk.state.get("MouthTrimming"));
        assertEquals("fennen", sdk.state.get("BeautyFilterName"));
        assertEquals(40, sdk.state.get("BeautyFilter"));
        // Choosing a preset also updates this static.
        assertEquals("ACTION_GODDESS", MtSharedPrefKey.currentQuickBeautyAction);
    }

    @Test
    public void selectingATabRestoresItsLastAction() {
        post(null, "ACTION_SKIN_TENDERNESS");
        seekBar.setProgress(25);
        post(null, "ACTION_FOREHEAD_TRANSFORMING");
        seekBar.setProgress(60);
        post("ACTION_FILTER", "yuanqi");
        seekBar.setProgress(15);
        post(null, "ACTION_LOLITA");
        seekBar.setProgress(90);

        // Each select call brings back the tab's last action and its bar position, here skin
        // tenderness at 25.
        bar.selectBeauty();
        assertEquals(25, seekBar.getProgress());
        assertEquals(25, sdk.state.get("Rosiness"));
        bar.selectFaceTrim();
        assertEquals(60, seekBar.getProgress());
        // Forehead is centred: position 60 shows 60 - 50 = 10%.
        assertEquals("10%", numberTV.getText().toString());
        bar.selectFilter();
        assertEquals(15, seekBar.getProgress());
        assertEquals("yuanqi", sdk.state.get("BeautyFilterName"));
        bar.selectQuickBeauty();
        assertEquals(90, seekBar.getProgress());
        // With no tab flag cleared in this test, the quick beauty tab leaves the bar enabled.
        assertTrue(seekBar.isEnabled());
    }

    @Test
    public void switchedOffTabDisablesTheBar() {
        // commit writes synchronously, so the next select call already sees the flag; clearing the
        // face shape flag disables only that tab.
        activity.getSharedPreferences(MtSharedPrefKey.PREFS_NAME, 0).edit()
                .putBoolean(MtSharedPrefKey.FACE_SHAPE_ENABLE, false).commit();
        bar.selectFaceTrim();
        assertFalse(seekBar.isEnabled());
        bar.selectBeauty();
        assertTrue(seekBar.isEnabled());
        activity.getSharedPreferences(MtSharedPrefKey.PREFS_NAME, 0).edit()
                .putBoolean(MtSharedPrefKey.FACE_BEAUTY_ENABLE, false).commit();
        bar.selectBeauty();
        assertFalse(seekBar.isEnabled());
    }

    @Test
    public void barToBlackChangesTextAndIcon() {
        ImageView render = bar.findViewById(R.id.renderEnableIV);
        post("TI_BAR_TO_BLACK", true);
        assertEquals(activity.getColor(R.color.mt_text), numberTV.getCurrentTextColor());
        // getCreatedFromResId reports which drawable resource the icon was loaded from.
        assertEquals(R.drawable.icon_render_black, shadowOf(render.getDrawable()).getCreatedFromResId());
        post("TI_BAR_TO_BLACK", false);
        // 0xFFFFFFFF is opaque white.
        assertEquals(0xFFFFFFFF, numberTV.getCurrentTextColor());
        assertEquals(R.drawable.icon_render, shadowOf(render.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void holdingRenderButtonPausesRendering() {
        ImageView render = bar.findViewById(R.id.renderEnableIV);
        // obtain takes downTime, eventTime, action, x, y and metaState; rendering stays off from
        // press to release.
        render.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(false, sdk.state.get("RenderEnable"));
        // Release 10 ms later turns rendering back on.
        render.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(true, sdk.state.get("RenderEnable"));
    }

    @Test
    public void reattachedBarStillTakesBusEvents() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Attach, detach and attach again, then check that the bus subscription survived the
        // cycle.
        root.addView(bar);
        root.removeView(bar);
        root.addView(bar);
        post(null, "ACTION_SKIN_BRIGHTNESS");
        seekBar.setProgress(30);
        assertEquals(30, sdk.state.get("Brightness"));
        // No assertion follows: the test only needs a further detach and attach to complete
        // without throwing.
        root.removeView(bar);
        root.addView(bar);
    }
}
