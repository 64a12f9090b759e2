/*
 * Background task that syncs a clock offset with the web service and, in progress mode, registers
 * the entered nickname to get a member id. onPreExecute may show a progress dialog, doInBackground
 * runs fetchInBackground off the UI thread, and onPostExecute hands over to handleResult, which
 * decides from the game's memberId. In progress mode the outcome either reopens the nickname
 * dialog or continues through nicknameListener. Otherwise it calls onSyncDone.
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

public class NicknameTask extends AsyncTask<Void, Void, String>
  {

    private ProgressDialog progressDialog;
    private String result;
    final PlusPlay owner;
    private boolean showProgress;

    public NicknameTask(PlusPlay plusplay, boolean showProgress)
    {
        this.owner = plusplay;
        this.showProgress = showProgress;
    }

    protected String fetchInBackground(Void... params)
    {
        (new QuestionDatabase(owner)).close();
        try
        {
            WebService ws = new WebService();
            result = ws.fetchTimes();
            // The reply is parsed as milliseconds and subtracted from the local clock; e.g. now
            // 1,000,000 and reply "5000" give 995,000. A non-numeric reply throws before
            // registration and is caught below.
            AppConfig.startTime = System.currentTimeMillis() - Long.valueOf(result);
            // Registers only in progress mode, with a nickname entered and no member id yet. "-1"
            // and the error reply "0" count as having no id.
            if (showProgress && owner.nickname.length() > 0 && (owner.memberId.length() == 0 || owner.memberId.equals("-1") || owner.memberId.equals("0")))
            {
                String key = Encryptor.encrypt(AppConfig.packageName, result);
                owner.memberId = ws.registerMember(owner.context, key, owner.nickname);
            }
            Thread.sleep(1000L);
        }
        catch (Exception e)
        {
            // Any failure is only printed, so memberId keeps its earlier value and handleResult
            // decides from that.
            e.printStackTrace();
        }
        return owner.memberId;
    }


    protected void handleResult(String s)
    {
        // progressDialog exists only when onPreExecute ran with showProgress set, which is why
        // both steps check that flag.
        if (showProgress) progressDialog.dismiss();

        if (showProgress)
        {
            if (owner.memberId.length() > 0)
            {
                // Replies "0" and "-1" each show their own message and reopen the nickname dialog
                // for another try; any other id is saved to preferences before the flow continues.
                if (owner.memberId.equals("0")) {
                    Toast.makeText(owner.context, owner.getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
                    owner.showNicknameDialog(owner.nicknameListener);
                } else if (owner.memberId.equals("-1")) {
                    Toast.makeText(owner.context, owner.getString(R.string.tendatontai), Toast.LENGTH_SHORT).show();
                    owner.showNicknameDialog(owner.nicknameListener);
                } else {
                    Preferences.putString(owner.context, Preferences.memberIdKey, owner.memberId);
                    owner.nicknameListener.onClick(null);
                }
            } else {
                // An empty id means registration gave nothing back; a message is shown and the
                // flow still continues through nicknameListener.
                Toast.makeText(owner.context, owner.getString(R.string.loiketnoi), Toast.LENGTH_SHORT).show();
                owner.nicknameListener.onClick(null);
            }
        } else {
        	owner.onSyncDone();
        }
    }

    protected String doInBackground(Void... params)
    {
        return fetchInBackground(params);
    }

    protected void onPostExecute(String result)
    {
        handleResult(result);
    }

     protected void onPreExecute() {
        if (showProgress) {
          this.progressDialog = new ProgressDialog(this.owner.context);
          this.progressDialog.setMessage(this.owner.getString(R.string.dangtai));
          this.progressDialog.show();
        }
     }
  }
