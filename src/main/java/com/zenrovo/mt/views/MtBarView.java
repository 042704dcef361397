/*
 * Drives one seek bar that adjusts whichever skin, face-shape, filter or quick-preset item is
 * current, and sends each change to MtSDK and to MtSharedPreferences. Selections arrive as RxBus
 * posts or through the select methods and land in busCurrentAction, busCurrentFilter or
 * busCurrentMiracleFilter. Those handlers set currentAction, restore the stored value into the bar
 * and apply it. Later drags reach onSeekBarChangeListener, which branches on currentAction to the
 * matching SDK setter. init must run before anything else, because it inflates the children and
 * stores the SDK that every handler uses; bus registration then follows attach and detach.
 */
package com.zenrovo.mt.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenrovo.mt.R;
import com.zenrovo.mt.model.MtEffectFilterEnum;
import com.zenrovo.mt.model.MtSharedPrefKey;
import com.zenrovo.mt.utils.MtSharedPreferences;
import com.zenrovo.sdk.MtSDK;

/**
 * Seekbar及与之相关的控件布局
 */
public class MtBarView extends LinearLayout {
    //气泡
    private TextView bubbleTV;

    //数字
    private TextView numberTV;

    //seekbar
    private SeekBar seekBar;

    //seekbar进度
    private View progressV;

    //seekbar进度中点
    private View middleV;

    //暂停预览按钮
    private ImageView renderEnableIV;

    /**
     * Set only by init. Every listener, bus handler and preset method calls through it, so none of
     * them may run before init.
     */
    private MtSDK mtSDK;

    //当前的美型、美肤按钮
    private String currentAction = "ACTION_SKIN_WHITENING";
    /**
     * Last item chosen in the skin group and in the face-shape group. busCurrentAction updates
     * them, so selectBeauty and selectFaceTrim return to the item that was shown last.
     */
    private String currentBeautyAction = "ACTION_SKIN_WHITENING";
    private String currentFaceTrimAction = "ACTION_EYE_MAGNIFYING";

    //当前的快速美颜按钮
    private String currentQuickBeautyAction = MtSharedPrefKey.currentQuickBeautyAction;
    /**
     * These and currentQuickBeautyAction above start from static fields of MtSharedPrefKey, and
     * the bus handlers write them back. A newly built bar therefore opens on the filter and preset
     * chosen last in the same process.
     */
    private String filterName = MtSharedPrefKey.filterName;
    private MtEffectFilterEnum effectFilterEnum = MtSharedPrefKey.effectFilterEnum;

    // Set when detach drops the bus registration, so the next attach registers again.
    private boolean unregistered;


    public MtBarView(Context context) {
        super(context);
    }

    public MtBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once, before the view is used: it stores the SDK, inflates the layout and wires the
     * listeners. Returns this so creation and setup can be chained. The registration here pairs
     * with the unregister in onDetachedFromWindow.
     */
    public MtBarView init(MtSDK mtSDK) {
        this.mtSDK = mtSDK;
        RxBus.get().register(this);
        initView();
        initData();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag stops the first attach after init from registering a second time, since init
        // has already registered.
        if (unregistered) {
            RxBus.get().register(this);
            unregistered = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bus registration is dropped on detach so the bus no longer delivers events to a
        // detached view, and taken up again when the view is reattached.
        RxBus.get().unregister(this);
        unregistered = true;
    }

    private void initView() {
        // Inflates into this LinearLayout itself, so the lookups below search this view's own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mt_bar, this);
        bubbleTV = findViewById(R.id.bubbleTV);
        numberTV = findViewById(R.id.numberTV);
        seekBar = findViewById(R.id.seekBar);
        progressV = findViewById(R.id.progressV);
        middleV = findViewById(R.id.middleV);
        renderEnableIV = findViewById(R.id.renderEnableIV);
    }

    private void initData() {
        //进度监听
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // The listener is attached first. If this call changes the progress, the change passes
        // through onSeekBarChangeListener under the current action.
        seekBar.setProgress(0);
        //暂停
        renderEnableIV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_DOWN keeps the gesture coming to this listener so the
                // matching ACTION_UP or ACTION_CANCEL arrives and rendering is turned back on.
                // Rendering is paused only while the button is held.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mtSDK.setRenderEnable(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mtSDK.setRenderEnable(true);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }


    /**
     * fromUser is never checked, so programmatic setProgress calls run these cases exactly as
     * drags do. Each case restyles the bar, sends the value to MtSDK and records it in
     * MtSharedPreferences. An action that matches no case does nothing.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
            switch (currentAction) {
                //高级美肤
                case "ACTION_SKIN_WHITENING":
                    styleNormal(position);
                    mtSDK.setWhitenessValue(position);
                    MtSharedPreferences.getInstance().setWhitenessValue(position);
                    break;
                case "ACTION_SKIN_BLEMISH_REMOVAL":
                    styleNormal(position);
                    mtSDK.setBlurrinessValue(position);
                    MtSharedPreferences.getInstance().setBlurrinessValue(position);
                    break;
                case "ACTION_SKIN_TENDERNESS":
                    styleNormal(position);
                    mtSDK.setRosinessValue(position);
                    MtSharedPreferences.getInstance().setRosinessValue(position);
                    break;
                case "ACTION_SKIN_SHARPNESS":
                    styleNormal(position);
                    mtSDK.setClearnessValue(position);
                    MtSharedPreferences.getInstance().setClearnessValue(position);
                    break;
                case "ACTION_SKIN_BRIGHTNESS":
                    styleNormal(position);
                    mtSDK.setBrightnessValue(position);
                    MtSharedPreferences.getInstance().setBrightnessValue(position);
                    break;

                //脸型修整
                case "ACTION_EYE_MAGNIFYING":
                    styleNormal(position);
                    mtSDK.setEyeEnlargingValue(position);
                    MtSharedPreferences.getInstance().setEyeEnlargingValue(position);
                    break;
                case "ACTION_CHIN_SLIMMING":
                    styleNormal(position);
                    mtSDK.setCheekThinningValue(position);
                    MtSharedPreferences.getInstance().setCheekThinningValue(position);
                    break;
                case "ACTION_FACE_NARROWING":
                    styleNormal(position);
                    mtSDK.setCheekNarrowingValue(position);
                    MtSharedPreferences.getInstance().setCheekNarrowingValue(position);
                    break;
                case "ACTION_NOSE_MINIFYING":
                    // Two-way face-shape items treat the bar's midpoint as zero: position 50 sends
                    // 0, position 70 sends 20 and position 30 sends -20. Nose minifying reverses
                    // the sign, so position 70 sends -20.
                    styleTransform(position);
                    mtSDK.setNoseThinningValue(-(position - 50));
                    MtSharedPreferences.getInstance().setNoseThinningValue(-(position - 50));
                    break;
                case "ACTION_NOSE_ELONGATING":
                    styleTransform(position);
                    mtSDK.setNoseEnlargingValue(position - 50);
                    MtSharedPreferences.getInstance().setNoseEnlargingValue(position - 50);
                    break;
                case "ACTION_FOREHEAD_TRANSFORMING":
                    styleTransform(position);
                    mtSDK.setForeheadTrimmingValue(position - 50);
                    MtSharedPreferences.getInstance().setForeheadTrimmingValue(position - 50);
                    break;
                case "ACTION_JAW_TRANSFORMING":
                    styleTransform(position);
                    mtSDK.setChinTrimmingValue(position - 50);
                    MtSharedPreferences.getInstance().setChinTrimmingValue(position - 50);
                    break;
                case "ACTION_MOUTH_TRANSFORMING":
                    styleTransform(position);
                    mtSDK.setMouthTrimmingValue(position - 50);
                    MtSharedPreferences.getInstance().setMouthTrimmingValue(position - 50);
                    break;
                case "ACTION_EYE_SPACING":
                    styleTransform(position);
                    mtSDK.setEyeSpacingTrimmingValue(position - 50);
                    MtSharedPreferences.getInstance().setEyeSpacingTrimmingValue(position - 50);
                    break;
                case "ACTION_EYE_CORNERS":
                    styleTransform(position);
                    mtSDK.setEyeCornerTrimmingValue(position - 50);
                    MtSharedPreferences.getInstance().setEyeCornerTrimmingValue(position - 50);
                    break;

                //滤镜
                case "ACTION_FILTER":
                    // Reads the filterName field, which busCurrentFilter sets before any progress
                    // change can reach this case.
                    styleNormal(position);
                    mtSDK.setBeautyFilterName(filterName, position);
                    MtSharedPreferences.getInstance().setBeautyFilterValue(filterName, position);
                    break;
                case "ACTION_MIRACLE_FILTER":
                    styleNormal(position);
                    // The SDK receives the enum's effect value. The strength is stored under the
                    // enum's context-dependent name, the same key busCurrentMiracleFilter reads
                    // back.
                    mtSDK.setEffectFilterName(effectFilterEnum.getEffectFilter(), position);
                    MtSharedPreferences.getInstance().setEffectFilterValue(effectFilterEnum.getFilterName(getContext()), position);
                    break;
                //快速美妆
                case "ACTION_STANDARD":
                    styleNormal(position);
                    // Quick presets store the raw slider value, then let the preset method spread
                    // it over every skin, shape and filter setting.
                    MtSharedPreferences.getInstance().setStandardValue(position);
                    setStandard(position);
                    break;
                case "ACTION_LOLITA":
                    styleNormal(position);
                    MtSharedPreferences.getInstance().setLolitaValue(position);
                    setLolita(position);
                    break;
                case "ACTION_GODDESS":
                    styleNormal(position);
                    MtSharedPreferences.getInstance().setGoddessValue(position);
                    setGoddess(position);
                    break;
                case "ACTION_CELEBRITY":
                    styleNormal(position);
                    MtSharedPreferences.getInstance().setCelebrityValue(position);
                    setCelebrity(position);
                    break;
                case "ACTION_NATURAL":
                    styleNormal(position);
                    MtSharedPreferences.getInstance().setNaturalValue(position);
                    setNatural(position);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The bubble shows only while a finger is on the bar. Meanwhile styleNormal and
            // styleTransform keep its text and position current.
            bubbleTV.setVisibility(VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            bubbleTV.setVisibility(GONE);
        }
    };

    //正常的seekbar样式
    private void styleNormal(int position) {
        // Clears the midpoint marks that styleTransform sets, so a two-way item leaves nothing
        // behind when a one-way item is shown.
        seekBar.setSecondaryProgress(0);
        middleV.setVisibility(GONE);
        String progress = position + "%";
        numberTV.setText(progress);
        // current is the usable track length: the bar width minus 32dp, converted to pixels with
        // +0.5 rounding. With density 2 and width 600 it is 600 - 64.5 = 535.5.
        float current = seekBar.getWidth() - (32 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        bubbleTV.setText(progress);
        // The bubble's x is 1dp plus the position as a percentage of the track. With the numbers
        // above, position 50 gives 2.5 + 535.5 / 100 * 50 = 270.25 px.
        bubbleTV.setX(1 * getContext().getResources().getDisplayMetrics().density + 0.5f + current / 100 * position);
        progressV.setVisibility(GONE);
    }

    //美型seekbar样式
    private void styleTransform(int position) {
        // Secondary progress at 50 marks the midpoint that two-way items treat as zero.
        seekBar.setSecondaryProgress(50);
        // The midpoint view is hidden for positions 49 to 51, which are values -1 to 1 around
        // zero.
        middleV.setVisibility(position > 48 && position < 52 ? GONE : VISIBLE);
        // The label shows the signed value, so position 30 reads -20%.
        String progress = (position - 50) + "%";
        numberTV.setText(progress);
        float current = seekBar.getWidth() - (32 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        bubbleTV.setText(progress);
        bubbleTV.setX(1 * getContext().getResources().getDisplayMetrics().density + 0.5f + current / 100 * position);
        progressV.setVisibility(VISIBLE);
        float border = 5 * getContext().getResources().getDisplayMetrics().density + 0.5f;
        ViewGroup.LayoutParams layoutParams = progressV.getLayoutParams();
        // Sizing progressV with density 2 and a 535.5 px track, so border is 10.5. Position 30
        // gives 160.65 - 10.5, which truncates to 150 px. Any position from 53 up gives half the
        // track, 267 px. Position 1 gives 5.355, which is under border, so the width is 0.
        if (current / 100 * position > border) {
            layoutParams.width = (int) (position < 53 ? current / 100 * position - border : current / 2);
        } else {
            layoutParams.width = 0;
        }
        progressV.setLayoutParams(layoutParams);
    }

    /**
     * Shows the bar and enables it from the stored skin switch. It then replays the last skin item
     * through busCurrentAction, so the bar, the SDK and the stored value agree.
     */
    public void selectBeauty() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        boolean enable = MtSharedPreferences.getInstance().isFaceBeautyEnable();
        seekBar.setEnabled(enable);
        busCurrentAction(currentBeautyAction);
    }

    /**
     * Same as selectBeauty, but reads the face-shape switch and replays the last face-shape item.
     */
    public void selectFaceTrim() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        boolean enable = MtSharedPreferences.getInstance().isFaceShapeEnable();
        seekBar.setEnabled(enable);
        busCurrentAction(currentFaceTrimAction);
    }

    /**
     * Filters can always be adjusted. The remembered filter name is replayed, and an empty name
     * hides the bar again.
     */
    public void selectFilter() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        busCurrentFilter(filterName);
    }

    public void selectMiracleFilter() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        busCurrentMiracleFilter(effectFilterEnum);
    }

    public void selectQuickBeauty() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        seekBar.setEnabled(true);
        busCurrentAction(currentQuickBeautyAction);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout so the row does not shift. The overlay views
     * are removed with GONE.
     */
    public void hideSeekBar() {
        numberTV.setVisibility(INVISIBLE);
        seekBar.setVisibility(INVISIBLE);
        progressV.setVisibility(GONE);
        middleV.setVisibility(GONE);
    }

    public void showNormalSeekBar() {
        numberTV.setVisibility(VISIBLE);
        seekBar.setVisibility(VISIBLE);
        progressV.setVisibility(GONE);
        middleV.setVisibility(GONE);
    }

    //接收彩妆滤镜
    @Subscribe(
            tags = {
                    @Tag("ACTION_FILTER")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void busCurrentFilter(String filterName) {
        // currentAction and filterName are set before setProgress below, because setProgress can
        // trigger onProgressChanged, which reads both to apply and store the value.
        currentAction = "ACTION_FILTER";
        this.filterName = filterName;
        MtSharedPrefKey.filterName = filterName;
        // An empty or null name clears the filter: the bar is hidden and the SDK gets that same
        // name with strength 0.
        if (TextUtils.isEmpty(filterName)) {
            hideSeekBar();
            mtSDK.setBeautyFilterName(filterName, 0);
        } else {
            showNormalSeekBar();
            int value = MtSharedPreferences.getInstance().getBeautyFilterValue(filterName);
            seekBar.setProgress(value);
            // setProgress calls the listener only when the progress actually changes. The explicit
            // styleNormal and SDK calls make sure the restored strength is applied even when the
            // bar already shows it.
            styleNormal(value);
            mtSDK.setBeautyFilterName(filterName, value); //恢复彩妆滤镜的轻薄值
        }
    }

    //接收炫光滤镜
    @Subscribe(
            tags = {
                    @Tag("ACTION_MIRACLE_FILTER")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void busCurrentMiracleFilter(MtEffectFilterEnum effectFilterEnum) {
        currentAction = "ACTION_MIRACLE_FILTER";
        this.effectFilterEnum = effectFilterEnum;
        MtSharedPrefKey.effectFilterEnum = effectFilterEnum;
        // NO_FILTER hides the bar and sends the enum's effect with strength 0. Any other entry
        // restores its stored strength, as busCurrentFilter does.
        if (this.effectFilterEnum == MtEffectFilterEnum.NO_FILTER) {
            hideSeekBar();
            mtSDK.setEffectFilterName(effectFilterEnum.getEffectFilter(), 0);
        } else {
            showNormalSeekBar();
            int value = MtSharedPreferences.getInstance().getEffectFilterValue(effectFilterEnum.getFilterName(getContext()));
            seekBar.setProgress(value);
            styleNormal(value);
            mtSDK.setEffectFilterName(this.effectFilterEnum.getEffectFilter(), value);
        }
    }

    //接收美妆、美型按钮
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void busCurrentAction(String action) {
        // currentAction is set first, so any onProgressChanged raised by the setProgress calls
        // below writes to this same item. Each case reads the stored value, moves the bar,
        // restyles it and remembers the item for its group.
        currentAction = action;
        switch (action) {
            //美肤
            case "ACTION_SKIN_WHITENING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getWhitenessValue());
                styleNormal(MtSharedPreferences.getInstance().getWhitenessValue());
                currentBeautyAction = "ACTION_SKIN_WHITENING";
                break;
            case "ACTION_SKIN_BLEMISH_REMOVAL":
                seekBar.setProgress(MtSharedPreferences.getInstance().getBlurrinessValue());
                styleNormal(MtSharedPreferences.getInstance().getBlurrinessValue());
                currentBeautyAction = "ACTION_SKIN_BLEMISH_REMOVAL";
                break;
            case "ACTION_SKIN_TENDERNESS":
                seekBar.setProgress(MtSharedPreferences.getInstance().getRosinessValue());
                styleNormal(MtSharedPreferences.getInstance().getRosinessValue());
                currentBeautyAction = "ACTION_SKIN_TENDERNESS";
                break;
            case "ACTION_SKIN_SHARPNESS":
                seekBar.setProgress(MtSharedPreferences.getInstance().getClearnessValue());
                styleNormal(MtSharedPreferences.getInstance().getClearnessValue());
                currentBeautyAction = "ACTION_SKIN_SHARPNESS";
                break;
            case "ACTION_SKIN_BRIGHTNESS":
                seekBar.setProgress(MtSharedPreferences.getInstance().getBrightnessValue());
                styleNormal(MtSharedPreferences.getInstance().getBrightnessValue());
                currentBeautyAction = "ACTION_SKIN_BRIGHTNESS";
                break;
            //美型
            case "ACTION_EYE_MAGNIFYING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getEyeEnlargingValue());
                styleNormal(MtSharedPreferences.getInstance().getEyeEnlargingValue());
                currentFaceTrimAction = "ACTION_EYE_MAGNIFYING";
                break;
            case "ACTION_CHIN_SLIMMING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getCheekThinningValue());
                styleNormal(MtSharedPreferences.getInstance().getCheekThinningValue());
                currentFaceTrimAction = "ACTION_CHIN_SLIMMING";
                break;
            case "ACTION_FACE_NARROWING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getCheekNarrowingValue());
                styleNormal(MtSharedPreferences.getInstance().getCheekNarrowingValue());
                currentFaceTrimAction = "ACTION_FACE_NARROWING";
                break;
            case "ACTION_JAW_TRANSFORMING":
                // Two-way values are stored centred on zero and shifted by 50 onto the bar, so a
                // stored 20 puts the thumb at 70.
                seekBar.setProgress(MtSharedPreferences.getInstance().getChinTrimmingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getChinTrimmingValue() + 50);
                currentFaceTrimAction = "ACTION_JAW_TRANSFORMING";
                break;
            case "ACTION_FOREHEAD_TRANSFORMING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getForeheadTrimmingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getForeheadTrimmingValue() + 50);
                currentFaceTrimAction = "ACTION_FOREHEAD_TRANSFORMING";
                break;
            case "ACTION_MOUTH_TRANSFORMING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getMouthTrimmingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getMouthTrimmingValue() + 50);
                currentFaceTrimAction = "ACTION_MOUTH_TRANSFORMING";
                break;
            case "ACTION_NOSE_MINIFYING":    //鼻子大小
                // Nose minifying is stored with its sign reversed, so a stored 20 maps to position
                // 30. This is the inverse of the listener's -(position - 50), which turns 30 back
                // into 20.
                seekBar.setProgress(-(MtSharedPreferences.getInstance().getNoseThinningValue() - 50));
                styleTransform(-(MtSharedPreferences.getInstance().getNoseThinningValue() - 50));
                currentFaceTrimAction = "ACTION_NOSE_MINIFYING";
                break;
            case "ACTION_NOSE_ELONGATING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getNoseEnlargingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getNoseEnlargingValue() + 50);
                currentFaceTrimAction = "ACTION_NOSE_ELONGATING";
                break;
            case "ACTION_EYE_SPACING":
                seekBar.setProgress(MtSharedPreferences.getInstance().getEyeSpacingTrimmingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getEyeSpacingTrimmingValue() + 50);
                currentFaceTrimAction = "ACTION_EYE_SPACING";
                break;
            case "ACTION_EYE_CORNERS":
                seekBar.setProgress(MtSharedPreferences.getInstance().getEyeCornerTrimmingValue() + 50);
                styleTransform(MtSharedPreferences.getInstance().getEyeCornerTrimmingValue() + 50);
                currentFaceTrimAction = "ACTION_EYE_CORNERS";
                break;

            //快速美妆
            case "ACTION_STANDARD":
                // The preset is applied to the SDK first. setProgress may then run it again
                // through the listener with the same value. MtSharedPrefKey keeps the chosen
                // preset for bars built later.
                setStandard(MtSharedPreferences.getInstance().getStandardValue());
                seekBar.setProgress(MtSharedPreferences.getInstance().getStandardValue());
                styleNormal(MtSharedPreferences.getInstance().getStandardValue());
                currentQuickBeautyAction = "ACTION_STANDARD";
                MtSharedPrefKey.currentQuickBeautyAction = "ACTION_STANDARD";
                break;
            case "ACTION_LOLITA":
                setLolita(MtSharedPreferences.getInstance().getLolitaValue());
                seekBar.setProgress(MtSharedPreferences.getInstance().getLolitaValue());
                styleNormal(MtSharedPreferences.getInstance().getLolitaValue());
                currentQuickBeautyAction = "ACTION_LOLITA";
                MtSharedPrefKey.currentQuickBeautyAction = "ACTION_LOLITA";
                break;
            case "ACTION_GODDESS":
                setGoddess(MtSharedPreferences.getInstance().getGoddessValue());
                seekBar.setProgress(MtSharedPreferences.getInstance().getGoddessValue());
                styleNormal(MtSharedPreferences.getInstance().getGoddessValue());
                currentQuickBeautyAction = "ACTION_GODDESS";
                MtSharedPrefKey.currentQuickBeautyAction = "ACTION_GODDESS";
                break;
            case "ACTION_CELEBRITY":
                setCelebrity(MtSharedPreferences.getInstance().getCelebrityValue());
                seekBar.setProgress(MtSharedPreferences.getInstance().getCelebrityValue());
                styleNormal(MtSharedPreferences.getInstance().getCelebrityValue());
                currentQuickBeautyAction = "ACTION_CELEBRITY";
                MtSharedPrefKey.currentQuickBeautyAction = "ACTION_CELEBRITY";
                break;
            case "ACTION_NATURAL":
                setNatural(MtSharedPreferences.getInstance().getNaturalValue());
                seekBar.setProgress(MtSharedPreferences.getInstance().getNaturalValue());
                styleNormal(MtSharedPreferences.getInstance().getNaturalValue());
                currentQuickBeautyAction = "ACTION_NATURAL";
                MtSharedPrefKey.currentQuickBeautyAction = "ACTION_NATURAL";
                break;

            default:
                break;
        }
    }

    //设置美肤和美型参数
    private void setStandard(int value) {
        // Each preset scales fixed maxima by value / 100 and truncates. Value 50 here gives
        // whiteness and blurriness 35, rosiness 20, eye enlarging 30, cheek thinning 30 and
        // narrowing 40. Every preset writes all the skin and face-shape values the listener can
        // set, plus the beauty filter, so switching presets overrides the previous one completely.
        float multiple = value / 100f;
        mtSDK.setFaceBeautyEnable(true);
        int smoothness = (int) (70 * multiple);
        mtSDK.setWhitenessValue(smoothness);
        mtSDK.setBlurrinessValue(smoothness);
        mtSDK.setBrightnessValue(0);
        mtSDK.setRosinessValue((int) (40 * multiple));
        mtSDK.setClearnessValue(0);

        mtSDK.setFaceShapeEnable(true);
        mtSDK.setEyeEnlargingValue((int) (60 * multiple));
        mtSDK.setCheekThinningValue((int) (60 * multiple));
        mtSDK.setCheekNarrowingValue((int) (80 * multiple));
        mtSDK.setChinTrimmingValue(0);
        mtSDK.setForeheadTrimmingValue(0);
        mtSDK.setMouthTrimmingValue(0);
        mtSDK.setNoseThinningValue(0);
        mtSDK.setEyeSpacingTrimmingValue(0);
        mtSDK.setNoseEnlargingValue(0);
        mtSDK.setEyeCornerTrimmingValue(0);

        // This preset sets the beauty filter to an empty name with strength 0, which clears any
        // filter left by another preset.
        mtSDK.setBeautyFilterName("", 0);
    }

    private void setLolita(int value) {
        float multiple = value / 100f;
        mtSDK.setFaceBeautyEnable(true);
        int whiteness = (int) (80 * multiple);
        mtSDK.setWhitenessValue(whiteness);
        mtSDK.setBlurrinessValue((int) (70 * multiple));
        mtSDK.setBrightnessValue(0);
        int rosiness = (int) (30 * multiple);
        mtSDK.setRosinessValue(rosiness);
        mtSDK.setClearnessValue(0);


        mtSDK.setFaceShapeEnable(true);
        int eyeEnlarging = (int) (60 * multiple);
        mtSDK.setEyeEnlargingValue(eyeEnlarging);
        mtSDK.setCheekThinningValue((int) (50 * multiple));
        // Cheek narrowing reuses the whiteness result (80 * multiple). Changing the whiteness
        // factor also changes narrowing, and the same sharing applies to chinTrimming, rosiness
        // and eyeEnlarging below.
        mtSDK.setCheekNarrowingValue(whiteness);
        int chinTrimming = (int) (5 * multiple);
        mtSDK.setChinTrimmingValue(chinTrimming);
        mtSDK.setForeheadTrimmingValue((int) (10 * multiple));
        // Negative factors truncate toward zero: value 50 gives (int) -2.5 = -2 here, and
        // chinTrimming gives (int) 2.5 = 2.
        mtSDK.setMouthTrimmingValue((int) (-5 * multiple));
        mtSDK.setNoseThinningValue(chinTrimming);
        mtSDK.setEyeSpacingTrimmingValue((int) (20 * multiple));
        mtSDK.setNoseEnlargingValue(rosiness);
        mtSDK.setEyeCornerTrimmingValue((int) (15 * multiple));

        mtSDK.setBeautyFilterName("chaotuo", eyeEnlarging);
    }

    private void setGoddess(int value) {
        float multiple = value / 100f;
        mtSDK.setFaceBeautyEnable(true);
        int smoothness = (int) (70 * multiple);
        mtSDK.setWhitenessValue(smoothness);
        mtSDK.setBlurrinessValue(smoothness);
        mtSDK.setBrightnessValue(0);
        // Rosiness also takes the smoothness value, so at value 100 whiteness, blurriness and
        // rosiness are all 70.
        mtSDK.setRosinessValue(smoothness);
        mtSDK.setClearnessValue(0);
        mtSDK.setFaceShapeEnable(true);
        mtSDK.setEyeEnlargingValue((int) (60 * multiple));
        mtSDK.setCheekThinningValue((int) (50 * multiple));
        mtSDK.setCheekNarrowingValue((int) (90 * multiple));
        mtSDK.setChinTrimmingValue((int) (15 * multiple));
        mtSDK.setForeheadTrimmingValue((int) (10 * multiple));
        mtSDK.setMouthTrimmingValue((int) (-5 * multiple));
        mtSDK.setNoseThinningValue((int) (5 * multiple));
        mtSDK.setEyeSpacingTrimmingValue((int) (20 * multiple));
        mtSDK.setNoseEnlargingValue((int) (10 * multiple));
        mtSDK.setEyeCornerTrimmingValue((int) (25 * multiple));

        mtSDK.setBeautyFilterName("fennen", (int) (80 * multiple));
    }

    private void setCelebrity(int value) {
        float multiple = value / 100f;
        mtSDK.setFaceBeautyEnable(true);
        int whiteness = (int) (80 * multiple);
        mtSDK.setWhitenessValue(whiteness);
        mtSDK.setBlurrinessValue((int) (90 * multiple));
        mtSDK.setBrightnessValue(0);
        mtSDK.setRosinessValue((int) (50 * multiple));
        mtSDK.setClearnessValue(0);


        mtSDK.setFaceShapeEnable(true);
        // Eye enlarging and cheek thinning reuse whiteness, 80 * multiple, and nose thinning
        // reuses chinTrimming. Value 100 gives 80, 80 and 5.
        mtSDK.setEyeEnlargingValue(whiteness);
        mtSDK.setCheekThinningValue(whiteness);
        mtSDK.setCheekNarrowingValue((int) (100 * multiple));
        int chinTrimming = (int) (5 * multiple);
        mtSDK.setChinTrimmingValue(chinTrimming);
        mtSDK.setForeheadTrimmingValue((int) (10 * multiple));
        mtSDK.setMouthTrimmingValue(0);
        mtSDK.setNoseThinningValue(chinTrimming);
        mtSDK.setEyeSpacingTrimmingValue((int) (25 * multiple));
        mtSDK.setNoseEnlargingValue((int) (30 * multiple));
        mtSDK.setEyeCornerTrimmingValue((int) (40 * multiple));

        mtSDK.setBeautyFilterName("yuanqi", (int) (60 * multiple));
    }

    private void setNatural(int value) {
        float multiple = value / 100f;
        mtSDK.setFaceBeautyEnable(true);
        int smoothness = (int) (70 * multiple);
        mtSDK.setWhitenessValue(smoothness);
        mtSDK.setBlurrinessValue(smoothness);
        mtSDK.setBrightnessValue(0);
        mtSDK.setRosinessValue((int) (35 * multiple));
        mtSDK.setClearnessValue(0);

        mtSDK.setFaceShapeEnable(true);
        mtSDK.setEyeEnlargingValue((int) (60 * multiple));
        mtSDK.setCheekThinningValue((int) (50 * multiple));
        mtSDK.setCheekNarrowingValue((int) (80 * multiple));
        int chinTrimming = (int) (5 * multiple);
        mtSDK.setChinTrimmingValue(chinTrimming);
        mtSDK.setForeheadTrimmingValue(0);
        mtSDK.setMouthTrimmingValue(0);
        mtSDK.setNoseThinningValue(0);
        // Eye spacing, nose enlarging and eye corner all reuse chinTrimming, 5 * multiple.
        // Truncation makes that 0 for any value below 20; value 19 gives (int) 0.95 = 0.
        mtSDK.setEyeSpacingTrimmingValue(chinTrimming);
        mtSDK.setNoseEnlargingValue(chinTrimming);
        mtSDK.setEyeCornerTrimmingValue(chinTrimming);

        mtSDK.setBeautyFilterName("chunzhen", (int) (60 * multiple));
    }

    //变更字体和按钮颜色
    @Subscribe(
            tags = {@Tag("TI_BAR_TO_BLACK")},
            thread = EventThread.MAIN_THREAD
    )
    public void changeColor(Boolean toBlack) {
        // true selects the dark text colour from resources and the black icon. false selects
        // opaque white text (ARGB 0xFFFFFFFF) and the default icon.
        if (toBlack) {
            numberTV.setTextColor(getResources().getColor(R.color.mt_text));
            renderEnableIV.setImageResource(R.drawable.icon_render_black);
        } else {
            numberTV.setTextColor(0xFFFFFFFF);
            renderEnableIV.setImageResource(R.drawable.icon_render);
        }
    }
}
