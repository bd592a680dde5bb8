/*
 * Horizontal row view holding an optional icon, a title that stretches to fill the width, and a
 * fixed button. The owner sets the title, the button listener and a position tag after
 * construction.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.DrawableUtils;

// 列表行：图标（可无）、标题和按钮
final class ItemView extends LinearLayout
{
    private final TextView titleView;

    private final Button button;

    /**
     * background is the normal state. When focus is null no selector is built, so the row has no
     * pressed look.
     */
    ItemView(Context context, Drawable background, Drawable icon, Drawable focus)
    {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A focus drawable shows while pressed, over the background.
        setBackgroundDrawable(focus != null ? DrawableUtils.createSelector(focus, background) : background);

        if (icon != null)
        {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView);
        }

        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title take whatever space the icon and button leave,
        // which pushes the button to the right edge.
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        button = new Button(context);
        button.setText("详情");
        addView(button);
    }

    final void setTitle(String title)
    {
        titleView.setText(title);
    }

    final void setButtonClickListener(View.OnClickListener listener)
    {
        button.setOnClickListener(listener);
    }

    // 按钮的tag即item位置，notifyItemButtonClick读取它
    final void setPosition(int position)
    {
        button.setTag(position);
    }
}
