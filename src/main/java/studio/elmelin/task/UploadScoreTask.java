/*
 * Uploads positive and negative scores on a background thread. It takes a time string, either the
 * elapsed milliseconds since AppConfig.startTime or the server's time reply, and encrypts it with
 * the package name into a code. It then reads the stored member id and calls
 * WebService.uploadScore. Failures are printed and ignored.
 */
package studio.elmelin.task;

import android.content.Context;
import android.os.AsyncTask;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;

public class UploadScoreTask extends AsyncTask<Void, Void, Void> {

	private Context context = null;
	private int positive, negative;
	
	public UploadScoreTask(Context context, int positive, int negative) {
        super();
        
        this.context = context;
        this.positive = positive;
        this.negative = negative;
    }
	
	protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
    	return uploadScore(params);
    }

    @Override
    protected void onPostExecute(Void result) {        
        onDone(result);
    }
    
    /**
     * Runs on the main thread after the upload and does nothing here; subclasses can override it,
     * and the result it receives is always null.
     */
    protected void onDone(Void result){
    	
    }
    
    protected Void uploadScore(Void... params)
    {
    	try{
			WebService service = new WebService();
			
			String now = "";
			if (AppConfig.startTime != 0){
				now = "" + (System.currentTimeMillis() - AppConfig.startTime); 						
			}
			else
			{
				now = service.fetchTimes();
			}
			
			String code = Encryptor.encrypt(AppConfig.packageName, now);
			
			// get member id
			int id = Integer.valueOf(Preferences.getString(context, Preferences.memberIdKey));
			
			// upload score
			service.uploadScore(context, code, id, this.positive, this.negative);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
    	
    	return null;
    }
}
