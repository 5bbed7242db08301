// Stand-in for the ad SDK, which no registry serves: it sets nothing up and fetches no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
