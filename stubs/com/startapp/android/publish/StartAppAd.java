// Stand-in for the ad SDK's ad object, which no registry serves: it shows no ad and only keeps the
// last lifecycle call that the activity forwarded to it.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public String lastCall;

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void onResume() {
		lastCall = "onResume";
	}

	public void onPause() {
		lastCall = "onPause";
	}

	public void onBackPressed() {
		lastCall = "onBackPressed";
	}
}
