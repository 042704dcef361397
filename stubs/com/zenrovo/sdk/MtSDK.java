/*
 * Stand-in for the beauty renderer's SDK (com.zenrovo.sdk.MtSDK), which renders on a device and
 * cannot run here. It keeps the last value each setter was given, under the setter's name less
 * "set" and "Value", so a caller can read in state what would be rendered.
 */
package com.zenrovo.sdk;

import java.util.Map;
import java.util.TreeMap;

/**
 * Records each setter call in state and renders nothing; state is a TreeMap, so its entries
 * iterate sorted by key, and each filter setter adds two entries, the name under its key and the
 * number under that key less "Name".
 */
public class MtSDK {
    public final Map<String, Object> state = new TreeMap<>();

    public void setRenderEnable(boolean enable) {
        state.put("RenderEnable", enable);
    }

    public void setFaceBeautyEnable(boolean enable) {
        state.put("FaceBeautyEnable", enable);
    }

    public void setFaceShapeEnable(boolean enable) {
        state.put("FaceShapeEnable", enable);
    }

    public void setBeautyFilterName(String name, int value) {
        state.put("BeautyFilterName", name);
        state.put("BeautyFilter", value);
    }

    public void setEffectFilterName(String name, int value) {
        state.put("EffectFilterName", name);
        state.put("EffectFilter", value);
    }

    public void setWhitenessValue(int value) {
        state.put("Whiteness", value);
    }

    public void setBlurrinessValue(int value) {
        state.put("Blurriness", value);
    }

    public void setRosinessValue(int value) {
        state.put("Rosiness", value);
    }

    public void setClearnessValue(int value) {
        state.put("Clearness", value);
    }

    public void setBrightnessValue(int value) {
        state.put("Brightness", value);
    }

    public void setEyeEnlargingValue(int value) {
        state.put("EyeEnlarging", value);
    }

    public void setCheekThinningValue(int value) {
        state.put("CheekThinning", value);
    }

    public void setCheekNarrowingValue(int value) {
        state.put("CheekNarrowing", value);
    }

    public void setChinTrimmingValue(int value) {
        state.put("ChinTrimming", value);
    }

    public void setForeheadTrimmingValue(int value) {
        state.put("ForeheadTrimming", value);
    }

    public void setMouthTrimmingValue(int value) {
        state.put("MouthTrimming", value);
    }

    public void setNoseThinningValue(int value) {
        state.put("NoseThinning", value);
    }

    public void setNoseEnlargingValue(int value) {
        state.put("NoseEnlarging", value);
    }

    public void setEyeSpacingTrimmingValue(int value) {
        state.put("EyeSpacingTrimming", value);
    }

    public void setEyeCornerTrimmingValue(int value) {
        state.put("EyeCornerTrimming", value);
    }
}
