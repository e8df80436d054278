/*
 * Main screen that downloads a JSON settings file and channel list, then shows the channels in a
 * ViewPager with ads around them. onCreate clears the cache and, if the network is up, starts
 * AsyncJsonParser. Its background step fills the AdvertisementSettings and Kanals singletons from
 * the JSON. Its UI step then builds the tabs, banner, interstitial and optional dialog from those
 * values. The same fetch runs again from onRestart and from the refresh menu item. The ad fields
 * created there are shared with the lifecycle, back and menu handlers, and each ad action is gated
 * by a Reklama flag.
 */
package com.lorrivex.repubtv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrivex.repubtv.R;
import com.lorrivex.repubtv.adapter.MainPagerAdapter;
import com.lorrivex.repubtv.advertisement.AdvertisementSettings;
import com.lorrivex.repubtv.advertisement.Reklama;
import com.lorrivex.repubtv.instance.Kanals;
import com.lorrivex.repubtv.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Главная Activity с {@link ViewPager} каналов
 */
public class General extends AppCompatActivity {
    /**
     * Container for the single banner; its child count is the guard that stops a later fetch from
     * adding a second banner.
     */
    private LinearLayout adv_layout;
    /**
     * Kept as a field so the dialog's click listeners can dismiss it.
     */
    private SweetAlertDialog sweetAlertDialog;
    private AdView adView;
    /**
     * Created only in onPostExecute when the flag is on, so it stays null before the first
     * successful fetch; the back and exit paths check for null.
     */
    private InterstitialAd interstitial;
    /**
     * Built at field initialisation with this Activity as its context; its pause, resume and back
     * calls are forwarded from the lifecycle methods below.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /** Переключатель отображения диалогового окна */
    private boolean dialog_is_showed = false;
    /**
     * Set to true by the background parse when the status value from the JSON matches
     * R.string.app_status_publication. onPostExecute reads it to show a toast instead of the tabs
     * and ads.
     */
    private boolean app_status_publication = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wipes the cache directory on every launch, before any layout is set.
        trimCache();
        // Инициализация StartApp
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);

        adv_layout = (LinearLayout) findViewById(R.id.adv_layout);

      // Without a connection no fetch starts, so Kanals stays empty, the tabs are never set up,
      // and only the error toast appears.
      if(Utils.getInstance().checkNetworkConnection(getApplicationContext())){
            new AsyncJsonParser().execute();
        } else {
            // Ошибка подключения
            // Нет соединения с интернетом!
            Utils.getInstance().showToast(getApplicationContext(), getString(R.string.toast_message_net_conn_error));
        }
    }

    /**
     * Called only from onPostExecute, after the parse has put channels into Kanals. The offscreen
     * limit of 1 keeps one page on each side of the current one alive.
     */
    private void setupTabs() {
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Приложение переходит в паузу
     */
    @Override
    public void onPause() {
        // The AdMob banner is paused before super.onPause and StartApp after it, matching the
        // reverse order used in onResume.
        if (Reklama.getInstance().bannerAdmobMainActivity(getApplicationContext())) {
            if (adView != null) adView.pause();
        }
        super.onPause();

        if (Reklama.getInstance().bannerStartAppMainActivity(getApplicationContext())) if (startAppAd != null) startAppAd.onPause();
    }

    @Override
    protected void onRestart() {
        // Reloads the channel list every time the Activity comes back from being stopped. Unlike
        // onCreate, it gives no toast when offline.
        super.onRestart();
        // Повторно загружаем список каналов
       if(Utils.getInstance().checkNetworkConnection(getApplicationContext())){
            new AsyncJsonParser().execute();
       }
    }

    /**
     * Приложение возвращается из паузы
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Reklama.getInstance().bannerAdmobMainActivity(getApplicationContext())) {
            if (adView != null) adView.resume();
        }
        if (Reklama.getInstance().bannerStartAppMainActivity(getApplicationContext())) if (startAppAd != null) startAppAd.onResume();
    }

    @Override
    public void onDestroy() {
       if (Reklama.getInstance().bannerAdmobMainActivity(getApplicationContext())) {

            if (adView != null) adView.destroy();
        }
      // Reset before destruction; a new instance starts with false anyway, since the field
      // initialiser sets it.
      dialog_is_showed=false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the exit and refresh items are handled; any other id falls through to the super
        // call.
        switch (item.getItemId()) {
            case R.id.exit:
                // The interstitial is shown only if it has finished loading. finish() runs either
                // way, so exit never waits on an ad.
                if (Reklama.getInstance().pageAdmobBackMainAct(getApplicationContext())) {
                    if (interstitial != null && interstitial.isLoaded()) interstitial.show();
                }
                if (Reklama.getInstance().pageStartAppBackMainAct(getApplicationContext())) if (startAppAd != null)
                    startAppAd.onBackPressed();

                finish();
                break;
            case R.id.refresh:
                if(Utils.getInstance().checkNetworkConnection(getApplicationContext())){
                    // Refresh clears the cache and refetches. The parse calls
                    // Kanals.reloadChannelWorker before it adds the channels again.
                    trimCache();
                    new AsyncJsonParser().execute();
                }
                break;
        }
        // The super result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // StartApp's back handling runs first, then the loaded AdMob interstitial if enabled;
        // super.onBackPressed then closes the screen.
        if (Reklama.getInstance().pageStartAppBackMainAct(getApplicationContext())) if (startAppAd != null)
            startAppAd.onBackPressed();
        if (Reklama.getInstance().pageAdmobBackMainAct(getApplicationContext())) {

            if (interstitial != null && interstitial.isLoaded()) interstitial.show();
        }
        super.onBackPressed();
    }

    /**
     * При повороте экрана
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Utils.orientation holds 3 for landscape and 2 for portrait; any other orientation
        // leaves the previous value in place.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Utils.getInstance().orientation = 3;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Utils.getInstance().orientation = 2;
        }
    }
    /** Очистка кэша приложения */
    public void trimCache() {
        // Any failure while clearing the cache is swallowed, so cleanup can never stop onCreate or
        // a refresh.
        try {
            File dir = getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: each child is removed before its parent, and the first failed delete
     * returns false at once, leaving the rest in place. Example: for cache/a/b.txt it deletes
     * b.txt, then a, then cache itself. For a plain file, the isDirectory test is false and it is
     * deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * AsyncJsonParser
     * <p/>
     * Асинхронная загрузка и JSON-парсинг настроек и списка каналов в отдельном потоке
     */
    class AsyncJsonParser extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the download; it only logs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.getInstance().printToLogs("onPreExecute");
        }

        /**
         * Runs off the UI thread. It downloads the JSON from the URL in R.string.db_path and
         * copies every section into the singletons, in a fixed order.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Lines are appended without their terminators; JSON treats line breaks between
                // tokens as whitespace, so the parse result is the same.
                StringBuffer stringBufferLocal = new StringBuffer();
                URL url = new URL(getString(R.string.db_path));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));

                String inputLine;
                try {
                    while ((inputLine = bufferedReader.readLine()) != null) stringBufferLocal.append(inputLine);
                } finally {
                    // Closing in finally releases the connection stream even if a read fails part
                    // way.
                    bufferedReader.close();
                }


                JSONParser parser = new JSONParser();
                // The top level must be a JSON object; any other shape fails the cast and is
                // handled by the catch below.
                JSONObject jsonObjectLocal = (JSONObject) parser.parse(stringBufferLocal.toString());

                // Every key name comes from a string resource. The status value is compared as
                // text against the publication status string.
                if (((jsonObjectLocal.get(getString(R.string.app_status)).toString()).equals(getString(R.string.app_status_publication)))) {
                    app_status_publication = true;
                }

                // The toast section is an array whose first two entries are passed in order.
                JSONArray jsonArrayToastMessage = (JSONArray) jsonObjectLocal.get(getString(R.string.toast_message));

                AdvertisementSettings.getInstance().setToastMessage(jsonArrayToastMessage.get(0).toString(),
                        jsonArrayToastMessage.get(1).toString());

                // The ad-settings array needs at least ten entries, read by position 0 to 9. With
                // fewer, get throws, and every section after it, including the channels, is
                // skipped.
                JSONArray jsonArrayAdvertisementInfo = (JSONArray) jsonObjectLocal.get(getString(R.string.advertisement_info));
                Utils.getInstance().printToLogs(jsonArrayAdvertisementInfo.toString());

                AdvertisementSettings.getInstance().setAdvertisementInfo(jsonArrayAdvertisementInfo.get(0).toString(),
                        jsonArrayAdvertisementInfo.get(1).toString(),
                        jsonArrayAdvertisementInfo.get(2).toString(),
                        jsonArrayAdvertisementInfo.get(3).toString(),
                        jsonArrayAdvertisementInfo.get(4).toString(),
                        jsonArrayAdvertisementInfo.get(5).toString(),
                        jsonArrayAdvertisementInfo.get(6).toString(),
                        jsonArrayAdvertisementInfo.get(7).toString(),
                        jsonArrayAdvertisementInfo.get(8).toString(),
                        jsonArrayAdvertisementInfo.get(9).toString()
                );

                // Dialog section: four positional entries.
                JSONArray jsonArrayDialog = (JSONArray) jsonObjectLocal.get(getString(R.string.dialog));

                AdvertisementSettings.getInstance().setDialog(jsonArrayDialog.get(0).toString(),
                        jsonArrayDialog.get(1).toString(),
                        jsonArrayDialog.get(2).toString(),
                        jsonArrayDialog.get(3).toString()
                );

                // Ad unit id section: five positional entries, read by the getIdBanner and
                // getIdPage getters used below.
                JSONArray jsonArrayAdvertisementId = (JSONArray) jsonObjectLocal.get(getString(R.string.advertisement_id));

                AdvertisementSettings.getInstance().setAdvertisementIds(jsonArrayAdvertisementId.get(0).toString(),
                        jsonArrayAdvertisementId.get(1).toString(),
                        jsonArrayAdvertisementId.get(2).toString(),
                        jsonArrayAdvertisementId.get(3).toString(),
                        jsonArrayAdvertisementId.get(4).toString()
                );

                // Количество каналов
                int countKanal = Integer.parseInt(jsonObjectLocal.get("count").toString());
             // Called before adding, so each fetch fills the channel list again rather than
             // appending to the previous one.
             Kanals.reloadChannelWorker();
                // Channels sit under keys "1" to "count", each an array of three strings. Example:
                // count 2 reads keys "1" and "2". A missing key gives null, and the
                // NullPointerException ends the loop with the earlier channels already added.
                for (int index = 1; index <= countKanal; index++) {
                    JSONArray channel = (JSONArray) jsonObjectLocal.get(String.valueOf(index));
                    Kanals.getInstance().addChannelBean(
                            channel.get(0).toString(),
                            channel.get(1).toString(),
                            channel.get(2).toString()
                    );
                }
            } catch (Exception e) {
                // Any failure (network, parse, cast, index) is only logged. onPostExecute still
                // runs and works with whatever had been stored before the failure.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Back on the UI thread, so views and dialogs can be touched here.
            super.onPostExecute(v);
            Utils.getInstance().printToLogs("onPostExecute");


            // An empty channel list, for example after a failed download, leaves the screen
            // without tabs or ads.
            if (Kanals.getInstance().getCountChannelsBeans()!=0) {
                // In publication status only a toast is shown: no tabs, ads or dialog.
                if(app_status_publication){
                    Utils.getInstance().showToast(getApplication(), getString(R.string.toast_publishing));
                }else {
                    setupTabs();
                    //toast
                    Reklama.getInstance().toastMainActivity(getApplicationContext());
                    // Администрирование рекламными объявлениями
                    // The layout holds one banner. A refetch keeps the shown one rather than make
                    // a second, and when the AdMob banner is present the StartApp banner is not added.
                    if (Reklama.getInstance().bannerAdmobMainActivity(getApplicationContext()) && adv_layout.getChildCount() < 1) {
                        // The AdMob banner takes its unit id from the settings just parsed, so it
                        // must be built after the fetch and not in onCreate.
                        adView = new AdView(General.this);
                        adView.setAdUnitId(AdvertisementSettings.getInstance().getIdBannerMainAct());
                        adView.setAdSize(AdSize.BANNER);
                        adv_layout.addView(adView);
                        adView.loadAd(new AdRequest.Builder().build());
                    }
                    // Реклама StartApp
                    if (Reklama.getInstance().bannerStartAppMainActivity(getApplicationContext())) {
                        // The StartApp banner is added only when the layout is still empty. If the
                        // AdMob banner was added first, this one is built but never attached.
                        Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParameters =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        if (adv_layout.getChildCount() < 1) {
                            adv_layout.addView(startAppBanner);
                        }
                    }
                    if (Reklama.getInstance().pageAdmobBackMainAct(getApplicationContext())) {
                        // A new interstitial is created and loaded on every successful fetch,
                        // replacing the one the back and exit handlers would show.
                        interstitial = new InterstitialAd(getApplicationContext());
                        interstitial.setAdUnitId(AdvertisementSettings.getInstance().getIdPageBackMainAct());
                        interstitial.loadAd(new AdRequest.Builder().build());
                    }
                    //dialog window
                    if (Reklama.getInstance().dialog()) {
                        // Tested before building the dialog, so a refetch in the same Activity
                        // never shows it again, nor a fetch that ends after the user left.
                        if (!dialog_is_showed && !isFinishing()) {
                            sweetAlertDialog = new SweetAlertDialog(General.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(AdvertisementSettings.getInstance().getDialogTitle())
                                    .setContentText(AdvertisementSettings.getInstance().getDialogMessage())
                                    .setCancelText(getString(R.string.dialod_no))
                                    .setConfirmText(getString(R.string.dialod_yes))
                                    .showCancelButton(false)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            // Reads the field rather than sDialog; both refer to
                                            // the dialog built here, which was assigned before
                                            // show().
                                            if (sweetAlertDialog != null) {
                                                if (sweetAlertDialog.isShowing()) sweetAlertDialog.dismiss();
                                            }

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            if (sweetAlertDialog != null) {
                                                if (sweetAlertDialog.isShowing()) sweetAlertDialog.dismiss();
                                            }
                                            // Opens the dialog's link with ACTION_VIEW, which lets
                                            // the system pick an app such as a browser.
                                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(AdvertisementSettings.getInstance().getDialogLink()));
                                            startActivity(intent);
                                        }
                                    });
                            sweetAlertDialog.show();
                            // Set only after show(), so a dialog that was never built does not
                            // block a later one.
                            dialog_is_showed = true;
                        }
                    }
                    if (Reklama.getInstance().pageAdmobStartApplication(getApplicationContext())) {

                    }
                    if (Reklama.getInstance().pageStartAppStartApplication(getApplicationContext())) {
                    }
                }

            }
        }
    }
}
