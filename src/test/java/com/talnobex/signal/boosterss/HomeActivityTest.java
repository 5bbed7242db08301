/*
 * Robolectric tests drive HomeActivity through its lifecycle and its clicks, then check what it
 * shows and which intents it starts. Each test calls start(), which gives the shadow
 * TelephonyManager an operator name before the activity is built. start() keeps the controller in
 * a field so a test can later pause, resume or destroy the same activity. Signal readings are
 * pushed through the shadow TelephonyManager, and delayed screen updates run only once the main
 * looper is idled forward. Started intents are read back from the activity's shadow and checked by
 * the view and share helpers.
 */
package com.talnobex.signal.boosterss;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Prefix of the web store link; tests append a package name, so the long press on row 12 must
	 * share PLAY + "com.fay.allnews".
	 */
	private static final String PLAY = "https://play.google.com/store/apps/details?id=";

	/**
	 * Set by each start() call; JUnit makes a new test instance per test, so no controller carries
	 * over between tests.
	 */
	private ActivityController<HomeActivity> controller;

	private HomeActivity start() {
		// The host's SIM: getSimOperatorName is null until the device has one.
		shadowOf(telephony()).setSimOperatorName("Orange");
		// setup() runs create, start and resume, so by the time it returns the activity has read
		// the operator name and registered its listeners.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		return controller.get();
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** What the modem reports, handed to the registered listeners as TelephonyManager does. */
	private static void gsmReading(final int reading) {
		// The anonymous subclass overrides only the GSM value and captures the final reading, so
		// each call hands the listeners a new object.
		shadowOf(telephony()).setSignalStrength(new SignalStrength() {
			@Override
			public int getGsmSignalStrength() {
				return reading;
			}
		});
	}

	private static String text(HomeActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Root-view overload, so a list row can be read as well as the whole window; a non-TextView id
	 * fails with ClassCastException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int visibility(HomeActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Compares icons by the resource id the shadow drawable was created from, so they can be
	 * matched against R.drawable ints.
	 */
	private static int image(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static Intent started(HomeActivity activity) {
		// The shadow queues started intents and this takes the next one off the queue, so a second
		// call does not return the same intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static void assertSend(String text, Intent intent) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void startShowsActionBarAndOperator() {
		HomeActivity activity = start();
		ActionBar actionBar = activity.getActionBar();
		// Masks only the custom-view flag, so other display options do not affect the check.
		assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
		assertEquals(R.id.actionbar_home_ivSideMenu, actionBar.getCustomView().getId());
		assertEquals(View.VISIBLE, visibility(activity, R.id.rlayout_signal));
		assertEquals("Orange", text(activity, R.id.tvSimProvider));
	}

	@Test
	public void simStrengthShowsAfterDelay() {
		HomeActivity activity = start();
		gsmReading(20);
		// The reading is held back: the field is still empty right after delivery, and a reading
		// of 20 only shows as "64 %" once the looper has moved 1200 ms on.
		assertEquals("", text(activity, R.id.tvSignalStrength));
		ShadowLooper.idleMainLooper(1200, MILLISECONDS);
		assertEquals("64 %", text(activity, R.id.tvSignalStrength));

		// A destroyed screen (rotation, back) gets no further readings.
		controller.pause().stop().destroy();
		gsmReading(99);
		// Checks the field rather than the view: a reading of 99 would have turned it into "0 %",
		// so the unchanged "64 %" shows that the listener is gone after destroy.
		assertEquals("64 %", activity.signalStrength);
	}

	@Test
	public void unknownGsmReadingIsZero() {
		HomeActivity activity = start();
		gsmReading(99);
		// No looper idle is needed here, because the field is set as soon as the reading arrives
		// even though the view waits.
		assertEquals("0 %", activity.signalStrength);
	}

	@Test
	public void wifiToggleSwitchesReadout() {
		HomeActivity activity = start();
		gsmReading(20);
		ShadowLooper.idleMainLooper(1200, MILLISECONDS);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setRssi(-55);
		// After a toggle, the readout comes from this connection info; no idle is needed because
		// the switch updates the text at once.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		View toggle = activity.findViewById(R.id.rlWifi);

		// First click shows Wi-Fi at -55 dBm as "90 %" and swaps the on/off icons; the second
		// click goes back to the GSM "64 %".
		toggle.performClick();
		assertEquals("90 %", text(activity, R.id.tvSignalStrength));
		assertEquals(View.VISIBLE, visibility(activity, R.id.ivOn));
		assertEquals(View.GONE, visibility(activity, R.id.ivOff));

		toggle.performClick();
		assertEquals("64 %", text(activity, R.id.tvSignalStrength));
		assertEquals(View.VISIBLE, visibility(activity, R.id.ivOff));
		assertEquals(View.GONE, visibility(activity, R.id.ivOn));

		// Changing the RSSI and toggling again gives "100 %" for -40, so the connection info is
		// read on every switch to Wi-Fi.
		shadowOf(info).setRssi(-40);
		toggle.performClick();
		assertEquals("100 %", text(activity, R.id.tvSignalStrength));
	}

	@Test
	public void tabsShowTheirPanelAndIcon() {
		HomeActivity activity = start();
		int[] tabs = {R.id.ivStrength, R.id.ivApplications, R.id.ivTips};
		int[] panels = {R.id.rlayout_signal, R.id.rlayout_apps, R.id.rlayout_tips};
		// icons[c][i] is the icon that tab i must show while tab c is selected; tabs, panels and
		// icons share the same index.
		int[][] icons = {
				{R.drawable.signal_selected, R.drawable.apps_unselected, R.drawable.tips_unselected},
				{R.drawable.signal_unselected, R.drawable.apps_selected, R.drawable.tips_unselected},
				{R.drawable.signal_unselected, R.drawable.apps_unselected, R.drawable.tips_selected}};
		// Ends on tab 0, so the first tab is checked again after being left and not only in its
		// starting state.
		for (int clicked : new int[] {1, 2, 0}) {
			activity.findViewById(tabs[clicked]).performClick();
			for (int i = 0; i < 3; i++) {
				assertEquals(i == clicked ? View.VISIBLE : View.GONE, visibility(activity, panels[i]));
				assertEquals(icons[clicked][i], image(activity.findViewById(R.id.drawer), tabs[i]));
			}
		}
	}

	@Test
	public void appsListShowsThirteenRows() {
		HomeActivity activity = start();
		activity.findViewById(R.id.ivApplications).performClick();
		ListView list = activity.findViewById(R.id.lvApps);
		// Rows are laid out only when the looper runs, so getChildAt(0) has a row to return.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Cell Map", text(row, R.id.tvAppName));
		assertEquals("Ear to Eak Oak", text(row, R.id.tvCompanyName));
		assertEquals(R.drawable.a, image(row, R.id.item_ivAppLogo));
		// Index 12 is the last of the 13 entries.
		assertEquals("All News", ((AppObject) list.getAdapter().getItem(12)).appName);
	}

	@Test
	public void recycledRowShowsItsNewEntry() {
		HomeActivity activity = start();
		ListView list = activity.findViewById(R.id.lvApps);
		View row = list.getAdapter().getView(0, null, list);
		// Passing row as convertView must reuse it and rebind all three fields to entry 12,
		// replacing entry 0's name, company and logo.
		assertSame(row, list.getAdapter().getView(12, row, list));
		assertEquals("All News", text(row, R.id.tvAppName));
		assertEquals("Dapps", text(row, R.id.tvCompanyName));
		assertEquals(R.drawable.m, image(row, R.id.item_ivAppLogo));
	}

	@Test
	public void rowTapOpensStorePage() {
		HomeActivity activity = start();
		ListView list = activity.findViewById(R.id.lvApps);
		// Position 2 must map to the gpsdata package through the market scheme.
		list.performItemClick(null, 2, 0);
		assertView("market://details?id=com.pierwiastek.gpsdata", started(activity));
	}

	@Test
	public void rowTapFallsBackToWebPageWithoutStore() {
		HomeActivity activity = start();
		// Only a browser is installed: the market:// link has no taker.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY + "com.pierwiastek.gpsdata")), browser);
		ListView list = activity.findViewById(R.id.lvApps);
		list.performItemClick(null, 2, 0);
		assertView(PLAY + "com.pierwiastek.gpsdata", started(activity));
	}

	@Test
	public void rowLongPressSharesPlayLink() {
		HomeActivity activity = start();
		ListView list = activity.findViewById(R.id.lvApps);
		// The listener is called directly; true means the long press is consumed.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 12, 0));
		assertSend(PLAY + "com.fay.allnews", started(activity));
	}

	@Test
	public void drawerStaysInStepWhenClosedByItself() {
		HomeActivity activity = start();
		View sideMenu = activity.getActionBar().getCustomView();
		DrawerLayout drawer = activity.findViewById(R.id.drawer);
		sideMenu.performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));

		// Closing through the layout itself, not the side menu, must still clear drawerOpen;
		// otherwise the next side-menu tap would treat the drawer as open and close it instead of
		// opening it.
		drawer.closeDrawer(GravityCompat.START);
		settle(drawer);
		assertFalse(activity.drawerOpen);
		sideMenu.performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
	}

	/** Robolectric does not draw: moves the drawer's slide on to its end. */
	private static void settle(DrawerLayout drawer) {
		// 100 steps of 16 ms, about 1.6 s of frames; each computeScroll moves the slide on, then
		// posted callbacks run.
		for (int i = 0; i < 100; i++) {
			drawer.computeScroll();
			ShadowLooper.idleMainLooper(16, MILLISECONDS);
		}
	}

	@Test
	public void rateOpensOwnStorePage() {
		HomeActivity activity = start();
		activity.findViewById(R.id.tvRate).performClick();
		assertView("market://details?id=com.talnobex.signal.boosterss", started(activity));
	}

	@Test
	public void likeOpensFacebookPage() {
		HomeActivity activity = start();
		activity.findViewById(R.id.tvLike).performClick();
		assertView("https://www.facebook.com/ExampleAppsPage", started(activity));
	}

	@Test
	public void shareSendsOwnPlayLink() {
		HomeActivity activity = start();
		activity.findViewById(R.id.tvShare).performClick();
		Intent intent = started(activity);
		assertSend(PLAY + "com.talnobex.signal.boosterss", intent);
		assertEquals("Its awesome, Check out this app!", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void tipsShowFormattedTextInFull() {
		HomeActivity activity = start();
		activity.findViewById(R.id.ivTips).performClick();
		TextView tips = activity.findViewById(R.id.tvTips);
		// isShown needs the view and every ancestor to be visible, so the tips panel must be
		// showing after the click.
		assertTrue(tips.isShown());
		String shown = tips.getText().toString();
		assertTrue(shown.startsWith("TIPS\n\nIndoor signal\n"));
		assertTrue(shown.endsWith("enjoy the conversations with your loved ones."));
		// A StyleSpan over the first four characters, "TIPS", shows the text carries formatting,
		// not plain characters.
		assertTrue(((Spanned) tips.getText()).getSpans(0, 4, StyleSpan.class).length > 0);
		assertTrue(tips.getParent() instanceof ScrollView);
	}

	@Test
	public void adObjectFollowsLifecycleAndBackCloses() {
		HomeActivity activity = start();
		// The ad object is read by field name through reflection; the test then watches its
		// lastCall.
		StartAppAd ad = ReflectionHelpers.getField(activity, "startAppAd");
		// setup() ended with resume, so onResume was the last call forwarded to the ad.
		assertEquals("onResume", ad.lastCall);
		controller.pause();
		assertEquals("onPause", ad.lastCall);
		// The activity is resumed again before back is pressed, so the ad receives onBackPressed
		// from a running screen, and the press must also finish the activity.
		controller.resume();
		activity.onBackPressed();
		assertEquals("onBackPressed", ad.lastCall);
		assertTrue(activity.isFinishing());
	}
}
