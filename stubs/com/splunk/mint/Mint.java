// Stand-in for the crash-reporting SDK, which no registry serves: it sets nothing up and sends nothing.
package com.splunk.mint;

import android.content.Context;

public class Mint {

	public static void initAndStartSession(Context context, String apiKey) {
	}
}
