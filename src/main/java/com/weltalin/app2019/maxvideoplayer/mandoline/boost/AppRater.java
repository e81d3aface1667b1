/*
 * Keeps the given context and, when constructed, opens the shared preferences file "apprater" in
 * mode 0, which is MODE_PRIVATE.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
	private Context context = null;
	private SharedPreferences prefs;
	private Boolean enabled = true;
	
	public AppRater(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("apprater", 0);
		
	}
}
