/*
 * Reads app resources through the context held in AppContext, picking the newer Context methods on
 * newer Android versions, and converts between dp, sp and px. The scale helpers take percentages:
 * 100 keeps a size and 150 makes it one and a half times larger. setViewScale changes padding,
 * text size and margins in place, so applying it twice compounds the factor.
 */
package com.selbevia.gsk.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FontRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Resource 관련 유틸
 *
 */
public class UtilResource {
    public static int getColor(@ColorRes int color) {

        // From Android 6.0 Context.getColor resolves the color against the context's theme. The
        // older path uses the deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppContext.get().getColor(color);
        } else {
            return AppContext.get().getResources().getColor(color);
        }
    }

    public static Drawable getDrawable(@DrawableRes int drawable) {
        // Same split at Android 5.0 for drawables, using the deprecated Resources.getDrawable
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AppContext.get().getDrawable(drawable);
        } else {
            return AppContext.get().getResources().getDrawable(drawable);
        }
    }

    public static String getString(@StringRes int string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AppContext.get().getString(string);
        } else {
            return AppContext.get().getResources().getString(string);
        }
    }

    public static String[] getStringArr(@ArrayRes int array) {
        return AppContext.get().getResources().getStringArray(array);
    }

    public static int getInt(@IntegerRes int integer) {
        return AppContext.get().getResources().getInteger(integer);
    }

    public static int[] getIntArr(@ArrayRes int array) {
        return AppContext.get().getResources().getIntArray(array);
    }

    public static Boolean getBoolean(@BoolRes int bool) {
        return AppContext.get().getResources().getBoolean(bool);
    }

    /**
     * Returns the dimension already converted to pixels for the current display, not the raw dp
     * value.
     */
    public static float getDimens(@DimenRes int dimen) {
        return AppContext.get().getResources().getDimension(dimen);
    }

    /**
     * Resources.getFont exists only from Android 8.0, so callers must check the version first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Typeface getFont(@FontRes int font) {
        return AppContext.get().getResources().getFont(font);
    }

    public static int dpToPx(int dp) {
        // Uses the display's density factor and truncates toward zero, so 2.6 px becomes 2.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContext.get().getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        Resources r = AppContext.get().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Uses densityDpi/160 as the factor and keeps the fraction: at densityDpi 480, 10 dp gives
        // 10 × 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);

        return px;
    }

    public static int pxToDp(int px) {
        // Goes through the float version and truncates, so 31 px at factor 3 gives 10 dp.
        return (int)pxToDp((float)px);
    }

    public static float pxToDp(float px){
        Resources r = AppContext.get().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Inverse of the float dpToPx: at densityDpi 480, 30 px gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);

        return dp;
    }

    public static float spToDp(float sps) {
        // Converts sp to px with the user font scale applied, then px to dp. The result is about
        // sps times the font scale, so 14 sp at font scale 1.3 gives about 18.2 dp.
        return pxToDp(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sps, AppContext.get().getResources().getDisplayMetrics()));
    }

    public static View setLayoutScale(View view, float _scale) {
        // _scale is a percentage, so 150 gives 1.5. Only the drawn size changes around the pivot;
        // the layout size and neighbouring views stay as they are.
        view.setScaleX(_scale/100);
        view.setScaleY(_scale/100);
        return view;
    }

    public static void setLayoutDisplayScale(View view, float _scale) {
        float displayWidth = UtilDeviceInfo.getDisplayWidth();
        float displayHeight = UtilDeviceInfo.getDisplayHeight();
        // Sizes are fractions of the display: 50 on a 1080 × 1920 display gives 540 × 960. The new
        // params are plain ViewGroup.LayoutParams, so existing margins and parent-specific rules
        // are replaced.
        int width = (int)(displayWidth * (_scale/100));
        int height = (int)(displayHeight * (_scale/100));

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);

        view.setLayoutParams(lp);
    }

    public static void setViewScale(View view, float _scale) {

        // The percent becomes a factor before use. Padding, text size and margins are multiplied
        // and truncated, so padding 15 at 150 becomes 22.
        _scale /= 100;   // 1.0 or 1.5 or 2.0  or 0.5 0.33 ...

        // padding
        view.setPadding(
                (int) (view.getPaddingLeft() * _scale),
                (int) (view.getPaddingTop() * _scale),
                (int) (view.getPaddingRight() * _scale),
                (int) (view.getPaddingBottom() * _scale));

        // element scale
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * _scale);
        }

        // margin
        ViewGroup.LayoutParams lparams = view.getLayoutParams();

        // LinearLayout type
        if (lparams instanceof LinearLayout.LayoutParams) {

            // Margins are scaled only for these four parent types. With any other LayoutParams, or
            // none, margins stay unchanged while padding and text size are still scaled.
            LinearLayout.LayoutParams lParamsLinear = (LinearLayout.LayoutParams) lparams;

            lParamsLinear.leftMargin = (int) (lParamsLinear.leftMargin * _scale);
            lParamsLinear.rightMargin = (int) (lParamsLinear.rightMargin * _scale);
            lParamsLinear.topMargin = (int) (lParamsLinear.topMargin * _scale);
            lParamsLinear.bottomMargin = (int) (lParamsLinear.bottomMargin * _scale);

            // RelativeLayout type
        } else if (lparams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lParamsRelative = (RelativeLayout.LayoutParams) lparams;
            lParamsRelative.leftMargin = (int) (lParamsRelative.leftMargin * _scale);
            lParamsRelative.rightMargin = (int) (lParamsRelative.rightMargin * _scale);
            lParamsRelative.topMargin = (int) (lParamsRelative.topMargin * _scale);
            lParamsRelative.bottomMargin = (int) (lParamsRelative.bottomMargin * _scale);

            // FrameLayout type
        } else if (lparams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lParamsFrame = (FrameLayout.LayoutParams) lparams;
            lParamsFrame.leftMargin = (int) (lParamsFrame.leftMargin * _scale);
            lParamsFrame.rightMargin = (int) (lParamsFrame.rightMargin * _scale);
            lParamsFrame.topMargin = (int) (lParamsFrame.topMargin * _scale);
            lParamsFrame.bottomMargin = (int) (lParamsFrame.bottomMargin * _scale);

            // ConstraintLayout type
        } else if (lparams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lParamsConstraint = (ConstraintLayout.LayoutParams) lparams;
            lParamsConstraint.leftMargin = (int) (lParamsConstraint.leftMargin * _scale);
            lParamsConstraint.rightMargin = (int) (lParamsConstraint.rightMargin * _scale);
            lParamsConstraint.topMargin = (int) (lParamsConstraint.topMargin * _scale);
            lParamsConstraint.bottomMargin = (int) (lParamsConstraint.bottomMargin * _scale);
        }
    }
}
