package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;
import android.view.ViewParent;

// item按钮点击，交给持有该行的ItemListLayout通知
final class ItemButtonClickListener implements View.OnClickListener
{
    // The adapter does not expose its layout, so the layout is found above the clicked button.
    ItemButtonClickListener(ItemListLayout.ItemAdapter adapter)
    {
    }

    public final void onClick(View view)
    {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ItemListLayout))
        {
            parent = parent.getParent();
        }
        if (parent != null)
        {
            ItemListLayout.notifyItemButtonClick((ItemListLayout) parent, view);
        }
    }
}
