package com.zenrovo.mt.model;

import android.content.Context;

import com.zenrovo.mt.R;

/**
 * The effect (miracle) filters: the name the SDK takes and the string resource shown to the user.
 */
public enum MtEffectFilterEnum {
    NO_FILTER("", R.string.mt_no_filter),
    SOUL("soul", R.string.mt_effect_soul),
    SHAKE("shake", R.string.mt_effect_shake),
    GLITCH("glitch", R.string.mt_effect_glitch);

    private final String effectFilter;
    private final int nameRes;

    MtEffectFilterEnum(String effectFilter, int nameRes) {
        this.effectFilter = effectFilter;
        this.nameRes = nameRes;
    }

    public String getEffectFilter() {
        return effectFilter;
    }

    public String getFilterName(Context context) {
        return context.getString(nameRes);
    }
}
