/*
 * Turns telephony signal-strength callbacks into a percentage string and stores it in the hosting
 * HomeActivity's signalStrength field, which that screen later copies into its label; no view is
 * updated here. The activity given to the constructor must be a HomeActivity, since each update
 * casts to it.
 */
package com.talnobex.signal.boosterss;

import android.app.Activity;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class AppPhoneStateListener extends PhoneStateListener{
	
	 int min = -105;
     int max=-60;
     Activity activity;
     
     public AppPhoneStateListener(Activity activity)
     {
    	 this.activity = activity;
     }
     
     
     public void onCellLocationChanged(CellLocation location) {
         super.onCellLocationChanged(location);
         
         
     }
     
     @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            
            
            // A reading of 99 means the strength is unknown, so it is shown as 0 %.
            if (signalStrength.getGsmSignalStrength() == 99)
            	((HomeActivity)activity).signalStrength  = "0 %";
            else {
            	// Scales the 0..31 reading to a whole percentage.
            	// Example: 20 * 3.22 = 64.4, giving "64 %"; 0 gives "0 %".
            	String signal = String.valueOf((int) (signalStrength.getGsmSignalStrength()*3.22));
            	// Keeps at most two digits; the top valid reading, 31, gives 99, so valid readings
            	// are never cut.
            	if (signal.length() >= 2)
            		((HomeActivity)activity).signalStrength = signal.substring(0, 2) + " %";
            	else if (signal.length() == 1)
            		((HomeActivity)activity).signalStrength = signal.substring(0, 1) + " %";
            }
        }
     

}
