/*
 * Robolectric tests of ItemListLayout. Rows built by show() get their titles, an icon for type 0
 * items once drawables are set, and rounded corners by position. Clicks go to a listener that
 * records them as strings.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemListLayoutTest {
    /**
     * Listener events in order, recorded as "item n" or "button n".
     */
    private final List<String> events = new ArrayList<String>();

    private final ItemListLayout.OnItemActionListener listener = new ItemListLayout.OnItemActionListener() {
        public void onItemClick(int position) {
            events.add("item " + position);
        }

        public void onItemButtonClick(int position) {
            events.add("button " + position);
        }
    };

    private ItemListLayout layout(ListItem... items) {
        return new ItemListLayout(RuntimeEnvironment.getApplication(), List.of(items), listener);
    }

    /**
     * Reads the radii of the selector's second state, the normal background, because the pressed
     * drawable is added first. The eight radii come as pairs for top-left, top-right, bottom-right
     * and bottom-left.
     */
    private static float[] normalCorners(ItemView row) {
        StateListDrawable selector = (StateListDrawable) row.getBackground();
        assertEquals(2, selector.getStateCount());
        return ((GradientDrawable) selector.getStateDrawable(1)).getCornerRadii();
    }

    private static String title(ItemView row) {
        // The title is second to last because the button is always the last child and the icon,
        // when present, is first.
        return ((TextView) row.getChildAt(row.getChildCount() - 2)).getText().toString();
    }

    @Test
    public void rowsShowTitlesIconsAndReportClicks() {
        ItemListLayout list = layout(new ListItem("card", 0), new ListItem("bank", 1), new ListItem("new", 0));
        List<Drawable> icons = List.of(new ColorDrawable(Color.RED));
        // One drawable gives an icon to both type 0 rows, while the middle row is type 1 and gets
        // none.
        list.setDrawables(icons);
        list.show();

        assertEquals(3, list.getChildCount());
        String[] titles = {"card", "bank", "new"};
        for (int k = 0; k < 3; k++) {
            ItemView row = (ItemView) list.getChildAt(k);
            assertEquals(titles[k], title(row));
            assertEquals(k != 1, row.getChildAt(0) instanceof ImageView);
        }
        float r = normalCorners((ItemView) list.getChildAt(0))[0];
        assertTrue(r > 0);
        // The first row rounds only its top corners (the first four radii), the middle row none,
        // and the last row only its bottom four.
        assertArrayEquals(new float[] {r, r, r, r, 0, 0, 0, 0}, normalCorners((ItemView) list.getChildAt(0)), 0f);
        assertArrayEquals(new float[8], normalCorners((ItemView) list.getChildAt(1)), 0f);
        assertArrayEquals(new float[] {0, 0, 0, 0, r, r, r, r}, normalCorners((ItemView) list.getChildAt(2)), 0f);

        // Clicking the row itself reports its position, and clicking its last child, the button,
        // reports a button click with that row's position.
        list.getChildAt(1).performClick();
        ItemView last = (ItemView) list.getChildAt(2);
        last.getChildAt(last.getChildCount() - 1).performClick();
        assertEquals(List.of("item 1", "button 2"), events);
    }

    @Test
    public void singleRowIsRoundAllRoundAndIconWaitsForDrawables() {
        ItemListLayout list = layout(new ListItem("only", 0));
        list.show();
        ItemView row = (ItemView) list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertFalse(row.getChildAt(0) instanceof ImageView);
        float r = normalCorners(row)[0];
        assertTrue(r > 0);
        // A lone row rounds all four corners, and its pressed and normal states differ.
        assertArrayEquals(new float[] {r, r, r, r, r, r, r, r}, normalCorners(row), 0f);
        StateListDrawable selector = (StateListDrawable) row.getBackground();
        assertFalse(selector.getStateDrawable(0).equals(selector.getStateDrawable(1)));

        // Without drawables the type 0 row had no icon, and calling show() again after
        // setDrawables rebuilds it with one.
        list.setDrawables(List.<Drawable>of(new ColorDrawable(Color.RED)));
        list.show();
        assertTrue(((ItemView) list.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }
}
