/* Stand-in for ExoMedia 3's ScaleType (only 5.x is served, on AndroidX). */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, NONE
}
