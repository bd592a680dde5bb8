package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

// 背景绘制
public final class DrawableUtils
{
    private static final float RADIUS = 10f;

    private static final int NORMAL_COLOR = -12607521;

    private static final int HIGHLIGHT_COLOR = -787971;

    /**
     * A filled shape whose corners are rounded where corners has their bit: 1 top left, 2 top
     * right, 4 bottom right, 8 bottom left. So 3 rounds the top two, 12 the bottom two, 0 none.
     */
    public static Drawable createRoundedBackground(int color, int corners)
    {
        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++)
        {
            float radius = ((corners >> corner) & 1) != 0 ? RADIUS : 0f;
            radii[2 * corner] = radius;
            radii[2 * corner + 1] = radius;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    // 单个item背景，四角圆角
    public static Drawable createSingleItemBackground(boolean highlight)
    {
        return createRoundedBackground(highlight ? HIGHLIGHT_COLOR : NORMAL_COLOR, 15);
    }

    // 按下时显示pressed，其余显示normal
    public static Drawable createSelector(Drawable pressed, Drawable normal)
    {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
        selector.addState(new int[0], normal);
        return selector;
    }
}
