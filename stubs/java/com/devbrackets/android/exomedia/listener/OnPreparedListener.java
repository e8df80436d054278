/* Stand-in for ExoMedia 3's OnPreparedListener (only 5.x is served, on AndroidX). */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
