/*
 * Background thread that reports how many ads loaded and failed to the web service. It sends
 * nothing unless a member id is stored and at least one counter is positive. A counter that is
 * missing or fails to parse counts as 0. The report carries a key built from the package name and
 * a time string, the display country and MainPlus.publicIp.
 */
package studio.elmelin.moneydropplus;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;

class AdStatsThread extends Thread
{
	final MainPlus activity;
	
	AdStatsThread(MainPlus _ref)
	{
		activity = _ref;
	}

	@Override
	public void run() {
		String memberId = Preferences.getString(activity.context, Preferences.memberIdKey);

		if(memberId.length() > 0)
		{
			int failed = 0, loaded = 0;

			try
			{
				loaded = Integer.parseInt(Preferences.getString(activity, "adLoaded"));
			}
			catch(Exception ex)
			{
			}

			try
			{
				failed = Integer.parseInt(Preferences.getString(activity, "adFail"));
			}
			catch(Exception ex)
			{
			}

			if(loaded > 0 || failed > 0)
			{
				try
				{
					WebService ws = new WebService();
					String times = "";

					// startTime holds local time minus server time. For example, if the server
					// said 5000 when the local clock read 8000, startTime is 3000, and at local
					// time 9000 this gives "6000" without a network call.
					if(AppConfig.startTime != 0)
					{
						times = "" + (System.currentTimeMillis() - AppConfig.startTime);
					}
					else
					{
						times = ws.fetchTimes();
					}
					
					String key = Encryptor.encrypt(AppConfig.packageName, times);
					String locate = activity.getResources().getConfiguration().locale.getDisplayCountry();
					ws.logAds(key, memberId, "" + failed, "" + loaded, locate, MainPlus.publicIp);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
}
