package com.unionpay.mobile.android.global;

// 尺寸
public final class Sizes
{
    // item高度，像素
    public static final int itemHeight = 60;
}
