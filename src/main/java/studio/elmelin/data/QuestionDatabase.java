/*
 * Reads quiz content from the per-language prebuilt database. The constructor picks the language
 * from preferences, defaulting to "fr", and records the shared databases folder. It then opens the
 * database through DatabaseHelper, which copies the file in first. The loaders build Category,
 * Question and Answer objects from raw SQL, and close releases the database and then the helper.
 */
package studio.elmelin.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import studio.elmelin.model.Answer;
import studio.elmelin.model.Category;
import studio.elmelin.model.Question;

public class QuestionDatabase{
	/**
	 * Static, and set by every constructor. DatabaseHelper reads it to build the copy target path,
	 * so it must be set before the helper is created.
	 */
	static String databasePath = "";
	String language;
	private DatabaseHelper helper;
	public SQLiteDatabase db;

	public QuestionDatabase(Context context) {
		language = Preferences.getString(context, Preferences.languageKey);
		if(language.length() == 0)
			language = "fr";

		// getDatabasePath returns the full file path; its parent plus "/" gives the folder that
		// the copy is written into.
		QuestionDatabase.databasePath = context.getDatabasePath("MNDropPlus_" + language).getParent() + "/";

		helper = new DatabaseHelper(this,context);
		db = helper.getWritableDatabase();
	}

	public ArrayList loadAnswers(int questionId) {
		ArrayList list = new ArrayList();

		String SQL_TABLE = "Answer";
		String query = "SELECT * from " + SQL_TABLE + " where Question_Id = " + questionId;
		Cursor mCursor = db.rawQuery(query, null);

		// Load the records
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();

			for (int c = 0; c < mCursor.getCount(); c++) {
				int id = mCursor.getInt(mCursor.getColumnIndex("Id"));
				String content = mCursor.getString(mCursor.getColumnIndex("Content"));
				int isAnswer = mCursor.getInt(mCursor.getColumnIndex("IsAnswer"));

				// create answer object
				Answer answer = new Answer();
				answer.setId(id);
				answer.setContent(content);
				answer.setIsAnswer(isAnswer);

				list.add(answer);

				mCursor.moveToNext();
			}
		}
		mCursor.close();

		return list;
	}
	
	/**
	 * Returns one random question with the given category and exact level, or null when none
	 * match; Board retries other levels when it gets null.
	 */
	public Question loadRandomQuestion(int categoryId, int lv) {

		Question obj = null;

		Cursor mCursor;

		String query = "SELECT * FROM Category c";
		query += " INNER JOIN category_question cq ON c.Id = cq.Category_Id";
		query += " INNER JOIN Question q ON cq.question_Id = q.Id";

		query += " WHERE c.Id = " + categoryId;
		query += " AND q.level = " + lv;
		query += " ORDER BY RANDOM() LIMIT 1";

		mCursor = db.rawQuery(query, null);

		// Load the records
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();

				// The join yields several id columns, so the question id is read from the link
				// table's Question_Id column, which the join condition ties to q.Id.
				int qId = mCursor.getInt(mCursor.getColumnIndex("Question_Id"));

				String content = mCursor.getString(mCursor.getColumnIndex("Content"));

				obj = new Question();
				obj.setId(qId);
				obj.setContent(content);
		}

		mCursor.close();
		return obj;
	}

	public synchronized void close() {

        if (db != null)
        	db.close();

        if (helper != null)
            helper.close();
    }

	public ArrayList loadCategories() {

		ArrayList list = new ArrayList();

		Cursor mCursor;

		String SQL_TABLE = "Category";
		String query = "SELECT * from " + SQL_TABLE + " where status = 1";

		// Active categories come back in a fresh random order on every call.
		query += " ORDER BY RANDOM()";

		mCursor = db.rawQuery(query, null);

		// Load the records
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();

			for (int c = 0; c < mCursor.getCount(); c++) {
				int id = mCursor.getInt(mCursor.getColumnIndex("Id"));
				String name = mCursor.getString(mCursor.getColumnIndex("Name"));

				Category obj = new Category();
				obj.setId(id);
				obj.setName(name);

				list.add(obj);

				mCursor.moveToNext();
			}
		}
		
		mCursor.close();

		return list;
	}
}
