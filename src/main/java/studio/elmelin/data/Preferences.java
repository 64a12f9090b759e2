/*
 * Wraps one private SharedPreferences file named "SHARED_PREFERENCES" for string and boolean
 * settings and two ad counters, and reads device identifiers: the Android ID, the first Google
 * account name and the line-1 phone number. Getters turn a missing string into "", and each write
 * commits synchronously before returning.
 */
package studio.elmelin.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Random;

public class Preferences {
	
	public static int randomInt(int lower, int higher)
	{
		Random r = new Random();
		// Returns a value in the inclusive range [lower, higher]. For 2 and 5, nextInt(4) gives
		// 0..3, and adding 2 gives 2..5. If higher is below lower, nextInt gets a non-positive
		// bound and throws.
		return r.nextInt(higher-lower + 1) + lower;
	}
	public static String soundKey = "SOUND";
	public static String memberIdKey = "MEMBERID";
	public static String languageKey = "LANGUAGE";
	public static String recordKey = "record";
	public static String firstOpenKey = "FIRST_OPEN_APP";
	
	// Find the first Google account on the device
	private static Account findGoogleAccount(AccountManager accountManager) {
		// Takes the first account of type "com.google" in the order AccountManager lists them, or
		// null when there are none.
		Account[] accounts = accountManager.getAccountsByType("com.google");
		if(accounts.length > 0)
			return accounts[0];
		else
			return null;
	}
	
	public static String getAndroidId(Context mContext) {
		String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return (androidId != null ? androidId : "");
	}
	
	// Store in a shared preferences
		public static void putString(Context mContext, String key, String value){
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(key, value);
			editor.commit();
		}
		public static String getString(Context mContext, String key){
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);

			// A missing key reads as "", so callers test length() == 0 to detect an unset value.
			return sharedPref.getString(key, "");
		}
		
		public static void putBoolean(Context mContext, String key, boolean value){
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
		
		public static boolean getBoolean(Context mContext, String key){
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);
			// The sound and first-open flags default to true when they were never stored. Every
			// other flag, including the "update<language>" flags, defaults to false.
			if (key.equals(Preferences.soundKey)
					|| key.equals(Preferences.firstOpenKey))
			{

				return sharedPref.getBoolean(key, true);
			} else {
				return sharedPref.getBoolean(key, false);
			}
		}
		
		public static String getGoogleAccountName(Context mContext)
		{
			AccountManager accountManager = AccountManager.get(mContext);
			Account googleAccount = findGoogleAccount(accountManager);
			String googleAccountName = "";
			if (googleAccount != null) {
				googleAccountName = googleAccount.name;
				googleAccountName = (googleAccountName != null ? googleAccountName
						: "");
			}
			return googleAccountName;
		}
		public static String getPhoneNumber(Context mContext) {
			
			TelephonyManager telMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number returns null when no number is known; that case maps to "".
			String phoneNumber = telMgr.getLine1Number();
			return (phoneNumber != null ? phoneNumber : "");
		}

		public static void incrementAdFail(Context mContext) {
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// Each counter is kept as a decimal string, so it is parsed, incremented and written
			// back: "0" becomes "1". A non-numeric stored value makes parseInt throw.
			String fail = sharedPref.getString("adFail", "0");

			// convert to int
			int failInt = Integer.parseInt(fail);

			editor.putString("adFail", (failInt + 1) + "");
			editor.commit();
		}
		
		
		public static void incrementAdLoaded(Context mContext) {
			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			String adLoaded = sharedPref.getString("adLoaded", "0");

			// convert to int
			int adLoadedInt = Integer.parseInt(adLoaded);
			editor.putString("adLoaded", (adLoadedInt+ 1)  + "");
			editor.commit();
		}
}
