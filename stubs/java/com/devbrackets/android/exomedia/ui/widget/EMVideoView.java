/*
 * Stand-in for ExoMedia 3's EMVideoView (only 5.x is served, on AndroidX): playback is handed on
 * to the framework's VideoView; the scale type is kept, and drawing is left to the host.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class EMVideoView extends VideoView {
    private ScaleType scaleType;

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                listener.onPrepared();
            }
        });
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }
}
