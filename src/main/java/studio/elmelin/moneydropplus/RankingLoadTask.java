/*
 * AsyncTask that loads the leaderboard for the stored member and binds it to PlusRanking.rankList.
 * The background step builds a key from the package name and a time string, reusing startTime when
 * it is set and asking the server otherwise. It returns the raw rankMember reply, or an empty
 * string on failure. The UI step parses Rank and RankTable into Score objects and sets a
 * RankAdapter. It shows the loiketnoi toast when the reply is empty or cannot be parsed.
 */
package studio.elmelin.moneydropplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;
import studio.elmelin.model.Score;

class RankingLoadTask extends AsyncTask<Void, Void, String>
{
	ProgressDialog progressDialog;
	final PlusRanking ranking;
	
	RankingLoadTask(PlusRanking _ref)
	{
		ranking = _ref;
	}

	protected String loadRanking(Void... params)
	{
		String res = "";
		
		try
		{
			WebService ws = new WebService();
			String times = "";
			
			// Since startTime is local minus server time, now minus startTime is the current
			// server time, which saves a network round trip.
			if(AppConfig.startTime != 0)
			{
		        times = "" + (System.currentTimeMillis() - AppConfig.startTime);
			}
			else
			{
				times = ws.fetchTimes();
			}
	        
			String key = Encryptor.encrypt(AppConfig.packageName, times);
			String memberId = Preferences.getString(ranking.appContext, Preferences.memberIdKey);
			res = ws.rankMember(ranking.appContext, memberId, key);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return res;
	}
	
	protected void showRanking(String res)
	{
		// Dismissed unconditionally because onPreExecute always shows it.
		progressDialog.dismiss();
		
		try
		{
			if(res.length() > 0)
			{
				// Show rank.
				ArrayList<Score> scoreList = new ArrayList<Score>();
				JSONObject json = new JSONObject(res);
				String rankLabel = json.getString("Rank");
				// An empty Rank label falls back to 1000, which is highlighted only if the table
				// has that many rows. A non-numeric label throws and shows the error toast.
				int currentRank = rankLabel.length() > 0 ? Integer.valueOf(rankLabel).intValue() : 1000;
				
				JSONArray array = json.getJSONArray("RankTable");
				
				// An empty RankTable still sets an adapter, which leaves the list empty.
				if(array.length() > 0)
				{
					for(int i = 0; i < array.length(); i++)
					{
						JSONObject obj = array.getJSONObject(i);
						Score sc = new Score();
						sc.setId(obj.getInt("Rank"));
						sc.setName(obj.getString("Name"));
						sc.setNegative(obj.getInt("ScoreNegative"));
						sc.setPositive(obj.getInt("ScorePositive"));
						scoreList.add(sc);
					}
				}
				
				RankAdapter adapter = new RankAdapter(ranking, ranking.appContext, scoreList, currentRank);
				ranking.rankList.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(ranking.appContext, ranking.getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Toast.makeText(ranking.appContext, ranking.getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return loadRanking(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showRanking(result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(ranking.appContext);
		progressDialog.setMessage(ranking.getString(R.string.dangtai));
		progressDialog.show();
	}
}
