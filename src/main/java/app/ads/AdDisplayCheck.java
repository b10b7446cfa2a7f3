/*
 * Decides whether ads may be shown by parsing the ad_display string resource as a boolean.
 */
package app.ads;

import android.content.Context;

import com.elrero.weather.R;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

/**
 * 检查广告显示
 */
public final class AdDisplayCheck {
    public AdDisplayCheck() {
    }

    public static final AdDisplayCheck instance = null;

    static {
        /* 读取类名，结果不保存 */
        ((ClassReference) Reflection.getOrCreateKotlinClass(AdDisplayCheck.class)).getSimpleName();
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" enables ads
     * while "yes" or "1" leave them disabled.
     */
    public static final boolean isAdDisplayEnabled(final Context context) {
        boolean flag = false;
        if (Boolean.parseBoolean(context.getString(R.string.ad_display))) {
            flag = true;
        }
        return flag;
    }

}
