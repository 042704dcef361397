/*
 * The three selections are plain mutable statics and live only in memory, so each new process
 * starts from the defaults below. The key strings are final and name where each saved value sits
 * in the preferences file.
 */
package com.zenrovo.mt.model;

/**
 * The panel's current selections, shared by every MtBarView, and the preference keys that
 * MtSharedPreferences stores values under.
 */
public class MtSharedPrefKey {
    //当前的快速美颜、彩妆滤镜、炫光滤镜
    public static String currentQuickBeautyAction = "ACTION_STANDARD";
    public static String filterName = "";
    public static MtEffectFilterEnum effectFilterEnum = MtEffectFilterEnum.NO_FILTER;

    /**
     * The name of the SharedPreferences file that MtSharedPreferences opens in private mode.
     */
    public static final String PREFS_NAME = "mt_beauty";
    public static final String FACE_BEAUTY_ENABLE = "face_beauty_enable";
    public static final String FACE_SHAPE_ENABLE = "face_shape_enable";
    public static final String WHITENESS = "whiteness";
    public static final String BLURRINESS = "blurriness";
    public static final String ROSINESS = "rosiness";
    public static final String CLEARNESS = "clearness";
    public static final String BRIGHTNESS = "brightness";
    public static final String EYE_ENLARGING = "eye_enlarging";
    public static final String CHEEK_THINNING = "cheek_thinning";
    public static final String CHEEK_NARROWING = "cheek_narrowing";
    public static final String CHIN_TRIMMING = "chin_trimming";
    public static final String FOREHEAD_TRIMMING = "forehead_trimming";
    public static final String MOUTH_TRIMMING = "mouth_trimming";
    public static final String NOSE_THINNING = "nose_thinning";
    public static final String NOSE_ENLARGING = "nose_enlarging";
    public static final String EYE_SPACING_TRIMMING = "eye_spacing_trimming";
    public static final String EYE_CORNER_TRIMMING = "eye_corner_trimming";
    /**
     * BEAUTY_FILTER and EFFECT_FILTER are prefixes with the filter name appended: "fennen" is
     * saved as "beauty_filter_fennen", and a filter named "shake" as "effect_filter_shake".
     */
    public static final String BEAUTY_FILTER = "beauty_filter_";
    public static final String EFFECT_FILTER = "effect_filter_";
    /**
     * Each preset key holds a single value, unlike the filters, which get one value per name.
     */
    public static final String STANDARD = "standard";
    public static final String LOLITA = "lolita";
    public static final String GODDESS = "goddess";
    public static final String CELEBRITY = "celebrity";
    public static final String NATURAL = "natural";
}
