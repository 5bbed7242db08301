package com.talnobex.signal.boosterss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity start() {
		// The host's SIM: getSimOperatorName is null until the device has one.
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperatorName("Orange");
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private String text(HomeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsActionBarAndOperator() {
		HomeActivity activity = start();
		ActionBar actionBar = activity.getActionBar();
		assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
		assertEquals(R.id.actionbar_home_ivSideMenu, actionBar.getCustomView().getId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlayout_signal).getVisibility());
		assertEquals("Orange", text(activity, R.id.tvSimProvider));
	}
}
