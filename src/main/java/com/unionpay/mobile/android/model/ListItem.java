/*
 * Immutable pair of a title and a type, both fixed at construction and read through getters, with
 * no null checks.
 */
package com.unionpay.mobile.android.model;

// 列表项：标题和类型（类型0的项显示图标）
public class ListItem
{
    private final String title;

    private final int type;

    public ListItem(String title, int type)
    {
        this.title = title;
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }
}
