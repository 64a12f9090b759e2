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
	
	public static void applyLanguage(Context mycontext){
		
		String langCode =  Preferences.getString(mycontext, Preferences.languageKey);
		
		Log.e("langCode",langCode + "");
		
		// Change locale settings in the app.
		android.content.res.Configuration conf = new Configuration((mycontext.getResources().getConfiguration())); 
		 if (langCode.equals("fr"))
			 conf.locale = Locale.FRENCH;
		 
		 mycontext.getResources().updateConfiguration(conf, mycontext.getResources().getDisplayMetrics());
	}
}
