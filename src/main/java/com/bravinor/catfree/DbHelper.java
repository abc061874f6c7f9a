/*
 * Stores Question objects as rows of one table: addQuestion writes a row, getAllQuestions reads
 * every row back in id order, and deleteallquestions empties the table. COLUMNS fixes the column
 * order shared by addQuestion's values array, the cursor indexes in getAllQuestions and the
 * Question constructor, so all three must change together. Every method opens and closes the
 * database itself.
 */
package com.bravinor.catfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** Keeps the questions of the running quiz in SQLite, in the order they were added. */
public class DbHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "triviaQuiz";
	private static final String TABLE_QUEST = "quest";
	private static final String KEY_ID = "id";
	/**
	 * Index 0 is the question text and index 5 the answer; getAllQuestions reads
	 * cursor.getString(i) by these positions.
	 */
	private static final String[] COLUMNS = { "question", "opta", "optb", "optc", "optd", "answer",
			"optaimg", "optbimg", "optcimg", "optdimg", "questionimg" };

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Yields CREATE TABLE quest (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, ...,
		// questionimg TEXT): the id plus eleven text columns.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_QUEST + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : COLUMNS)
			sql.append(", ").append(column).append(" TEXT");
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every stored question and recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUEST);
		onCreate(db);
	}

	public void addQuestion(Question quest) {
		String[] values = { quest.getQUESTION(), quest.getOPTA(), quest.getOPTB(), quest.getOPTC(),
				quest.getOPTD(), quest.getANSWER(), quest.getOPTAIMG(), quest.getOPTBIMG(),
				quest.getOPTCIMG(), quest.getOPTDIMG(), quest.getQUESTIONIMG() };
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++)
			row.put(COLUMNS[i], values[i]);
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_QUEST, null, row);
		db.close();
	}

	public List<Question> getAllQuestions() {
		List<Question> quesList = new ArrayList<Question>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by the autoincrement id returns rows in insertion order; an empty table gives
		// an empty list.
		Cursor cursor = db.query(TABLE_QUEST, COLUMNS, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			quesList.add(new Question(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6), cursor.getString(7),
					cursor.getString(8), cursor.getString(9), cursor.getString(10)));
		}
		cursor.close();
		db.close();
		return quesList;
	}

	public void deleteallquestions() {
		SQLiteDatabase db = getWritableDatabase();
		// AUTOINCREMENT keeps new ids above deleted ones, so after refilling, the order still
		// follows insertion.
		db.delete(TABLE_QUEST, null, null);
		db.close();
	}
}
