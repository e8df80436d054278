package com.lorrivex.repubtv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Singleton with the helpers shared by the activities: network check, toasts, logs, and the
 * screen orientation recorded on rotation.
 */
public class Utils {
    private static final String TAG = "RepubTV";
    private static Utils instance;

    /** 3 after a rotation to landscape, 2 after a rotation to portrait. */
    public int orientation;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    // Есть ли подключение к сети
    public boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void printToLogs(String message) {
        Log.d(TAG, message);
    }
}
