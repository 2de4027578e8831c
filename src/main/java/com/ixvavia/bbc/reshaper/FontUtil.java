/*
 * Applies the shared typeface held in Application.font to a TextView, in bold style when
 * useNastaliq is true, as the one-argument form passes, and normal style otherwise.
 */
package com.ixvavia.bbc.reshaper;

import android.graphics.Typeface;
import android.widget.TextView;

import com.ixvavia.bbc.Application;

public class FontUtil {
    public static void setDefaultUrduFont(TextView tv) {
        setDefaultUrduFont(tv, true);
    }
    public static void setDefaultUrduFont(TextView tv, boolean useNastaliq) {
        int mode = useNastaliq == true ? Typeface.BOLD : Typeface.NORMAL;
        tv.setTypeface(Application.font, mode);
    }
}
