/* Stand-in for the StartApp SDK's StartAppAd (not served here): shows no ad. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
