/*
 * Builds a vertical list of item rows without a ListView. show creates the adapter once, and
 * refresh asks it for a new row view per item and adds each row with the same height and a
 * selector background chosen by the row's position. Each row stores its position as its view tag,
 * and static helpers read that tag to report row and button clicks to the optional listener. Items
 * and drawables are read at refresh time, so changes take effect on the next refresh.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.Sizes;
import com.unionpay.mobile.android.model.ListItem;
import com.unionpay.mobile.android.utils.DrawableUtils;

import java.util.List;

// 自定义ItemList
public final class ItemListLayout extends LinearLayout
{
    // item事件回调
    public interface OnItemActionListener
    {
        //点击item回调
        public void onItemClick(int position);

        //点击item按钮回调
        public void onItemButtonClick(int position);
    }

    /**
     * Held by reference, so rows reflect the list contents at the time of refresh.
     */
    private List<ListItem> items = null;

    /**
     * Created by show; refresh dereferences it, so calling refresh before show throws
     * NullPointerException.
     */
    private ItemAdapter adapter = null;

    private Context context = null;

    // item高度
    private int height = -1;

    // 回调
    OnItemActionListener listener = null;

    /**
     * Passed with focusDrawable to each new ItemView; setDrawables sets both to null.
     */
    private Drawable backgroundDrawable = null;

    /**
     * Only the first element is used, and only for items of type 0.
     */
    private List<Drawable> drawables = null;

    private Drawable focusDrawable = null;

    /**
     * Row height used while height is still -1.
     */
    private static final int DEFAULT_HEIGHT = Sizes.itemHeight;

    /**
     * The listener may be null, in which case clicks are ignored.
     */
    public ItemListLayout(Context context, List<ListItem> items, OnItemActionListener listener)
    {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Throws for a position outside the items list.
     */
    static String getItemTitle(ItemListLayout layout, int position)
    {
        return layout.items.get(position).getTitle();
    }

    // 通知item点击，位置取自view的tag
    static void notifyItemClick(ItemListLayout layout, View view)
    {
        if (layout.listener != null)
        {
            // The cast relies on getView having tagged the row with its position; a missing tag
            // throws NullPointerException on unboxing.
            layout.listener.onItemClick((Integer) view.getTag());
        }
    }

    // 通知item按钮点击，位置取自view的tag
    static void notifyItemButtonClick(ItemListLayout layout, View view)
    {
        if (layout.listener != null)
        {
            layout.listener.onItemButtonClick((Integer) view.getTag());
        }
    }

    /**
     * Removes the existing rows and calls getView with no convertView or parent, so a new ItemView
     * is made for each row and the parent focus branch is skipped.
     */
    public final void refresh()
    {
        removeAllViews();

        View itemView = null;
        int count = adapter.getCount();
        int width = LayoutParams.FILL_PARENT;
        // With height still -1 each row gets DEFAULT_HEIGHT; one LayoutParams object is shared by
        // all rows.
        int height = (this.height == -1) ? DEFAULT_HEIGHT : this.height;
        LayoutParams itemLayoutParams = new LayoutParams(width, height);

        for (int k = 0; k < count; k++)
        {
            itemView = adapter.getView(k, null, null);
            itemView.setOnClickListener(new ItemClickListener(this));

            addView(itemView, itemLayoutParams);

            Drawable drawable = null;
            // One row gets the single-item background; with two rows, row 0 uses argument 3 and
            // row 1 argument 12, and any rows between them use 0, each wrapped in a
            // highlight/normal selector.
            if (count == 1)
            {
                Drawable drawableHighlight = DrawableUtils.createSingleItemBackground(true);
                Drawable drawableNormal = DrawableUtils.createSingleItemBackground(false);
                drawable = DrawableUtils.createSelector(drawableHighlight, drawableNormal);
            }
            else
            {
                Drawable drawableHighlight = null;
                Drawable drawableNormal = null;
                if (k == 0)
                {
                    drawableHighlight = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_HIGHLIGHT_COLOR, 3);
                    drawableNormal = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_COLOR, 3);
                }
                else if (k == count - 1)
                {
                    drawableHighlight = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_HIGHLIGHT_COLOR, 12);
                    drawableNormal = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_COLOR, 12);
                }
                else
                {
                    drawableHighlight = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_HIGHLIGHT_COLOR, 0);
                    drawableNormal = DrawableUtils.createRoundedBackground(ITEM_BACKGROUND_COLOR, 0);
                }
                drawable = DrawableUtils.createSelector(drawableHighlight, drawableNormal);
            }

            itemView.setBackgroundDrawable(drawable);
        }

    }

    /**
     * Rows that are already built keep their drawables until the next refresh.
     */
    public final void setDrawables(List<Drawable> objects)
    {
        backgroundDrawable = null;
        drawables = objects;
        focusDrawable = null;
    }

    final class ItemAdapter extends BaseAdapter
    {
        public final int getCount()
        {
            // Returns 0 for a null or empty list, so refresh then adds no rows.
            if (items != null && items.size() > 0) return items.size();
            else return 0;
        }

        /**
         * Rows are looked up by position in items, not through getItem or getItemId.
         */
        public final Object getItem(int position)
        {
            return null;
        }

        public final long getItemId(int position)
        {
            return 0;
        }

        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View newView = convertView;
            // A non-null convertView is reused and must be an ItemView, because it is cast before
            // use.
            ItemView itemView = (ItemView) convertView;

            // 阻止子控件获取焦点
            if (parent != null)
            {
                parent.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }

            if (convertView == null)
            {
                Drawable drawable = null;
                // A row gets the first drawable only when its type is 0 and a list was set; other
                // rows get null.
                if (items.get(position).getType() == 0 && drawables != null)
                {
                    drawable = drawables.get(0);
                }
                itemView = new ItemView(context, backgroundDrawable, drawable, focusDrawable);
                newView = itemView;
                itemView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            }

            // The notify helpers read this position back when a row or its button is clicked.
            newView.setTag(position);

            itemView.setTitle(getItemTitle(ItemListLayout.this, position));
            itemView.setButtonClickListener(new ItemButtonClickListener(this));
            itemView.setPosition(position);

            return newView;
        }
    }

    /**
     * The adapter is created on the first call only; each later call just rebuilds the rows.
     */
    public final void show()
    {
        if (adapter == null)
        {
            adapter = new ItemAdapter();
        }

        refresh();
    }

    /**
     * Color values passed to createRoundedBackground for the normal and highlighted states.
     */
    private final static int ITEM_BACKGROUND_COLOR = -12607521;

    private final static int ITEM_BACKGROUND_HIGHLIGHT_COLOR = -787971;
}
