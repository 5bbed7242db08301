/*
 * Main screen with three panels (phone signal, a list of other apps, and tips) switched by three
 * tab icons, plus a side drawer with like, rate and share links. onCreate starts a Mint session
 * and the StartApp SDK, then builds the views, the app list and the telephony listener, and sets
 * up a custom action bar. The phone listener writes a percentage into the signalStrength field;
 * the screen copies it into the strength label once shortly after setup, and again whenever the
 * Wi-Fi toggle switches back to the phone view. One click handler routes every tappable view by
 * its id, and the ad object follows resume, pause and back presses.
 */
package com.talnobex.signal.boosterss;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.splunk.mint.Mint;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class HomeActivity extends Activity implements View.OnClickListener{

	
	private ActionBar actionBar;
	private ImageView ivSideMenu;
	/**
	 * Tracks drawer state for the menu icon's toggle; both the drawer callbacks and onClick update
	 * it.
	 */
	protected boolean drawerOpen;
	
	private ScrollView llDrawer;
	private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout drawerLayout;
    
    private RelativeLayout rlToggleWifi;
    
    private TextView tvNetworkProvider;
	private TextView tvSimStrength;
    private TextView tvLike;
    private TextView tvRate;
    private TextView tvShare;
   
    private TextView tvTips;
    private ImageView ivSignal;
	private ImageView ivApps;
	private ImageView ivTips;
	private ImageView ivOn;
	private ImageView ivOff;
	
	/**
	 * Kept as a field so onDestroy can unregister the same instance that prepareViews registered.
	 */
	private AppPhoneStateListener appPhoneStateListener;
	private TelephonyManager telManager;
	
	/**
	 * signalStrength is written by AppPhoneStateListener on each update and read when the label is
	 * refreshed; it stays null until the first callback.
	 */
	String networkProvider,signalStrength;
	/**
	 * False while the label shows the phone signal, true while it shows Wi-Fi; flipped on each tap
	 * of the Wi-Fi toggle.
	 */
	private boolean showWifi;
	
	private RelativeLayout rlSignal;
	private RelativeLayout rlApps;
	private RelativeLayout rlTips;
	
	/**
	 * alstObjects is the list the adapter shows; click handlers index it with the row position,
	 * which lines up because the adapter reads the same list.
	 */
	private ListView lvApps;
	private AppsAdapter appsAdapter;
	private ArrayList<AppObject> alstObjects;
	
	private boolean isTab1Selected;
	private boolean isTab2Selected;
	private boolean isTab3Selected;
	
	
     /**
      * Created with the activity itself; the matching lifecycle methods below forward resume,
      * pause and back presses to it.
      */
     private StartAppAd startAppAd = new StartAppAd(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mint and the StartApp SDK are started before any layout is set; the splash call also
		// receives savedInstanceState.
		Mint.initAndStartSession(this, "MINT_API_KEY");
		StartAppSDK.init(this, "STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.activity_home);
		isTab1Selected = true;
		 
		// prepareViews must come after setContentView because it looks up views in that layout.
		prepareViews();
		setActionBar();
		setFirstSimStrength();
	}
	
	 /**
	  * Builds the fixed list of thirteen entries shown in the apps panel; it must run before the
	  * adapter is created, and each entry's position is what the click handlers use to find its
	  * package name.
	  */
	 private void initializeList()
	 {
		 alstObjects = new ArrayList<AppObject>();
		  // Each entry fills all five fields; the adapter draws the icon from drawableId, a
		  // bundled image, so the url field is not needed to show the list.
		  AppObject appObject = new AppObject();
		  appObject.packageName = "com.eartoearoak.cellmap";
		  appObject.url = "https://lh4.ggpht.com/dF3Yj_Lb0e9XYcfT83fVDpFUaCoZE8TVGilDlSemXrtVoTNtX-t1aF12P7gPLJ9GgQ=w300-rw";
		  appObject.appName = "Cell Map";
		  appObject.drawableId = R.drawable.a;
		  appObject.publisherName = "Ear to Eak Oak";
		  alstObjects.add(appObject);
		  
		  AppObject appObject1 = new AppObject();
		  appObject1.packageName = "com.hotrod.utility.rfsignaltrackereclair";
		  appObject1.url = "https://lh4.ggpht.com/LhcZhh0a4_6VUyWi6e6eJp0LN3msAlJRQ5LywAobm2JTFSjXVOLBurRQzKtaudlCu3U=w300-rw";
		  appObject1.appName = "RF Signal Tracker";
		  appObject1.publisherName = "Sam Porter";
		  appObject1.drawableId = R.drawable.b;
		  alstObjects.add(appObject1);
		  
		  AppObject appObject2 = new AppObject();
		  appObject2.packageName = "com.pierwiastek.gpsdata";
		  appObject2.url = "https://lh6.ggpht.com/COyTmlJm4at-WoybLS9vgC6kjl-BJFyWpFOvNu6wxNZRYxEvAw5csasqTWLqzJTJMhwf=w300-rw";
		  appObject2.appName = "GPS Data";
		  appObject2.drawableId = R.drawable.c;
		  appObject2.publisherName = "Propane Apps";
		  alstObjects.add(appObject2);
		  
		  AppObject appObject3 = new AppObject();
		  appObject3.packageName = "com.agence3pp";
		  appObject3.drawableId = R.drawable.d;
		  appObject3.url = "https://lh3.googleusercontent.com/fgB5-oCsKQPXKdFxPkvj66OdRb_qqGe8U1zWZvV33LB1tKZKnqL8cKUhVbdubQZUxRY=w300-rw";
		  appObject3.appName = "4Gmark (3G / 4G speed test)";
		  appObject3.publisherName = "Trois Petits Points";
		  alstObjects.add(appObject3);
		  
		  AppObject appObject4 = new AppObject();
		  appObject4.packageName = "com.freegamesstudio.speedbooster3g";
		  appObject4.url = "https://lh6.ggpht.com/PbQ3ctp2N2C8D8yBBB_rTgx8Zmwa4f2wAGNZMKcCY1RlSZ9vZBEjQ6o7VhZDk-G-gLU=w300-rw";
		  appObject4.appName = "3G Speed Booster";
		  appObject4.drawableId = R.drawable.e;
		  appObject4.publisherName = "FreeGamesStudio";
		  alstObjects.add(appObject4);
		  
		  AppObject appObject5 = new AppObject();
		  appObject5.packageName = "com.NwBoost";
		  appObject5.url = "https://lh5.ggpht.com/ADUIf11sLv8oko7qLJDqByK2CVnt1cRtMuRQ_yT2oQNlo11dfbRs6Ph_cD961Nui8S8=w300-rw";
		  appObject5.appName = "Boost My Network Signal";
		  appObject5.publisherName = "DI Apps";
		  appObject5.drawableId = R.drawable.f;
		  alstObjects.add(appObject5);
		  
		  AppObject appObject6 = new AppObject();
		  appObject6.packageName = "com.mitchf1networksignalboosterguide";
		  appObject6.url = "https://lh6.ggpht.com/c0hzpvu-z5rphDXrOfKPB_jUsv-ktSPMKpB-icj_ldIzAPcVA4QQMle_hKj_Bz-PZf-p=w300-rw";
		  appObject6.appName = "Network Signal Booster Guide";
		  appObject6.publisherName = "Alex Rowan";
		  appObject6.drawableId = R.drawable.g;
		  alstObjects.add(appObject6);
		  
		  AppObject appObject7 = new AppObject();
		  appObject7.packageName = "clean.connection4G";
		  appObject7.url = "https://lh6.ggpht.com/clgTn51d07eKaHHL-IL3QtrgpYnUFLLz-P17H-Tu5ORjo1uZpPeZU1B60MbHzzDc1kM=w300-rw";
		  appObject7.appName = "4G Connection booster";
		  appObject7.publisherName = "Extremapp";
		  appObject7.drawableId = R.drawable.h;
		  alstObjects.add(appObject7);
		  
		  AppObject appObject8 = new AppObject();
		  appObject8.packageName = "com.alportela.network.booster";
		  appObject8.url = "https://lh3.googleusercontent.com/PDF-B_a44dta5B77tmfltSjVfYKCFbmFt4QEf1oTsXSuXrjj-bLLr9V_tiLgQZIxVffn=w300-rw";
		  appObject8.appName = "Network Signal Refresher";
		  appObject8.publisherName = "Alportela Labs";
		  appObject8.drawableId = R.drawable.i;
		  alstObjects.add(appObject8);
		  
		  AppObject appObject9 = new AppObject();
		  appObject9.packageName = "com.technolatry.antennas";
		  appObject9.url = "https://lh3.ggpht.com/68r0U5tmEaunElcvoQEwmFv5V6fwkzSt7wXtJfMHuSYsPly1JfDxmOL5BM7PQ0WXbmyG=w300-rw";
		  appObject9.appName = "Antennas";
		  appObject9.drawableId = R.drawable.j;
		  appObject9.publisherName = "mpoly";
		  alstObjects.add(appObject9);
		  
		  AppObject appObject10 = new AppObject();
		  appObject10.packageName = "com.corrid3gsignalbooster";
		  appObject10.url = "https://lh3.ggpht.com/lV8GLSi5Sv2rH5S5684ApM7xc1y02OpQA1KrPWGTJWxnJPlKmOeQJ7MIPgQuMO3QcFQ=w300-rw";
		  appObject10.appName = "3G Signal Booster Guide";
		  appObject10.drawableId = R.drawable.k;
		  appObject10.publisherName = "APPmageddon";
		  alstObjects.add(appObject10);
		  
		  AppObject appObject11 = new AppObject();
		  appObject11.packageName = "com.goldenshark.bettersignals";
		  appObject11.url = "https://lh3.googleusercontent.com/TQw0uVRYszhswV3LUE-am4R32OeCLEMYwc60qUVePMaFQtvjiIA8BGsF5LKFzrhPFOc=w300-rw";
		  appObject11.appName = "Signal Strength Booster Prank";
		  appObject11.drawableId = R.drawable.l;
		  appObject11.publisherName = "Golden Shark Solutions";
		  alstObjects.add(appObject11);
		  
		  
		  AppObject appObject12 = new AppObject();
		  appObject12.packageName = "com.fay.allnews";
		  appObject12.url = "https://lh5.ggpht.com/FfD69T16pqoDMFhws_bf_Ri5j3qgfYtufJmQPh_VzkOSeMC2HJZbX5H_2wEcd5BY8ds=w300-rw";
		  appObject12.appName = "All News";
		  appObject12.drawableId = R.drawable.m;
		  appObject12.publisherName = "Dapps";
		  alstObjects.add(appObject12);

	 }
	 
	/**
	 * Finds and wires every view. The list is filled first so the adapter has data, and the
	 * telephony listener is registered last, after the labels it feeds have been found.
	 */
	private void prepareViews() 
	{
		initializeList();
		ivOff = (ImageView) findViewById(R.id.ivOff);
		ivOn = (ImageView) findViewById(R.id.ivOn);
		
		rlToggleWifi = (RelativeLayout) findViewById(R.id.rlWifi);
		rlToggleWifi.setOnClickListener(this);
		llDrawer = (ScrollView)findViewById(R.id.lldrawer);
		
		tvTips = (TextView) findViewById(R.id.tvTips);
		// The tips text is HTML so its bold headings and line breaks render in the TextView.
		tvTips.setText(Html.fromHtml("<b>TIPS</b><br><br><b>Indoor signal</b><br>Usually the indoor signal is weaker as it passes through walls and other structures that absorb it. If you need to increase your signal strength, stay close to the windows or try to lower or raise your phone to find a spot with better signal.<br><br><b>Locate the strongest signal</b><br>There are several apps you can download from Google Play store, that are able to detect spots with stronger incoming signal. Follow the directions from these apps to identify the best place you can make a phone call from.<br><br><b>Internal antennas</b><br>Every phone is equipped with internal antennas. Check your user's manual to find out their location and avoid covering them while holding the phone, as your hands may absorb the signal and so reduce its strength.<br><br><b>External antennas</b><br>Large external antennas for cell phones exist. If you are planning to visit a place far from civilization, but you want to stay connected, consider buying one. It will help your phone reach the signal from the nearest cell, even when this signal is very poor.<br><br><b>Under the ground</b><br>Do not go undergound. The mobile operator's cells are situated above the ground, so it's normal to loose signal if you enter subways, underground parking, tunnels or caves. If you need a connection you can rely on, better stay above the ground.<br><br><b>Battery life</b><br>Have in mind that when the signal is weak, the phone switches its transmitter to maximum power, which consumer more battery. When you know you will be travelling to a place with weak signal, charge your phone before.<br><br><b>Other options</b><br>Nowadays phone calls can also be made through internet. So if you are in a place with bad signal, but good internet connection, download one of the hundreds of apps that allow making internet calls and enjoy the conversations with your loved ones."));
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		// The toggle's callbacks keep drawerOpen in step when the user swipes the drawer, not only
		// when the menu icon is tapped.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_launcher, R.string.hello_world, R.string.action_settings)
        {


            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
                drawerOpen = false;
            }



            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
                drawerOpen =  true;
            }
        };
		
		// Registering the toggle as the drawer listener is what makes those callbacks fire.
		drawerLayout.setDrawerListener(mDrawerToggle);
		
		tvNetworkProvider = (TextView) findViewById(R.id.tvSimProvider);
		tvSimStrength = (TextView) findViewById(R.id.tvSignalStrength);
		tvLike = (TextView) findViewById(R.id.tvLike);
		tvRate = (TextView) findViewById(R.id.tvRate);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvLike.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		tvRate.setOnClickListener(this);
		lvApps = (ListView)findViewById(R.id.lvApps);
		appsAdapter = new AppsAdapter(this,alstObjects);
		lvApps.setAdapter(appsAdapter);
		
		// A long press shares the entry's Play Store web link as plain text; returning true
		// consumes the press so no normal click follows.
		lvApps.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +  alstObjects.get(position).packageName);
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				return true;
			}
		});
		
		// A tap opens the entry in the store app through a market: link; if no app handles it, the
		// ActivityNotFoundException branch opens the Play Store web page instead.
		lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + alstObjects.get(position).packageName)));
				}
				catch(ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + alstObjects.get(position).packageName)));
				}
			}
		});
		
		ivSignal  = (ImageView)findViewById(R.id.ivStrength);
		ivApps = (ImageView)findViewById(R.id.ivApplications);
		ivTips = (ImageView)findViewById(R.id.ivTips);
		rlSignal = (RelativeLayout)findViewById(R.id.rlayout_signal);
		rlApps = (RelativeLayout)findViewById(R.id.rlayout_apps);
		rlTips = (RelativeLayout)findViewById(R.id.rlayout_tips);
		
		ivSignal.setOnClickListener(this);
		ivApps.setOnClickListener(this);
		ivTips.setOnClickListener(this);
		
	    // Listens only for signal-strength changes; each callback writes into signalStrength, not
	    // into a view.
	    appPhoneStateListener = new AppPhoneStateListener(this);
	    telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    telManager.listen(appPhoneStateListener, AppPhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	    // The SIM operator name is set once here and not refreshed later.
	    tvNetworkProvider.setText(telManager.getSimOperatorName().toString());
	    
	    // Copies signalStrength into the label once, 1200 ms later, giving the listener time to
	    // report; if no update has arrived by then, the value is still null.
	    new Handler().postDelayed(new Runnable() {
            public void run() {
            	 tvSimStrength.setText(signalStrength);
            }
        }, 1200);
       
	}
	
	private void setFirstSimStrength() 
	{
	}
	
	
	
	/**
	 * Replaces the standard action bar with a custom layout holding the side-menu icon and routes
	 * that icon's clicks to onClick. Home and title are hidden so only the custom view shows.
	 */
	private void setActionBar() 
	{
		actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_home);
		ivSideMenu = (ImageView)actionBar.getCustomView().findViewById(R.id.actionbar_home_ivSideMenu);
		
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setDisplayShowCustomEnabled(true);
		ivSideMenu.setOnClickListener(this);
	}

	/**
	 * Dispatches on the clicked view's id; each case handles one view registered in prepareViews
	 * or setActionBar.
	 */
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.actionbar_home_ivSideMenu:
		{
			// Opens or closes the drawer from the tracked state and flips drawerOpen here too; the
			// drawer callbacks set the same value, so both paths agree.
			if (drawerOpen)
			{
			  drawerLayout.closeDrawer(llDrawer);
			  drawerOpen = !drawerOpen;
			}
			else
			{
				drawerLayout.openDrawer(llDrawer);
				drawerOpen = !drawerOpen;
			}
		}
			break;
            case R.id.rlWifi:{
                // With Wi-Fi shown, a tap goes back to the phone percentage and the off icon;
                // otherwise it reads the current Wi-Fi RSSI and shows the on icon.
                if (showWifi)
                {
                    // signalStrength holds whatever the listener wrote last, so this shows a
                    // recent reading without a new query.
                    tvSimStrength.setText(signalStrength);
                    ivOff.setVisibility(View.VISIBLE);
                    ivOn.setVisibility(View.GONE);
                }
                else
                {
                    // The Wi-Fi value is read once per tap and does not update while it is shown.
                    WifiManager wifiManager=(WifiManager) getSystemService(Context.WIFI_SERVICE);
                    // RSSI in dBm maps to a percentage by (rssi + 100) * 2, kept within 0..100.
                    // Example: -55 dBm gives 45 * 2 = 90, shown as "90 %"; no connection shows "0 %".
                    int rssi = wifiManager.getConnectionInfo().getRssi();
                    // The clamp covers readings outside the range: -30 dBm gives 140, capped to
                    // 100; -110 dBm gives -20, raised to 0.
                    int wifiValue = Math.min(100, Math.max(0, (rssi + 100) *2));
                    tvSimStrength.setText(wifiValue + " %");
                    ivOff.setVisibility(View.GONE);
                    ivOn.setVisibility(View.VISIBLE);
                }
                // Flipped after either branch, so successive taps alternate between the two views.
                showWifi = !showWifi;
            }
                break;
            // Each tab icon shows its own panel and hides the other two through the matching
            // make...Visible method.
            case R.id.ivStrength:
			{
				makeSignalVisible();
			}
			break;
		case R.id.ivApplications:
		{
			makeAppsVisible();
		}
			break;
		case R.id.ivTips:
		{
			makeTipsVisible();
		}
			break;
		case R.id.tvRate:
		{
			 try
             {
                 // Same store-app-then-web fallback as the list tap, here for this app's own
                 // package.
                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talnobex.signal.boosterss")));
             }
             catch(ActivityNotFoundException anfe)
             {
                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.talnobex.signal.boosterss")));
             }
		}
			break;
		case R.id.tvLike:
		{
			// Opens a fixed web page in whichever app handles the link.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleAppsPage"));
			startActivity(browserIntent);
		}
			break;
		case R.id.tvShare:
		{
			// Shares this app's store link as plain text with a subject line; the system chooses
			// or asks for the target app.
			Intent sendIntent = new Intent();
			  sendIntent.setAction(Intent.ACTION_SEND);
			  sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Its awesome, Check out this app!");
			  sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnobex.signal.boosterss");
			  sendIntent.setType("text/plain");
			  startActivity(sendIntent);
		}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Shows only the signal panel and gives only the signal icon its selected image. The apps and
	 * tips versions below follow the same pattern: each sets all three panels and all three icons,
	 * so the previous tab's state never carries over.
	 */
	private void makeSignalVisible() 
	{
		
		rlSignal.setVisibility(View.VISIBLE);
		rlApps.setVisibility(View.GONE);
		rlTips.setVisibility(View.GONE);
		
		ivSignal.setImageResource(R.drawable.signal_selected);
		ivApps.setImageResource(R.drawable.apps_unselected);
		ivTips.setImageResource(R.drawable.tips_unselected);

	}

	
	/**
	 * Same pattern, with the apps panel and icon selected.
	 */
	private void makeAppsVisible() 
	{
		rlSignal.setVisibility(View.GONE);
		rlApps.setVisibility(View.VISIBLE);
		rlTips.setVisibility(View.GONE);
		
		ivSignal.setImageResource(R.drawable.signal_unselected);
		ivApps.setImageResource(R.drawable.apps_selected);
		ivTips.setImageResource(R.drawable.tips_unselected);


	}

	
	/**
	 * Same pattern, with the tips panel and icon selected.
	 */
	private void makeTipsVisible() 
	{
		
		rlSignal.setVisibility(View.GONE);
		rlApps.setVisibility(View.GONE);
		rlTips.setVisibility(View.VISIBLE);
		
		ivSignal.setImageResource(R.drawable.signal_unselected);
		ivApps.setImageResource(R.drawable.apps_unselected);
		ivTips.setImageResource(R.drawable.tips_selected);
	}


    @Override
    public void onResume() {
        super.onResume();
        // The ad object gets each resume and pause after the base class call.
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * Unregisters the phone state listener registered in prepareViews, so a destroyed screen no
     * longer receives strength updates.
     */
    @Override
    protected void onDestroy() {
        telManager.listen(appPhoneStateListener, AppPhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad object is told of the back press before the base class handles it, which by
        // default finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

}
