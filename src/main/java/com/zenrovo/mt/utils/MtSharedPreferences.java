/*
 * Wraps one SharedPreferences file behind a process-wide singleton, with a getter and setter per
 * saved value, so callers never handle the keys from MtSharedPrefKey. Every setter writes through
 * apply, so the new value can be read at once from memory while the disk write happens in the
 * background. When nothing has been saved, reads fall back to a default: true for the two enable
 * flags and 0 for every number.
 */
package com.zenrovo.mt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrovo.mt.model.MtSharedPrefKey;

/**
 * The beauty panel's saved values, over Android SharedPreferences. The code that sets up the panel
 * calls init once with a Context before any bar reads or writes a value.
 */
public class MtSharedPreferences {
    /**
     * Created eagerly with the class, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final MtSharedPreferences INSTANCE = new MtSharedPreferences();
    /**
     * Null until init runs; any getter or setter called before that throws NullPointerException.
     */
    private SharedPreferences prefs;

    public static MtSharedPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // getSharedPreferences hands back the same file for the same name, so calling init again
        // from any activity reopens it and loses nothing.
        prefs = context.getApplicationContext().getSharedPreferences(MtSharedPrefKey.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFaceBeautyEnable() {
        // Defaults to true: beauty counts as enabled until false is stored under the key.
        return prefs.getBoolean(MtSharedPrefKey.FACE_BEAUTY_ENABLE, true);
    }

    public boolean isFaceShapeEnable() {
        return prefs.getBoolean(MtSharedPrefKey.FACE_SHAPE_ENABLE, true);
    }

    //滤镜的值按名字保存
    public int getBeautyFilterValue(String name) {
        // For the name "fennen" this reads "beauty_filter_fennen"; a name that was never saved
        // reads 0.
        return prefs.getInt(MtSharedPrefKey.BEAUTY_FILTER + name, 0);
    }

    public void setBeautyFilterValue(String name, int value) {
        // Each filter name has its own key, so setting one filter's value leaves the others as
        // they were.
        prefs.edit().putInt(MtSharedPrefKey.BEAUTY_FILTER + name, value).apply();
    }

    public int getEffectFilterValue(String name) {
        // Effect filters use their own prefix, so a beauty filter and an effect filter with the
        // same name keep separate values.
        return prefs.getInt(MtSharedPrefKey.EFFECT_FILTER + name, 0);
    }

    public void setEffectFilterValue(String name, int value) {
        prefs.edit().putInt(MtSharedPrefKey.EFFECT_FILTER + name, value).apply();
    }

    public int getWhitenessValue() {
        return prefs.getInt(MtSharedPrefKey.WHITENESS, 0);
    }

    public void setWhitenessValue(int value) {
        // Stored as given, with no clamping, so a later read returns exactly the last value set.
        prefs.edit().putInt(MtSharedPrefKey.WHITENESS, value).apply();
    }

    public int getBlurrinessValue() {
        return prefs.getInt(MtSharedPrefKey.BLURRINESS, 0);
    }

    public void setBlurrinessValue(int value) {
        // As in every setter here, a new Editor is committed with apply, so a failed disk write is
        // not reported to the caller.
        prefs.edit().putInt(MtSharedPrefKey.BLURRINESS, value).apply();
    }

    public int getRosinessValue() {
        return prefs.getInt(MtSharedPrefKey.ROSINESS, 0);
    }

    public void setRosinessValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.ROSINESS, value).apply();
    }

    public int getClearnessValue() {
        return prefs.getInt(MtSharedPrefKey.CLEARNESS, 0);
    }

    public void setClearnessValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.CLEARNESS, value).apply();
    }

    public int getBrightnessValue() {
        return prefs.getInt(MtSharedPrefKey.BRIGHTNESS, 0);
    }

    public void setBrightnessValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.BRIGHTNESS, value).apply();
    }

    public int getEyeEnlargingValue() {
        return prefs.getInt(MtSharedPrefKey.EYE_ENLARGING, 0);
    }

    public void setEyeEnlargingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.EYE_ENLARGING, value).apply();
    }

    public int getCheekThinningValue() {
        return prefs.getInt(MtSharedPrefKey.CHEEK_THINNING, 0);
    }

    public void setCheekThinningValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.CHEEK_THINNING, value).apply();
    }

    public int getCheekNarrowingValue() {
        return prefs.getInt(MtSharedPrefKey.CHEEK_NARROWING, 0);
    }

    public void setCheekNarrowingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.CHEEK_NARROWING, value).apply();
    }

    public int getChinTrimmingValue() {
        return prefs.getInt(MtSharedPrefKey.CHIN_TRIMMING, 0);
    }

    public void setChinTrimmingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.CHIN_TRIMMING, value).apply();
    }

    public int getForeheadTrimmingValue() {
        return prefs.getInt(MtSharedPrefKey.FOREHEAD_TRIMMING, 0);
    }

    public void setForeheadTrimmingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.FOREHEAD_TRIMMING, value).apply();
    }

    public int getMouthTrimmingValue() {
        return prefs.getInt(MtSharedPrefKey.MOUTH_TRIMMING, 0);
    }

    public void setMouthTrimmingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.MOUTH_TRIMMING, value).apply();
    }

    public int getNoseThinningValue() {
        return prefs.getInt(MtSharedPrefKey.NOSE_THINNING, 0);
    }

    public void setNoseThinningValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.NOSE_THINNING, value).apply();
    }

    public int getNoseEnlargingValue() {
        return prefs.getInt(MtSharedPrefKey.NOSE_ENLARGING, 0);
    }

    public void setNoseEnlargingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.NOSE_ENLARGING, value).apply();
    }

    public int getEyeSpacingTrimmingValue() {
        return prefs.getInt(MtSharedPrefKey.EYE_SPACING_TRIMMING, 0);
    }

    public void setEyeSpacingTrimmingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.EYE_SPACING_TRIMMING, value).apply();
    }

    public int getEyeCornerTrimmingValue() {
        return prefs.getInt(MtSharedPrefKey.EYE_CORNER_TRIMMING, 0);
    }

    public void setEyeCornerTrimmingValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.EYE_CORNER_TRIMMING, value).apply();
    }

    public int getStandardValue() {
        // The five preset getters each read one stored int under the preset's key, and return 0
        // when it is unset.
        return prefs.getInt(MtSharedPrefKey.STANDARD, 0);
    }

    public void setStandardValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.STANDARD, value).apply();
    }

    public int getLolitaValue() {
        return prefs.getInt(MtSharedPrefKey.LOLITA, 0);
    }

    public void setLolitaValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.LOLITA, value).apply();
    }

    public int getGoddessValue() {
        return prefs.getInt(MtSharedPrefKey.GODDESS, 0);
    }

    public void setGoddessValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.GODDESS, value).apply();
    }

    public int getCelebrityValue() {
        return prefs.getInt(MtSharedPrefKey.CELEBRITY, 0);
    }

    public void setCelebrityValue(int value) {
        prefs.edit().putInt(MtSharedPrefKey.CELEBRITY, value).apply();
    }

    public int getNaturalValue() {
        return prefs.getInt(MtSharedPrefKey.NATURAL, 0);
    }

    public void setNaturalValue(int value) {
        // Each setter changes one key only; setting a preset value leaves the filter and face
        // values untouched.
        prefs.edit().putInt(MtSharedPrefKey.NATURAL, value).apply();
    }
}
