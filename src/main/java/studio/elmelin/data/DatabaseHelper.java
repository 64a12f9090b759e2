/*
 * Opens a per-language SQLite database that ships prebuilt. Before each writable open it copies
 * the bundled asset "data.db.<language>" into the databases folder, unless that file already
 * exists and no "update<language>" flag is set. When the flag is set and a file "db.<language>"
 * exists in the app files directory, that file is copied instead of the asset. A successful copy
 * clears the flag. A version change deletes the database and copies it again.
 */
package studio.elmelin.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DatabaseHelper extends SQLiteOpenHelper{

	final QuestionDatabase owner;
	private Context context;

	public DatabaseHelper(QuestionDatabase owner, Context context) {
		// This name matches the name of the copied file, so SQLiteOpenHelper opens the file that
		// copyDatabase wrote.
		super(context, "MNDropPlus_" + owner.language, null, 1);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			this.context.deleteDatabase("MNDropPlus_"+ owner.language);
			ensureDatabase();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private boolean isDatabaseCopied(String dbName){

		// A pending update flag forces a new copy even when the file already exists.
		boolean update = Preferences.getBoolean(this.context, "update" + dbName);
		if(update)
			return false;
		else 
			return new File(QuestionDatabase.databasePath + "MNDropPlus" + "_" + dbName).exists();
	}

	private void copyDatabase(String dbName) throws IOException
	{
		File dbFile = new File(context.getFilesDir() + "/" + "db." + dbName);

		InputStream is = context.getAssets().open("data.db." + dbName);
		if(dbFile.exists() && Preferences.getBoolean(this.context, "update" + dbName)) {
			is.close();
			is = new FileInputStream(dbFile);
		}

		String outputFileName = QuestionDatabase.databasePath + "MNDropPlus" + "_"+ dbName;
		File f = new File(outputFileName);
		f.getParentFile().mkdirs();
		f.createNewFile();
		OutputStream os = new FileOutputStream(outputFileName);
		try {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer))>0)
			{
				os.write(buffer, 0, length);
			}
			
			// The flag is cleared only after every byte has been written; an exception during the
			// copy skips this line.
			Preferences.putBoolean(this.context, "update" + dbName, false);
			os.flush();
		} finally {
			os.close();
			is.close();
		}
	}

	public void ensureDatabase(){
		if(!isDatabaseCopied(owner.language))
			try {
				copyDatabase(this.owner.language);
			} catch (IOException e) {
				e.printStackTrace();
				// a failed copy is tried again at the next open
				Preferences.putBoolean(this.context, "update" + owner.language, true);
			}
	}


	public synchronized SQLiteDatabase getWritableDatabase() {
		ensureDatabase();
		return super.getWritableDatabase();
	}
}
