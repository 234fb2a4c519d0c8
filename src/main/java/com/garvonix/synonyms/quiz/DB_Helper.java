/*
 * Stores and reads a quiz app's questions, study entries, bookmarks, scores, attempts,
 * level-to-table records, answered-question reviews and search entries in one local SQLite
 * database. A caller builds the object with a Context and calls open(). That makes the nested
 * SQLiteOpenHelper create or upgrade the schema and return a writable database. The caller then
 * uses the Save* methods to insert one row at a time and the get* methods to read a whole table
 * into a list of string maps. The open database handle and the last returned list are instance
 * fields shared by all methods. Both close() and getCount() close the database, so open() must be
 * called again before any further use.
 */
package com.garvonix.synonyms.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DB_Helper {

	/**
	 * Kept only so open() can build the helper; the constructor does not touch the database.
	 */
	final private Context myContext;
	/**
	 * Null until open() runs.
	 */
	private DbHelper helper;
	/**
	 * Null until open() runs, and every insert, query and delete uses it, so calling any of them
	 * first throws NullPointerException.
	 */
	private SQLiteDatabase myDatabase;
	// This is the name of the database
	public static final String DATABASE_NAME = "QUIZ";
	// database version
	public static final int DATABASE_VERSION = 8;
	public static final String MAIN_TABLE = "quiz_table";

	/**
	 * The question and study tables share these column names; only their row id columns differ.
	 */
	public static final String KEY_QUESTION_NUMBER = "question_no";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_OPTION_A = "optionA";
	public static final String KEY_OPTION_B = "optionB";
	public static final String KEY_OPTION_C = "optionC";
	/**
	 * The stored column is "optionAD", but every getter puts this value under the map key
	 * "optionD", so column name and map key differ.
	 */
	public static final String KEY_OPTION_D = "optionAD";
	public static final String KEY_ANSWER = "answer";
	public static final String KEY_EXPLANATION = "explanation";
	/**
	 * Primary key of the question table and of every copy made by saveTable; getData reads it, so
	 * getData only works on tables with this exact column set.
	 */
	public static final String KEY_ROW_ID = "row_id";

	public static final String LEARN_TABLE = "learn_table";

	public static final String KEY_QUESTION_NUMBER_L = "question_no";
	public static final String KEY_QUESTION_L = "question";
	public static final String KEY_OPTION_A_L = "optionA";
	public static final String KEY_OPTION_B_L = "optionB";
	public static final String KEY_OPTION_C_L = "optionC";
	public static final String KEY_OPTION_D_L = "optionAD";
	public static final String KEY_ANSWER_L = "answer";
	public static final String KEY_EXPLANATION_L = "explanation";
	/**
	 * Also the primary key of MY_LEVEL_TABLE, and getLevelTable reads it under this name.
	 */
	public static final String KEY_ROW_ID_L = "row_id_l";

	public static final String BOOKMARK_TABLE = "bookmark_table";
	
	public static final String KEY_QUESTION_NUMBER_B = "question_no_b";
	public static final String KEY_QUESTION_B = "question_b";
	public static final String KEY_OPTION_A_B = "optionA_b";
	public static final String KEY_OPTION_B_B = "optionB_b";
	public static final String KEY_OPTION_C_B = "optionC_b";
	public static final String KEY_OPTION_D_B = "optionAD_b";
	public static final String KEY_ANSWER_B = "answer_b";
	public static final String KEY_EXPLANATION_B = "explanation_b";
	public static final String KEY_ROW_ID_B = "row_id_b";
	
	public static final String MY_SCORE_TABLE = "my_score_table";
	
	
	/**
	 * Score values, like every non-key column here, are stored as TEXT, so counts come back as
	 * strings.
	 */
	public static final String KEY_LEVEL_COMPLETED = "level_completed";
	public static final String KEY_CORRECT = "correct";
	public static final String KEY_WRONG = "wrong";
	public static final String KEY_SKIP = "skip";
	public static final String KEY_ROW_ID_M = "row_id_m";
	
	public static final String MY_ATTEMPT_TABLE = "my_attempt_table";
	/**
	 * Used as the level column of both MY_ATTEMPT_TABLE and MY_LEVEL_TABLE.
	 */
	public static final String KEY_LEVEL = "level";
	public static final String KEY_ATTEMPT = "attempt";
	public static final String KEY_ROW_ID_A = "row_id_a";
	
	public static final String MY_LEVEL_TABLE = "my_level_table";
	/**
	 * Holds a table name as text, as written by SaveLevelTable.
	 */
	public static final String KEY_TABLE = "table_name";

	public static final String EXPLANATION_TABLE = "explanation_table";

	public static final String KEY_QUESTION_NUMBER_E = "question_no_e";
	public static final String KEY_QUESTION_E = "question_e";
	public static final String KEY_OPTION_A_E = "optionA_e";
	public static final String KEY_OPTION_B_E = "optionB_e";
	public static final String KEY_OPTION_C_E = "optionC_e";
	public static final String KEY_OPTION_D_E = "optionAD_e";
	public static final String KEY_ANSWER_E = "answer_e";
	/**
	 * Only the review table has this column; getExplanation returns it under the map key
	 * "user_answer".
	 */
	public static final String KEY_USER_ANSWER_E = "user_answer_e";
	public static final String KEY_EXPLANATION_E = "explanation_e";
	public static final String KEY_ROW_ID_E = "row_id_e";
	
	public static final String SEARCH_TABLE = "search_table";

	public static final String KEY_QUESTION_NUMBER_S = "question_no_s";
	public static final String KEY_QUESTION_S = "question_s";
	public static final String KEY_ANSWER_S = "answer_s";
	public static final String KEY_EXPLANATION_S = "explanation_s";
	public static final String KEY_ROW_ID_S = "row_id_s";
	
	/**
	 * Each get* method replaces this field with a fresh list and returns it, so the field always
	 * refers to the most recently returned result and the caller holds that same list object.
	 */
	ArrayList<HashMap<String, String>> arrayList;

	/**
	 * Stores the Context only; no database is opened until open().
	 */
	public DB_Helper(Context c) {
		myContext = c;
	}

	/**
	 * Builds a new helper on each call. getWritableDatabase runs onCreate on first use or
	 * onUpgrade when DATABASE_VERSION is above the stored version. It returns this so calls can be
	 * chained, as in new DB_Helper(ctx).open(). The declared java.sql.SQLException is checked, so
	 * callers must catch or rethrow it.
	 */
	public DB_Helper open() throws SQLException {
		helper = new DbHelper(myContext);
		myDatabase = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closes the database opened through this helper; the instance needs open() again before
		// reuse.
		helper.close();
	}

	/**
	 * Inserts one question row, and AUTOINCREMENT assigns the row id. Every column is NOT NULL, so
	 * a null argument makes the insert fail; SQLiteDatabase.insert then returns -1, which is not
	 * checked here.
	 */
	public void SaveEntry(String Q_number, String Q, String OA, String OB,
			String OC, String OD, String ANS, String EXP) {
		ContentValues v = new ContentValues();
		v.put(KEY_QUESTION_NUMBER, Q_number);
		v.put(KEY_QUESTION, Q);
		v.put(KEY_OPTION_A, OA);
		v.put(KEY_OPTION_B, OB);
		v.put(KEY_OPTION_C, OC);
		v.put(KEY_OPTION_D, OD);
		v.put(KEY_ANSWER, ANS);
		v.put(KEY_EXPLANATION, EXP);
		myDatabase.insert(MAIN_TABLE, null, v);
	}

	/**
	 * Same as SaveEntry, but into the study table, whose row id column is row_id_l.
	 */
	public void SaveLearnEntry(String Q_number, String Q, String OA, String OB,
			String OC, String OD, String ANS, String EXP) {
		ContentValues v2 = new ContentValues();
		v2.put(KEY_QUESTION_NUMBER_L, Q_number);
		v2.put(KEY_QUESTION_L, Q);
		v2.put(KEY_OPTION_A_L, OA);
		v2.put(KEY_OPTION_B_L, OB);
		v2.put(KEY_OPTION_C_L, OC);
		v2.put(KEY_OPTION_D_L, OD);
		v2.put(KEY_ANSWER_L, ANS);
		v2.put(KEY_EXPLANATION_L, EXP);
		myDatabase.insert(LEARN_TABLE, null, v2);
	}
	
	/**
	 * Search rows carry no options, only number, question, answer and explanation.
	 */
	public void SaveSearchEntry(String Q_number, String Q, String ANS, String EXP) {
		ContentValues v2 = new ContentValues();
		v2.put(KEY_QUESTION_NUMBER_S, Q_number);
		v2.put(KEY_QUESTION_S, Q);
		v2.put(KEY_ANSWER_S, ANS);
		v2.put(KEY_EXPLANATION_S, EXP);
		myDatabase.insert(SEARCH_TABLE, null, v2);
	}
	
	/**
	 * Appends a score row; earlier rows for the same level are kept, so getMyScore can return
	 * several rows per level.
	 */
	public void SaveMyScore(String level, String correct, String wrong, String skip) {
		ContentValues v3 = new ContentValues();
		v3.put(KEY_LEVEL_COMPLETED, level);
		v3.put(KEY_CORRECT, correct);
		v3.put(KEY_WRONG, wrong);
		v3.put(KEY_SKIP, skip);
		myDatabase.insert(MY_SCORE_TABLE, null, v3);
	}
	
	/**
	 * Appends without checking for an existing row with the same question number;
	 * deleteEntryInBookmarkTable removes all such rows at once.
	 */
	public void SaveBookmark(String Q_number, String Q, String OA, String OB,
			String OC, String OD, String ANS, String EXP) {
		ContentValues v4 = new ContentValues();
		v4.put(KEY_QUESTION_NUMBER_B, Q_number);
		v4.put(KEY_QUESTION_B, Q);
		v4.put(KEY_OPTION_A_B, OA);
		v4.put(KEY_OPTION_B_B, OB);
		v4.put(KEY_OPTION_C_B, OC);
		v4.put(KEY_OPTION_D_B, OD);
		v4.put(KEY_ANSWER_B, ANS);
		v4.put(KEY_EXPLANATION_B, EXP);
		myDatabase.insert(BOOKMARK_TABLE, null, v4);
	}
	
	/**
	 * Appends one attempt row per call; no existing row is ever updated.
	 */
	public  void SaveAttempt(String level, String attempt){
		ContentValues v4 = new ContentValues();
		v4.put(KEY_LEVEL, level);
		v4.put(KEY_ATTEMPT, attempt);
		myDatabase.insert(MY_ATTEMPT_TABLE, null, v4);
	}
	
	/**
	 * Records a level together with a table name; getLevelTable returns these pairs under the keys
	 * "level" and "table".
	 */
	public void SaveLevelTable(String level, String table){
		ContentValues v4 = new ContentValues();
		v4.put(KEY_LEVEL, level);
		v4.put(KEY_TABLE, table);
		myDatabase.insert(MY_LEVEL_TABLE, null, v4);
	}
	
	/**
	 * Stores a question with the user's chosen answer next to the correct one, for later reading
	 * through getExplanation; deleteTable clears these rows.
	 */
	public void SaveExplanation(String Q_number, String Q, String OA, String OB,
			String OC, String OD, String ANS, String USER_ANS, String EXP) {
		ContentValues v7 = new ContentValues();
		v7.put(KEY_QUESTION_NUMBER_E, Q_number);
		v7.put(KEY_QUESTION_E, Q);
		v7.put(KEY_OPTION_A_E, OA);
		v7.put(KEY_OPTION_B_E, OB);
		v7.put(KEY_OPTION_C_E, OC);
		v7.put(KEY_OPTION_D_E, OD);
		v7.put(KEY_ANSWER_E, ANS);
		v7.put(KEY_USER_ANSWER_E, USER_ANS);
		v7.put(KEY_EXPLANATION_E, EXP);
		myDatabase.insert(EXPLANATION_TABLE, null, v7);
	}


	/**
	 * Removes every row of the review table but keeps the table, so later SaveExplanation calls
	 * still work.
	 */
	public void deleteTable() throws SQLException {
		myDatabase.delete(EXPLANATION_TABLE, null, null);
	}

	/**
	 * Reads every row of the named table, which must have the question-table columns including
	 * row_id. A missing column makes getColumnIndex return -1, and getString then throws. The four
	 * options are reordered at random for each row.
	 */
	public ArrayList<HashMap<String, String>> getData(String tableName) {
		arrayList = new ArrayList<HashMap<String, String>>();
		String[] columns = new String[] { KEY_ROW_ID, KEY_QUESTION_NUMBER,
				KEY_QUESTION, KEY_OPTION_A, KEY_OPTION_B, KEY_OPTION_C,
				KEY_OPTION_D, KEY_ANSWER, KEY_EXPLANATION };
		// No selection or ORDER BY is given, so all rows come back in whatever order SQLite
		// returns them.
		Cursor c = myDatabase.query(tableName, columns, null, null, null, null, null);
		int id = c.getColumnIndex(KEY_ROW_ID);
		int Qno = c.getColumnIndex(KEY_QUESTION_NUMBER);
		int Q = c.getColumnIndex(KEY_QUESTION);
		int oA = c.getColumnIndex(KEY_OPTION_A);
		int oB = c.getColumnIndex(KEY_OPTION_B);
		int oC = c.getColumnIndex(KEY_OPTION_C);
		int oD = c.getColumnIndex(KEY_OPTION_D);
		int ANS = c.getColumnIndex(KEY_ANSWER);
		int EXP = c.getColumnIndex(KEY_EXPLANATION);

		// On an empty table the cursor has no rows, isAfterLast is true at once, and an empty list
		// is returned.
		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

			String index = c.getString(id);
			String q_num = c.getString(Qno);
			String question = c.getString(Q);
			String a = c.getString(oA);
			String b = c.getString(oB);
			String c1 = c.getString(oC);
			String d = c.getString(oD);
			String ans = c.getString(ANS);
			String exp = c.getString(EXP);

			// A NullPointerException while building the map is logged, that row is left out, and
			// the loop goes on to the next row.
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("row_id", index);
				map.put("question_no", q_num);
				map.put("question", question);
				// A new Random is made for each row. nextInt(4) yields 0 to 3, so randomNumber is
				// 1 to 4 and exactly one branch runs, each with a fixed ordering of the stored
				// options. For example, 1 puts the stored C, D, A, B values into slots A to D, and
				// 3 puts C, B, D, A.
				Random r = new Random();
				int randomNumber = r.nextInt(4) + 1;
				if (randomNumber == 1) {
					map.put("optionA", c1);
					map.put("optionB", d);
					map.put("optionC", a);
					map.put("optionD", b);
				} else if (randomNumber == 2) {
					map.put("optionA", b);
					map.put("optionB", a);
					map.put("optionC", d);
					map.put("optionD", c1);
				} else if (randomNumber == 3) {
					map.put("optionA", c1);
					map.put("optionB", b);
					map.put("optionC", d);
					map.put("optionD", a);
				} else if (randomNumber == 4) {
					map.put("optionA", d);
					map.put("optionB", a);
					map.put("optionC", b);
					map.put("optionD", c1);
				}

				// The answer is copied unchanged whichever ordering was chosen; only the option
				// slots move.
				map.put("answer", ans);
				map.put("explanation", exp);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}

	/**
	 * Returns all bookmarks in their stored option order, with no shuffle, under the same map keys
	 * as getData.
	 */
	public ArrayList<HashMap<String, String>> getBookmark() {
		arrayList = new ArrayList<HashMap<String, String>>();
		String[] columns = new String[] { KEY_ROW_ID_B,
				KEY_QUESTION_NUMBER_B, KEY_QUESTION_B, KEY_OPTION_A_B, KEY_OPTION_B_B,
				KEY_OPTION_C_B, KEY_OPTION_D_B, KEY_ANSWER_B, KEY_EXPLANATION_B };
		// Reads the fixed bookmark table, so unlike getData it takes no table name.
		Cursor c = myDatabase.query(BOOKMARK_TABLE, columns, null, null, null, null, null);
		int id = c.getColumnIndex(KEY_ROW_ID_B);
		int Qno = c.getColumnIndex(KEY_QUESTION_NUMBER_B);
		int Q = c.getColumnIndex(KEY_QUESTION_B);
		int oA = c.getColumnIndex(KEY_OPTION_A_B);
		int oB = c.getColumnIndex(KEY_OPTION_B_B);
		int oC = c.getColumnIndex(KEY_OPTION_C_B);
		int oD = c.getColumnIndex(KEY_OPTION_D_B);
		int ANS = c.getColumnIndex(KEY_ANSWER_B);
		int EXP = c.getColumnIndex(KEY_EXPLANATION_B);

		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

			String index = c.getString(id);
			String q_num = c.getString(Qno);
			String question = c.getString(Q);
			String a = c.getString(oA);
			String b = c.getString(oB);
			String c1 = c.getString(oC);
			String d = c.getString(oD);
			String ans = c.getString(ANS);
			String exp = c.getString(EXP);

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("row_id", index);
				map.put("question_no", q_num);
				map.put("question", question);
				map.put("optionA", a);
				map.put("optionB", b);
				map.put("optionC", c1);
				map.put("optionD", d);

				map.put("answer", ans);
				map.put("explanation", exp);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}
	/**
	 * Works like getBookmark, but reads the review table and adds the user's answer under
	 * "user_answer".
	 */
	public ArrayList<HashMap<String, String>> getExplanation() {
		arrayList = new ArrayList<HashMap<String, String>>();
		String[] columns = new String[] { KEY_ROW_ID_E,
				KEY_QUESTION_NUMBER_E, KEY_QUESTION_E, KEY_OPTION_A_E, KEY_OPTION_B_E,
				KEY_OPTION_C_E, KEY_OPTION_D_E, KEY_ANSWER_E, KEY_USER_ANSWER_E, KEY_EXPLANATION_E};
		Cursor c = myDatabase.query(EXPLANATION_TABLE, columns, null, null, null, null, null);
		int id = c.getColumnIndex(KEY_ROW_ID_E);
		int Qno = c.getColumnIndex(KEY_QUESTION_NUMBER_E);
		int Q = c.getColumnIndex(KEY_QUESTION_E);
		int oA = c.getColumnIndex(KEY_OPTION_A_E);
		int oB = c.getColumnIndex(KEY_OPTION_B_E);
		int oC = c.getColumnIndex(KEY_OPTION_C_E);
		int oD = c.getColumnIndex(KEY_OPTION_D_E);
		int ANS = c.getColumnIndex(KEY_ANSWER_E);
		int USER_ANS = c.getColumnIndex(KEY_USER_ANSWER_E);
		int EXP = c.getColumnIndex(KEY_EXPLANATION_E);

		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

			String index = c.getString(id);
			String q_num = c.getString(Qno);
			String question = c.getString(Q);
			String a = c.getString(oA);
			String b = c.getString(oB);
			String c1 = c.getString(oC);
			String d = c.getString(oD);
			String ans = c.getString(ANS);
			String user_ans = c.getString(USER_ANS);
			String exp = c.getString(EXP);

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("row_id", index);
				map.put("question_no", q_num);
				map.put("question", question);
				map.put("optionA", a);
				map.put("optionB", b);
				map.put("optionC", c1);
				map.put("optionD", d);

				map.put("answer", ans);
				map.put("user_answer", user_ans);
				map.put("explanation", exp);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}

	/**
	 * Reads a table with the study schema, taking the row id from row_id_l. The other columns use
	 * the question-table constants, whose values match the _L ones. Options keep their stored
	 * order, so this works for learn_table and for copies made by saveLearnTable.
	 */
	public ArrayList<HashMap<String, String>> getLearnTable(String tableName) {
		arrayList = new ArrayList<HashMap<String, String>>();
		String[] columns = new String[] { KEY_ROW_ID_L, KEY_QUESTION_NUMBER,
				KEY_QUESTION, KEY_OPTION_A, KEY_OPTION_B, KEY_OPTION_C,
				KEY_OPTION_D, KEY_ANSWER, KEY_EXPLANATION };
		Cursor c = myDatabase.query(tableName, columns, null, null, null, null, null);
		int id = c.getColumnIndex(KEY_ROW_ID_L);
		int Qno = c.getColumnIndex(KEY_QUESTION_NUMBER);
		int Q = c.getColumnIndex(KEY_QUESTION);
		int oA = c.getColumnIndex(KEY_OPTION_A);
		int oB = c.getColumnIndex(KEY_OPTION_B);
		int oC = c.getColumnIndex(KEY_OPTION_C);
		int oD = c.getColumnIndex(KEY_OPTION_D);
		int ANS = c.getColumnIndex(KEY_ANSWER);
		int EXP = c.getColumnIndex(KEY_EXPLANATION);

		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

			String index = c.getString(id);
			String q_num = c.getString(Qno);
			String question = c.getString(Q);
			String a = c.getString(oA);
			String b = c.getString(oB);
			String c1 = c.getString(oC);
			String d = c.getString(oD);
			String ans = c.getString(ANS);
			String exp = c.getString(EXP);

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("row_id", index);
				map.put("question_no", q_num);
				map.put("question", question);
				map.put("optionA", a);
				map.put("optionB", b);
				map.put("optionC", c1);
				map.put("optionD", d);

				map.put("answer", ans);
				map.put("explanation", exp);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}
	
	/**
	 * Returns number, question, answer and explanation for every search row; the maps have no
	 * option keys.
	 */
	public ArrayList<HashMap<String, String>> getSearchTable() {
		arrayList = new ArrayList<HashMap<String, String>>();
		String[] columns = new String[] { KEY_ROW_ID_S, KEY_QUESTION_NUMBER_S,
				KEY_QUESTION_S, KEY_ANSWER_S, KEY_EXPLANATION_S };
		Cursor c = myDatabase.query(SEARCH_TABLE, columns, null, null, null, null, null);
		int id = c.getColumnIndex(KEY_ROW_ID_S);
		int Qno = c.getColumnIndex(KEY_QUESTION_NUMBER_S);
		int Q = c.getColumnIndex(KEY_QUESTION_S);
		int ANS = c.getColumnIndex(KEY_ANSWER_S);
		int EXP = c.getColumnIndex(KEY_EXPLANATION_S);

		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

			String index = c.getString(id);
			String q_num = c.getString(Qno);
			String question = c.getString(Q);
			String ans = c.getString(ANS);
			String exp = c.getString(EXP);

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("row_id", index);
				map.put("question_no", q_num);
				map.put("question", question);
				map.put("answer", ans);
				map.put("explanation", exp);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}

	public void deleteEntryInBookmarkTable(String question_number) throws SQLException {
		// The number is passed as a bound argument, so it is matched as a value rather than
		// spliced into the SQL, and every bookmark row with that number is removed.
		myDatabase.delete(BOOKMARK_TABLE, KEY_QUESTION_NUMBER_B + "=?", new String[] { question_number });
	}

	/**
	 * Returns every score row; the level_completed column appears under the map key "level".
	 */
	public ArrayList<HashMap<String, String>> getMyScore() {

		arrayList = new ArrayList<HashMap<String, String>>();

		String[] columns = new String[] { KEY_ROW_ID_M, KEY_LEVEL_COMPLETED,
				KEY_CORRECT, KEY_WRONG, KEY_SKIP};

		Cursor c = myDatabase.query(MY_SCORE_TABLE, columns, null, null, null,
				null, null);

		int id = c.getColumnIndex(KEY_ROW_ID_M);
		int level = c.getColumnIndex(KEY_LEVEL_COMPLETED);
		int ok = c.getColumnIndex(KEY_CORRECT);
		int bad = c.getColumnIndex(KEY_WRONG);
		int skip = c.getColumnIndex(KEY_SKIP);

		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
			String index = c.getString(id);
			String level_completed = c.getString(level);
			String correct = c.getString(ok);
			String wrong = c.getString(bad);
			String skip2 = c.getString(skip);

			try {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("row_id", index);
				map.put("level", level_completed);
				map.put("correct", correct);
				map.put("wrong", wrong);
				map.put("skip", skip2);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}
	
	/**
	 * Returns every attempt row as row_id, level and attempt strings.
	 */
	public ArrayList<HashMap<String, String>> getMyAttempt() {

		arrayList = new ArrayList<HashMap<String, String>>();

		String[] columns = new String[] { KEY_ROW_ID_A, KEY_LEVEL,
				KEY_ATTEMPT};

		Cursor c = myDatabase.query(MY_ATTEMPT_TABLE, columns, null, null, null,
				null, null);

		int id = c.getColumnIndex(KEY_ROW_ID_A);
		int level = c.getColumnIndex(KEY_LEVEL);
		int attempt = c.getColumnIndex(KEY_ATTEMPT);
		
		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
			String index = c.getString(id);
			String level_completed = c.getString(level);
			String attempt2 = c.getString(attempt);

			try {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("row_id", index);
				map.put("level", level_completed);
				map.put("attempt", attempt2);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}
	
	/**
	 * Returns every level record, with the stored table name under the map key "table".
	 */
	public ArrayList<HashMap<String, String>> getLevelTable() {

		arrayList = new ArrayList<HashMap<String, String>>();

		String[] columns = new String[] { KEY_ROW_ID_L, KEY_LEVEL,
				KEY_TABLE};

		Cursor c = myDatabase.query(MY_LEVEL_TABLE, columns, null, null, null,
				null, null);

		int id = c.getColumnIndex(KEY_ROW_ID_L);
		int level = c.getColumnIndex(KEY_LEVEL);
		int table = c.getColumnIndex(KEY_TABLE);
		
		for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
			String index = c.getString(id);
			String level_completed = c.getString(level);
			String table2 = c.getString(table);

			try {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("row_id", index);
				map.put("level", level_completed);
				map.put("table", table2);

				arrayList.add(map);
			} catch (NullPointerException e) {

				Log.d("Exception", "DB Helper");

			}
		}
		c.close();

		return arrayList;
	}
	
	/**
	 * Replaces the named table with a fresh copy of quiz_table. Any existing table of that name is
	 * dropped first and its rows are lost. The name is concatenated into the SQL, so it must be a
	 * valid SQLite identifier.
	 */
	public void saveTable(String table) {
		 myDatabase.execSQL("DROP TABLE IF EXISTS "
				     + table);
		String SAVE_LEVEL_TABLE = "CREATE TABLE " + table + " ("
			+ KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_QUESTION_NUMBER + " TEXT NOT NULL, " + KEY_QUESTION + " TEXT NOT NULL, "
			+ KEY_OPTION_A + " TEXT NOT NULL, " + KEY_OPTION_B + " TEXT NOT NULL, "
			+ KEY_OPTION_C + " TEXT NOT NULL, " + KEY_OPTION_D + " TEXT NOT NULL, "
			+ KEY_ANSWER + " TEXT NOT NULL, " + KEY_EXPLANATION
			+ " TEXT NOT NULL);";
		myDatabase.execSQL(SAVE_LEVEL_TABLE);
		// SELECT * copies by column position, so the schema above must keep the same columns in
		// the same order as MAIN_TABLE in onCreate. Row ids are copied as they are: if quiz_table
		// holds rows 1 to 20, the new table holds those 20 rows with ids 1 to 20.
		myDatabase.execSQL("INSERT INTO " + table + " SELECT * FROM quiz_table");
	}
	
	/**
	 * Same as saveTable, but builds the study schema and copies learn_table into it by column
	 * position.
	 */
	public void saveLearnTable(String table) {
		 myDatabase.execSQL("DROP TABLE IF EXISTS "
				     + table);
		String SAVE_LEVEL_TABLE = "CREATE TABLE " + table + " ("
			+ KEY_ROW_ID_L + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_QUESTION_NUMBER_L + " TEXT NOT NULL, " + KEY_QUESTION_L + " TEXT NOT NULL, "
			+ KEY_OPTION_A_L + " TEXT NOT NULL, " + KEY_OPTION_B_L + " TEXT NOT NULL, "
			+ KEY_OPTION_C_L + " TEXT NOT NULL, " + KEY_OPTION_D_L + " TEXT NOT NULL, "
			+ KEY_ANSWER_L + " TEXT NOT NULL, " + KEY_EXPLANATION_L
			+ " TEXT NOT NULL);";
		myDatabase.execSQL(SAVE_LEVEL_TABLE);
		myDatabase.execSQL("INSERT INTO " + table + " SELECT * FROM learn_table");
	}

	/**
	 * Deletes all rows of the study table; the table itself remains.
	 */
	public void deleteLearnTable() throws SQLException {
		myDatabase.execSQL("delete from "+ LEARN_TABLE);
	}

	/**
	 * Empties quiz_table only; copies made earlier by saveTable keep their rows.
	 */
	public void deleteAllEntry() throws SQLException {
		myDatabase.execSQL("delete from "+ MAIN_TABLE);
	}
	
	/**
	 * queryNumEntries counts every row of the table. The database is closed right after, so on the
	 * same instance a following SaveEntry or query fails until open() is called again.
	 */
	public long getCount(String tableName){
		long count = DatabaseUtils.queryNumEntries(myDatabase, tableName);
		myDatabase.close();
		return count;
		}

	public void deleteAllTable(String table_name) throws SQLException {
		// Clears all rows of the named table without dropping it; the table must exist.
		myDatabase.delete(table_name, null, null);
	}

	/**
	 * Creates the full schema on first open and rebuilds part of it when DATABASE_VERSION rises.
	 */
	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {

			// A null factory makes SQLite use its default cursor factory.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// create the tables
		@Override
		public void onCreate(SQLiteDatabase _db) {

			// Every table uses an autoincrementing integer primary key, and all other columns are
			// TEXT NOT NULL.
			String CREATE_TABLE = "CREATE TABLE " + MAIN_TABLE + " ("
					+ KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_QUESTION_NUMBER + " TEXT NOT NULL, " + KEY_QUESTION + " TEXT NOT NULL, "
					+ KEY_OPTION_A + " TEXT NOT NULL, " + KEY_OPTION_B + " TEXT NOT NULL, "
					+ KEY_OPTION_C + " TEXT NOT NULL, " + KEY_OPTION_D + " TEXT NOT NULL, "
					+ KEY_ANSWER + " TEXT NOT NULL, " + KEY_EXPLANATION
					+ " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE);
			
			String CREATE_TABLE_2 = "CREATE TABLE " + LEARN_TABLE + " ("
					+ KEY_ROW_ID_L + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_QUESTION_NUMBER_L + " TEXT NOT NULL, " + KEY_QUESTION_L + " TEXT NOT NULL, "
					+ KEY_OPTION_A_L + " TEXT NOT NULL, " + KEY_OPTION_B_L + " TEXT NOT NULL, "
					+ KEY_OPTION_C_L + " TEXT NOT NULL, " + KEY_OPTION_D_L + " TEXT NOT NULL, "
					+ KEY_ANSWER_L + " TEXT NOT NULL, " + KEY_EXPLANATION_L
					+ " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_2);
			
			// Tables created with IF NOT EXISTS are not dropped by onUpgrade, so this guard lets
			// onCreate run again over them without an error.
			String CREATE_TABLE_4 = "CREATE TABLE IF NOT EXISTS " + BOOKMARK_TABLE + " ("
					+ KEY_ROW_ID_B + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_QUESTION_NUMBER_B + " TEXT NOT NULL, " + KEY_QUESTION_B + " TEXT NOT NULL, "
					+ KEY_OPTION_A_B + " TEXT NOT NULL, " + KEY_OPTION_B_B + " TEXT NOT NULL, "
					+ KEY_OPTION_C_B + " TEXT NOT NULL, " + KEY_OPTION_D_B + " TEXT NOT NULL, "
					+ KEY_ANSWER_B + " TEXT NOT NULL, "+ KEY_EXPLANATION_B +" TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_4);
			
			String CREATE_TABLE_3 = "CREATE TABLE IF NOT EXISTS " + MY_SCORE_TABLE + " ("
					+ KEY_ROW_ID_M + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_LEVEL_COMPLETED + " TEXT NOT NULL, " 
					+ KEY_CORRECT + " TEXT NOT NULL, "+ KEY_WRONG + " TEXT NOT NULL, "+ KEY_SKIP + " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_3);
			
			String CREATE_TABLE_5 = "CREATE TABLE IF NOT EXISTS " + MY_ATTEMPT_TABLE + " ("
					+ KEY_ROW_ID_A + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_LEVEL + " TEXT NOT NULL, " 
					+ KEY_ATTEMPT + " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_5);
			
			String CREATE_TABLE_6 = "CREATE TABLE IF NOT EXISTS " + MY_LEVEL_TABLE + " ("
					+ KEY_ROW_ID_L + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_LEVEL + " TEXT NOT NULL, " 
					+ KEY_TABLE + " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_6);
			
			// Plain CREATE TABLE, so onUpgrade must drop this table first or onCreate fails
			// because the table already exists.
			String CREATE_TABLE_7 = "CREATE TABLE " + EXPLANATION_TABLE + " ("
					+ KEY_ROW_ID_E + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_QUESTION_NUMBER_E + " TEXT NOT NULL, " + KEY_QUESTION_E + " TEXT NOT NULL, "
					+ KEY_OPTION_A_E + " TEXT NOT NULL, " + KEY_OPTION_B_E + " TEXT NOT NULL, "
					+ KEY_OPTION_C_E + " TEXT NOT NULL, " + KEY_OPTION_D_E + " TEXT NOT NULL, "
					+ KEY_ANSWER_E + " TEXT NOT NULL, "+ KEY_USER_ANSWER_E + " TEXT NOT NULL, "
					+ KEY_EXPLANATION_E
					+ " TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_7);
			
			String CREATE_TABLE_8 = "CREATE TABLE IF NOT EXISTS " + SEARCH_TABLE + " ("
					+ KEY_ROW_ID_S + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_QUESTION_NUMBER_S + " TEXT NOT NULL, " + KEY_QUESTION_S + " TEXT NOT NULL, "
					+ KEY_ANSWER_S + " TEXT NOT NULL, "+ KEY_EXPLANATION_S +" TEXT NOT NULL);";
			_db.execSQL(CREATE_TABLE_8);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			// Drops only the question, study, review and search tables and then reruns onCreate.
			// Bookmarks, scores, attempts and level records survive an upgrade, and tables made by
			// saveTable or saveLearnTable are left untouched.
			_db.execSQL("DROP TABLE IF EXISTS " + MAIN_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + LEARN_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + EXPLANATION_TABLE);
			_db.execSQL("DROP TABLE IF EXISTS " + SEARCH_TABLE);
			
			onCreate(_db);
		}
	}
}
