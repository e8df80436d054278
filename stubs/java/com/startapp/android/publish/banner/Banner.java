/*
 * Stand-in for the StartApp SDK's Banner (not served here): loads no ad; it takes a 320x50 dp
 * banner's place on screen as a plain grey box.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (320 * density), (int) (50 * density));
    }
}
