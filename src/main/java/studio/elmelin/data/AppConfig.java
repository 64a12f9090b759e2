/*
 * Holds app-wide static settings and applies the stored language to the resource configuration.
 * Only the code "fr" changes the locale; any other stored value keeps the current configuration.
 */
package studio.elmelin.data;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Locale;

public class AppConfig {

	// for checking date time
	public static long startTime = 0;
	
	public static String packageName =  "studio.elmelin.moneydrop";
	
	public static boolean ready = false;
	
	public static void applyLanguage(Context context){
		
		String langCode =  Preferences.getString(context, Preferences.languageKey);
		
		Log.e("langCode",langCode + "");
		
		// Change locale settings in the app.
		Configuration conf = new Configuration(context.getResources().getConfiguration()); 
		 if (langCode.equals("fr"))
			 conf.locale = Locale.FRENCH;
		 
		 context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
	}
}
