/*
 * Background thread that checks the server's per-country database versions and downloads the one
 * matching the user's language. It first fetches the server time and stores startTime as local
 * minus server time for later calls. That time and the package name form the key for
 * fetchDbVersion. An entry is downloaded only when its Status is non-zero and its Version differs
 * from the stored one. A successful download records the version and sets an update flag for that
 * country.
 */
package studio.elmelin.moneydropplus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Downloader;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;

public class CountryDbUpdateThread extends Thread
{
	final MainPlus activity;
	
	public CountryDbUpdateThread(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void run()
	{
		try
		{
			WebService ws = new WebService();
			String times = ws.fetchTimes();
			// Long.valueOf throws on a non-numeric reply; the outer catch absorbs it, leaving
			// startTime unchanged and skipping the version check.
			AppConfig.startTime = System.currentTimeMillis() - Long.valueOf(times);
			String key = Encryptor.encrypt(AppConfig.packageName, times);
			String res = ws.fetchDbVersion(key);
			
			try
			{
				JSONArray array = new JSONArray(res);
				
				for(int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					String countryCode = obj.getString("CountryCode");
					String ver = "" + obj.getInt("Version");
					String language = Preferences.getString(activity.context, Preferences.languageKey);
					
					// With no stored language, "fr" is the code compared against each CountryCode.
					if(language.length() == 0)
					{
						language = "fr";
					}	
					
					if(countryCode.equalsIgnoreCase(language))
					{
						if(obj.getInt("Status") != 0 && !Preferences.getString(activity, "version" + countryCode).equals(ver))
						{
							if(Downloader.downloadFile(obj.getString("File"), activity.getFilesDir() + "/db." + countryCode.toLowerCase()))
							{
								Preferences.putString(activity, "version" + countryCode, ver);
								Preferences.putBoolean(activity, "update" + countryCode.toLowerCase(), true);
							}
						}
					}
				}
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
}
