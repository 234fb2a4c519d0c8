/*
 * Exercises DB_Helper against a Robolectric SQLite database, opening a fresh helper before each
 * test and closing it after, the way a screen would. Tests fill the quiz, learn, level, bookmark,
 * score, attempt, explanation and search tables through the Save methods and read them back as
 * lists of string maps. The test class checks that quiz reads reorder options in one of four fixed
 * ways while the learn and bookmark reads keep stored order, that named copies and deletes touch
 * only the named table, and that an upgrade from schema version 7 empties the quiz tables but
 * keeps the user's rows.
 */
package com.garvonix.synonyms.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DB_Helper used as the app uses it (open, call, close).
 */
@RunWith(RobolectricTestRunner.class)
public class DB_HelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DB_Helper db;

    @Before
    public void open() throws Exception {
        // Each test counts rows from zero, for example expecting exactly 2 after two saves, so it
        // relies on every test starting with empty tables.
        db = new DB_Helper(context).open();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Each field carries the question number so rows can be told apart: "2" gives "Question 2",
     * options a2 to d2, answer b2. The answer always equals optionB, so it is one of the four
     * options.
     */
    private void saveQuestion(String number) {
        db.SaveEntry(number, "Question " + number, "a" + number, "b" + number, "c" + number, "d" + number,
                "b" + number, "Explanation " + number);
    }

    /**
     * Reads the four options in A to D order, which is the order the shuffle checks compare.
     */
    private static List<String> options(HashMap<String, String> row) {
        return Arrays.asList(row.get("optionA"), row.get("optionB"), row.get("optionC"), row.get("optionD"));
    }

    /**
     * Keeps row order, so a list compare also checks the order in which the helper returned the
     * rows.
     */
    private static List<String> column(ArrayList<HashMap<String, String>> rows, String key) {
        List<String> values = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            values.add(row.get(key));
        }
        return values;
    }

    @Test
    public void quizRowsComeBackInTheFourShuffledOrders() throws Exception {
        saveQuestion("1");
        saveQuestion("2");
        assertEquals(2, db.getCount(DB_Helper.MAIN_TABLE));
        db.open();

        Set<List<String>> orders = new HashSet<>();
        // A single read could land on any one of the orders, so 100 reads are made and every order
        // seen is collected.
        for (int i = 0; i < 100; i++) {
            ArrayList<HashMap<String, String>> rows = db.getData(DB_Helper.MAIN_TABLE);
            // Rows keep their question order on every read; only the options within a row move.
            assertEquals(Arrays.asList("1", "2"), column(rows, "question_no"));
            assertEquals("Question 1", rows.get(0).get("question"));
            assertEquals("b1", rows.get(0).get("answer"));
            assertEquals("Explanation 1", rows.get(0).get("explanation"));
            orders.add(options(rows.get(0)));
        }
        // The set must equal exactly these four permutations of a1 to d1: any other order fails
        // the test, and so does one of these never showing up in 100 reads.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList("c1", "d1", "a1", "b1"), Arrays.asList("b1", "a1", "d1", "c1"),
                Arrays.asList("c1", "b1", "d1", "a1"), Arrays.asList("d1", "a1", "b1", "c1"))), orders);

        db.deleteAllEntry();
        assertEquals(0, db.getData(DB_Helper.MAIN_TABLE).size());
    }

    @Test
    public void saveWithNullFieldWritesNoRow() {
        // A null in any one field, optionD here and the question for the bookmark, must leave both
        // tables empty rather than store a partial row.
        db.SaveEntry("1", "Question", "a", "b", "c", null, "b", "Explanation");
        db.SaveBookmark("1", null, "a", "b", "c", "d", "b", "Explanation");
        assertEquals(0, db.getData(DB_Helper.MAIN_TABLE).size());
        assertEquals(0, db.getBookmark().size());
    }

    @Test
    public void levelTablesCopyQuizTableAndEmptyOnlyTheNamedTable() throws Exception {
        saveQuestion("1");
        db.saveTable("Table_1");
        saveQuestion("2");
        // Saving Table_1 a second time must replace its rows: it ends as 1, 2 and not 1, 1, 2.
        db.saveTable("Table_1");
        db.saveTable("Table_2");
        assertEquals(Arrays.asList("1", "2"), column(db.getData("Table_1"), "question_no"));

        db.deleteAllTable("Table_1");
        assertEquals(0, db.getData("Table_1").size());
        assertEquals(2, db.getData("Table_2").size());
        // Emptying Table_1 must leave the other copy and the quiz table it came from at 2 rows
        // each.
        assertEquals(2, db.getData(DB_Helper.MAIN_TABLE).size());

        db.SaveLevelTable("1", "Table_1");
        db.SaveLevelTable("2", "Table_2");
        assertEquals(Arrays.asList("1", "2"), column(db.getLevelTable(), "level"));
        assertEquals(Arrays.asList("Table_1", "Table_2"), column(db.getLevelTable(), "table"));
    }

    @Test
    public void learnTableKeepsStoredOrderAndCopies() throws Exception {
        db.SaveLearnEntry("1", "Question", "a", "b", "c", "d", "b", "Explanation");
        db.saveLearnTable("Learn_1");
        for (String table : Arrays.asList(DB_Helper.LEARN_TABLE, "Learn_1")) {
            HashMap<String, String> row = db.getLearnTable(table).get(0);
            // Unlike quiz reads, learn reads keep options in stored order, both from the learn
            // table and from its named copy.
            assertEquals(Arrays.asList("a", "b", "c", "d"), options(row));
            assertEquals("b", row.get("answer"));
        }
        db.deleteLearnTable();
        assertEquals(0, db.getLearnTable(DB_Helper.LEARN_TABLE).size());
        // deleteLearnTable clears only the learn table; the Learn_1 copy keeps its row.
        assertEquals(1, db.getLearnTable("Learn_1").size());
    }

    @Test
    public void deletingBookmarkRemovesEveryCopyOfThatQuestionOnly() throws Exception {
        db.SaveBookmark("1", "Question 1", "a", "b", "c", "d", "b", "Explanation");
        db.SaveBookmark("2", "Question 2", "a", "b", "c", "d", "c", "Explanation");
        db.SaveBookmark("1", "Question 1", "a", "b", "c", "d", "b", "Explanation");
        // Bookmarking the same question twice keeps both rows, in save order.
        assertEquals(Arrays.asList("1", "2", "1"), column(db.getBookmark(), "question_no"));
        assertEquals(Arrays.asList("a", "b", "c", "d"), options(db.getBookmark().get(1)));

        db.deleteEntryInBookmarkTable("1");
        // Deleting by question number removes both copies of "1" and leaves question 2.
        assertEquals(Arrays.asList("2"), column(db.getBookmark(), "question_no"));
    }

    @Test
    public void scoresAndAttemptsComeBack() {
        db.SaveMyScore("3", "8", "1", "1");
        db.SaveAttempt("3", "2");
        HashMap<String, String> score = db.getMyScore().get(0);
        assertEquals(Arrays.asList("3", "8", "1", "1"),
                Arrays.asList(score.get("level"), score.get("correct"), score.get("wrong"), score.get("skip")));
        HashMap<String, String> attempt = db.getMyAttempt().get(0);
        assertEquals(Arrays.asList("3", "2"), Arrays.asList(attempt.get("level"), attempt.get("attempt")));
    }

    @Test
    public void explanationsAndSearchRowsComeBack() throws Exception {
        db.SaveExplanation("4", "Big", "Large", "Tiny", "Slow", "Old", "Large", "Tiny", "Of great size.");
        db.SaveSearchEntry("5", "Quick", "Fast", "Speedy.");
        HashMap<String, String> explanation = db.getExplanation().get(0);
        // Of the nine values, question is the second, answer the seventh and user_answer the
        // eighth: Large and Tiny, both also among the four options.
        assertEquals(Arrays.asList("Big", "Large", "Tiny", "Of great size."), Arrays.asList(explanation.get("question"),
                explanation.get("answer"), explanation.get("user_answer"), explanation.get("explanation")));
        HashMap<String, String> search = db.getSearchTable().get(0);
        assertEquals(Arrays.asList("5", "Quick", "Fast", "Speedy."), Arrays.asList(search.get("question_no"),
                search.get("question"), search.get("answer"), search.get("explanation")));

        db.deleteTable();
        assertEquals(0, db.getExplanation().size());
    }

    @Test
    public void upgradeRebuildsQuizTablesAndKeepsUserRows() throws Exception {
        saveQuestion("1");
        db.SaveLearnEntry("1", "Question", "a", "b", "c", "d", "b", "Explanation");
        db.SaveExplanation("1", "Big", "Large", "Tiny", "Slow", "Old", "Large", "Tiny", "Of great size.");
        db.SaveSearchEntry("1", "Quick", "Fast", "Speedy.");
        db.SaveBookmark("1", "Question", "a", "b", "c", "d", "b", "Explanation");
        db.SaveMyScore("1", "8", "1", "1");
        db.SaveAttempt("1", "2");
        db.SaveLevelTable("1", "Table_1");
        db.close();
        // The helper is closed first so the file can be opened directly; stamping version 7 makes
        // the next open treat the file as an older schema.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_Helper.DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        old.setVersion(7);
        old.close();

        db.open();
        // After the upgrade, quiz, learn, explanation and search rows are gone, while bookmark,
        // score, attempt and level rows are still there.
        assertEquals(0, db.getData(DB_Helper.MAIN_TABLE).size());
        assertEquals(0, db.getLearnTable(DB_Helper.LEARN_TABLE).size());
        assertEquals(0, db.getExplanation().size());
        assertEquals(0, db.getSearchTable().size());
        assertEquals(1, db.getBookmark().size());
        assertEquals(1, db.getMyScore().size());
        assertEquals(1, db.getMyAttempt().size());
        assertEquals(1, db.getLevelTable().size());
    }
}
