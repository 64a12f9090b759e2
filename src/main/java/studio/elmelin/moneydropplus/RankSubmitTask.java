/*
 * AsyncTask for the ranking screen that syncs with the server clock and, when needed, registers
 * PlusRanking.nickname as a member before the ranking is loaded. The background step fetches the
 * server time into startTime. It registers only when showProgress is true, a nickname is set and
 * memberId is empty, "-1" or "0", then waits one second. On the UI thread, a skipped or successful
 * registration leads to loadRanking, with a new id saved first. A failure shows a toast and
 * reopens the nickname dialog.
 */
package studio.elmelin.moneydropplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.QuestionDatabase;
import studio.elmelin.data.WebService;

public class RankSubmitTask extends AsyncTask<Void, Void, String>
{
	private ProgressDialog progressDialog;
	private String result;
	final PlusRanking ranking;
	private boolean showProgress;
	
	public RankSubmitTask(PlusRanking _ranking, boolean _showProgress)
	{
		super();
		ranking = _ranking;
		showProgress = _showProgress;
	}

	protected String submitRank(Void... params)
	{
		QuestionDatabase dbQuestion = new QuestionDatabase(ranking);
		dbQuestion.close();
		
		try
		{
			WebService ws = new WebService();
			result = ws.fetchTimes();
			// Stores local minus server time; RankingLoadTask and AdStatsThread rebuild the server
			// time as now minus this value.
			AppConfig.startTime = System.currentTimeMillis() - Long.valueOf(result);
			
			// Đăng ký tên mới.
			if(showProgress && ranking.nickname.length() > 0 && (ranking.memberId.length() == 0 || ranking.memberId.equals("-1") || ranking.memberId.equals("0")))
			{
				String key = Encryptor.encrypt(AppConfig.packageName, result);
				ranking.memberId = ws.registerMember(ranking.appContext, key, ranking.nickname);
			}
			
			Thread.sleep(1000);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return ranking.memberId;
	}
	
	protected void showSubmitResult(String res)
	{
		if(showProgress)
		{
			// Guarded by showProgress because onPreExecute creates the dialog only when that flag
			// is set.
			progressDialog.dismiss();
		}

		if(!showProgress)
		{
			ranking.loadRanking();
		}
		else
		{
			// Đang đăng ký tên mới
			if(ranking.memberId.length() > 0)
			{
				// For example, a reply of "-1" shows the tendatontai toast and reopens the dialog,
				// while a reply of "42" is saved under memberIdKey and the ranking loads.
				if(ranking.memberId.equals("0"))
				{
					Toast.makeText(ranking.appContext, ranking.getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
					ranking.showNicknameDialog();
				}
				else if(ranking.memberId.equals("-1"))
				{
					Toast.makeText(ranking.appContext, ranking.getString(R.string.tendatontai), Toast.LENGTH_SHORT).show();
					ranking.showNicknameDialog();
				}
				else
				{
					// Đăng ký tên mới thành công.
					Preferences.putString(ranking.appContext, Preferences.memberIdKey, ranking.memberId);
					ranking.loadRanking();
				}
			}
			else
			{
				Toast.makeText(ranking.appContext, ranking.getString(R.string.loiketnoi), Toast.LENGTH_SHORT).show();
				ranking.showNicknameDialog();
			}
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return submitRank(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showSubmitResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if(showProgress)
		{
			progressDialog = new ProgressDialog(ranking.appContext);
			progressDialog.setMessage(ranking.getString(R.string.dangtai));
			progressDialog.show();
		}
	}
}
