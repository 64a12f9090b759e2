/*
 * AsyncTask that syncs with the server clock and, when needed, registers MainPlus.nickname as a
 * new member. In the background it fetches the server time and stores startTime. It registers only
 * when showProgress is true, a nickname is set and memberId is empty, "-1" or "0", then sleeps for
 * one second. On the UI thread it either plays the intro animation directly or, after a
 * registration, saves the returned id and plays the intro. On an error reply it shows a toast and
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

public class NicknameSubmitTask extends AsyncTask<Void, Void, String>
{
	private ProgressDialog progressDialog;
	private String result;
	final MainPlus activity;
	private boolean showProgress;
	
	public NicknameSubmitTask(MainPlus _activity, boolean _showProgress)
	{
		super();
		activity = _activity;
		showProgress = _showProgress;
	}

	protected String submitNickname(Void... params)
	{
		QuestionDatabase dbQuestion = new QuestionDatabase(activity);
		dbQuestion.close();
		
		try
		{
			WebService ws = new WebService();
			result = ws.fetchTimes();
			// Stores local minus server time, so other tasks can rebuild the server time as now
			// minus startTime. A non-numeric reply throws here and skips registration.
			AppConfig.startTime = System.currentTimeMillis() - Long.valueOf(result);
			
			// Đăng ký tên mới rồi mới vào màn hình chính.
			if(showProgress && activity.nickname.length() > 0 && (activity.memberId.length() == 0 || activity.memberId.equals("-1") || activity.memberId.equals("0")))
			{
				String key = Encryptor.encrypt(AppConfig.packageName, result);
				activity.memberId = ws.registerMember(activity.context, key, activity.nickname);
			}
			
			Thread.sleep(1000);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Returns memberId, which an exception leaves at its previous value.
		return activity.memberId;
	}
	
	protected void showNicknameResult(String res)
	{
		// progressDialog is created in onPreExecute only when showProgress is true, so the same
		// flag guards its dismissal.
		if(showProgress)
		{
			progressDialog.dismiss();
		}

		if(!showProgress)
		{
			activity.playIntroAnimation();
		}
		else
		{
			// Đang đăng ký tên mới
			if(activity.memberId.length() > 0)
			{
				// "0" and "-1" each show their own toast and reopen the dialog. Any other
				// non-empty value is saved under memberIdKey before the intro plays, while an
				// empty one shows the loiketnoi toast.
				if(activity.memberId.equals("0"))
				{
					Toast.makeText(activity.context, activity.getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
					activity.showNicknameDialog();
				}
				else if(activity.memberId.equals("-1"))
				{
					Toast.makeText(activity.context, activity.getString(R.string.tendatontai), Toast.LENGTH_SHORT).show();
					activity.showNicknameDialog();
				}
				else
				{
					// Đăng ký tên mới thành công.
					Preferences.putString(activity.context, Preferences.memberIdKey, activity.memberId);
					activity.playIntroAnimation();
				}
			}
			else
			{
				Toast.makeText(activity.context, activity.getString(R.string.loiketnoi), Toast.LENGTH_SHORT).show();
				activity.showNicknameDialog();
			}
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return submitNickname(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showNicknameResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if(showProgress)
		{
			progressDialog = new ProgressDialog(activity.context);
			progressDialog.setMessage(activity.getString(R.string.dangtai));
			progressDialog.show();
		}
	}
}
