/*
 * Full-screen player for one channel. onCreate takes the channel index from the Intent (default
 * 1), looks up its link in Kanals and hands it to the video view. When the stream is prepared,
 * onPrepared restores the saved scale mode, starts playback and hides the controls. A tap on the
 * video toggles the controls, and the button cycles through five scale modes and saves the choice.
 * Screen brightness and music volume are read at creation and written back in onStop, which also
 * finishes the Activity; banners and the back interstitial follow the Reklama flags.
 */
package com.lorrivex.repubtv.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.advertisement.AdvertisementSettings;
import com.lorrivex.repubtv.advertisement.Reklama;
import com.lorrivex.repubtv.instance.Kanals;
import com.lorrivex.repubtv.utils.Utils;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

/** Экран плеера */
public class Player extends Activity implements OnPreparedListener {
    /**
     * Parent of the player views and any banner; it also carries the system UI visibility flags.
     */
    private RelativeLayout mainLayout;

    private AudioManager audioManager;
    private EMVideoView videoView;
    private Button button;
    /**
     * position is the Kanals index of the channel. videoLayout is the scale mode index (0 to 4),
     * shared by the button, savePreferences and loadPreferences.
     */
    private int position, videoLayout;
    /**
     * Re-read from getPreferences on every save and load.
     */
    private SharedPreferences sharedPreferences;

    private AdView adView;
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd interstitial;
    /**
     * Kept as a field so hideUI and showUI can change its visibility.
     */
    private Banner startAppBanner;
    // Поле для хранения текущего состояния воспроизведения в функции onStop.
    protected boolean pausedInOnStop = false;
    //Яркость
    private int curBright = 0;
    //Громкость
    private int curVol = 0;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must come before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_video);

        // Views are looked up first because the listeners and banners below use them.
        findViewSByID();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Captured before playback so onStop can put the user's own brightness and volume back.
        curBright = getScreenBrightness();
        curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Playback starts only from onPrepared, not right after the URI is set.
        videoView.setOnPreparedListener(this);
        // Уведомление
        Reklama.getInstance().toastVideoActivity(getApplicationContext());


        // Номер канала из Intent
        position = getIntent().getIntExtra(getString(R.string.intent), 1);
        // Воспроизведение видео по ссылке канала из Kanals
        videoView.setVideoURI(Uri.parse(Kanals.getInstance().getChannelBean(position).getLink()));


        // The button's visibility serves as the shown/hidden state of the controls.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button.getVisibility() == View.VISIBLE) {
                    hideUI();
                    Utils.getInstance().showToast(getApplicationContext(), "Hide");
                } else {
                    showUI();
                    Utils.getInstance().showToast(getApplicationContext(), "Show");
                }
            }
        });
        // Изменение масштаба
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0 to 4 and wraps. Example: from the default 3 (FIT_CENTER) one tap gives
                // 4 (NONE), and the next gives 5, which resets to 0 (CENTER_INSIDE).
                videoLayout++;
                if (videoLayout == 5)
                    videoLayout = 0;
                switch (videoLayout) {
                    case 0:
                        videoView.setScaleType(ScaleType.CENTER_INSIDE);
                        break;
                    case 1:
                        videoView.setScaleType(ScaleType.CENTER);
                        break;
                    case 2:
                        videoView.setScaleType(ScaleType.CENTER_CROP);
                        break;
                    case 3:
                        videoView.setScaleType(ScaleType.FIT_CENTER);
                        break;
                    case 4:
                        videoView.setScaleType(ScaleType.NONE);
                        break;
                    default:
                        break;
                }
                // Saved on every tap, so the next channel opens with the same scale mode.
                savePreferences();
            }
        });


        // The AdMob banner is added without layout params. The StartApp banner is centred at the
        // top; both flags may add a banner.
        if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            adView = new AdView(this);
            adView.setAdUnitId(AdvertisementSettings.getInstance().getIdBannerVideoAct());
            adView.setAdSize(AdSize.BANNER);
            mainLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            startAppBanner = new Banner(getApplicationContext());
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mainLayout.addView(startAppBanner, bannerParameters);
        }
        // Loaded at creation so it has a chance to be ready when back is pressed.
        if (Reklama.getInstance().pageAdmobBackVideoAct(getApplicationContext())) {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(AdvertisementSettings.getInstance().getIdPageBackVideoAct());
            interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }

    }

    /**
     * Find Views By ID
     */
    private void findViewSByID() {
        videoView = (EMVideoView) findViewById(R.id.video_view);
        button = (Button) findViewById(R.id.button);
        mainLayout = (RelativeLayout) findViewById(R.id.relative_layout);
    }

    // Получить текущую яркость
    private int getScreenBrightness() {
        // Returns 0 when the setting cannot be read. The system setting uses the 0 to 255 range
        // checked in setScreenBrightness.
        int nowBrightnessValue = 0;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 0
            );
        } catch (Exception e) {
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.exeption));
        }
        return nowBrightnessValue;
    }

    // Установить уровень яркости
    private void setScreenBrightness(int brightnessValue) {
        // Values outside 0 to 255 are ignored without any message.
        if (brightnessValue >= 0 && brightnessValue <= 255) {
            try {
                android.provider.Settings.System.putInt(
                        getApplicationContext().getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessValue
                );
            } catch (Exception e) {
                Utils.getInstance().showToast(getApplicationContext(), getString(R.string.exeption));

            }
        }
    }

    /** Готовимся к проигрыванию видео : изменение разметки, вызов загрузки настроек*/
    @Override
    public void onPrepared() {
        // Preferences are loaded before start(), so the saved scale mode applies from the first
        // frame.
        loadPreferences();
        videoView.start();
        hideUI();
    }

    // Скрыть интерфейс
    private void hideUI() {
        // API 14 and 15 can only hide the navigation bar; 16 and up also hide the status bar.
        // Below 14 nothing changes. Only one banner is hidden, and the AdMob flag wins when both
        // are on.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion == 14 || currentApiVersion == 15) {
            if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
                if (adView != null) adView.setVisibility(View.INVISIBLE);
            } else if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
                if (startAppAd != null) startAppBanner.setVisibility(View.INVISIBLE);
            }

            mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            button.setVisibility(View.INVISIBLE);
        } else if (currentApiVersion >= 16) {
            if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
                if (adView != null) adView.setVisibility(View.INVISIBLE);
            } else if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
                if (startAppBanner != null) startAppBanner.setVisibility(View.INVISIBLE);
            }
            mainLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
            button.setVisibility(View.INVISIBLE);
        }
    }

    // Показать интерфейс
    private void showUI() {

        // Runs on every API level. SYSTEM_UI_FLAG_VISIBLE clears the hide flags set by hideUI.
        if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) adView.setVisibility(View.VISIBLE);
        } else if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) {
            if (startAppAd != null) startAppBanner.setVisibility(View.VISIBLE);
        }
        mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {

        // AdMob is paused before super.onPause, StartApp after it.
        if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) adView.pause();
        }
        super.onPause();
        if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) adView.resume();
        }
        if (Reklama.getInstance().bannerStartAppVideoActivity(getApplicationContext())) if (startAppAd != null)
            startAppAd.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The playing state is stored before pausing, and onStart uses it to resume.
        if (videoView.isPlaying()) {
            pausedInOnStop = true;
            videoView.pause();
        }

        try {
            setScreenBrightness(curBright);
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol, 0);
        } catch (Exception e) {
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.exeption));
        }
        // Leaving the screen always closes the player, so coming back means opening the channel
        // again.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only when onStop was the one that paused playback, then clears the flag.
        if (pausedInOnStop) {
            videoView.start();
            pausedInOnStop = false;
        }

    }


    @Override
    public void onBackPressed() {
        // StartApp's back handling runs first, then a loaded AdMob interstitial, then super closes
        // the screen.
        if (Reklama.getInstance().pageStartAppBackVideoAct(getApplicationContext())) if (startAppAd != null)
            startAppAd.onBackPressed();

        if (Reklama.getInstance().pageAdmobBackVideoAct(getApplicationContext())) if (interstitial != null && interstitial.isLoaded())
            interstitial.show();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (Reklama.getInstance().bannerAdmobVideoActivity(getApplicationContext())) {
            if (adView != null) adView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Save Preferences
     */
    private void savePreferences() {
        // getPreferences uses a file private to this Activity. commit() writes synchronously,
        // before the tap handler returns.
        sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor savedPrefrence = sharedPreferences.edit();
        savedPrefrence.putInt("saveState", videoLayout);
        savedPrefrence.commit();
    }

    /** Load Preferences */
    private void loadPreferences() {
        sharedPreferences = getPreferences(MODE_PRIVATE);
        // Defaults to 3 (FIT_CENTER) when nothing has been saved. A stored value outside 0 to 4
        // leaves the view's current scale unchanged.
        videoLayout = sharedPreferences.getInt("saveState", 3);
        switch (videoLayout) {
            case 0:
                videoView.setScaleType(ScaleType.CENTER_INSIDE);
                break;
            case 1:
                videoView.setScaleType(ScaleType.CENTER);
                break;
            case 2:
                videoView.setScaleType(ScaleType.CENTER_CROP);
                break;
            case 3:
                videoView.setScaleType(ScaleType.FIT_CENTER);
                break;
            case 4:
                videoView.setScaleType(ScaleType.NONE);
                break;
            default:
                break;
        }
    }
}
