/*
 * Click handler bound to one ItemListLayout at construction, which forwards every click and the
 * clicked view to that layout's static notifyItemClick.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

// item点击，交给ItemListLayout通知
final class ItemClickListener implements View.OnClickListener
{
    private final ItemListLayout layout;

    ItemClickListener(ItemListLayout layout)
    {
        this.layout = layout;
    }

    public final void onClick(View view)
    {
        ItemListLayout.notifyItemClick(layout, view);
    }
}
