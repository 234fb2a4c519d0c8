/*
 * Starts each screen in Robolectric and checks what it lists or shows. Data comes from SQLite rows
 * written through DB_Helper, or from a JSON tree in the file that the firebase.database.file
 * system property names. The start helper runs the activity through create, start and resume and
 * then idles the main looper. Work posted there, such as the JSON read behind a database listener,
 * has therefore finished before any assertion. The rows and collect helpers flatten each list row
 * into its texts joined by "|", so a whole screen compares as a list of strings. The property is
 * cleared after each test, so a file set by one test does not carry over to the next.
 */
package com.garvonix.synonyms.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each screen started from the app's manifest, reading what DB_Helper or the Firebase
 * stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetDatabaseFile() {
        // DatabaseReference reads this property on every listener run, so without clearing it a
        // later test would read another test's file.
        System.clearProperty("firebase.database.file");
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Without this idle, listener results posted to the main looper would not have reached the
        // screen yet.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's texts, joined with "|". */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        // Counts only row views attached to the RecyclerView, not every item the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Pre-order walk: a view's own text comes before its children's texts, which gives the
        // order of the joined row string.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private DB_Helper openDatabase() throws Exception {
        return new DB_Helper(context).open();
    }

    @Test
    public void launcherImportsSampleIntoTable1AndLogsIt() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ReadExcelData.class.getName(), launch.getComponent().getClassName());
        start(ReadExcelData.class, launch);

        List<String[]> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sample.csv")));
        // Splitting on a plain comma assumes the sample has no quoted fields; the order of the
        // fields is question, four options, answer, explanation.
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line.split(","));
        }
        DB_Helper db = openDatabase();
        ArrayList<HashMap<String, String>> table = db.getData("Table_1");
        db.close();
        assertEquals(lines.size(), table.size());
        for (int i = 0; i < lines.size(); i++) {
            String[] fields = lines.get(i);
            HashMap<String, String> row = table.get(i);
            assertEquals("" + (i + 1), row.get("question_no"));
            assertEquals(fields[0], row.get("question"));
            List<String> options = Arrays.asList(row.get("optionA"), row.get("optionB"), row.get("optionC"), row.get("optionD"));
            // Options are compared as a set because the stored order may differ from the CSV
            // order.
            assertTrue(options.containsAll(Arrays.asList(fields[1], fields[2], fields[3], fields[4])));
            assertEquals(fields[5], row.get("answer"));
            assertEquals(fields[6], row.get("explanation"));
            // One log entry per imported row, under the tags "Question" and "answer", in file
            // order.
            assertEquals(fields[0], ShadowLog.getLogsForTag("Question").get(i).msg);
            assertEquals(fields[5], ShadowLog.getLogsForTag("answer").get(i).msg);
        }
    }

    private SearchList startSearchList() throws Exception {
        DB_Helper db = openDatabase();
        db.SaveSearchEntry("1", "Happy", "Joyful", "Glad");
        // "unhappy" contains "happy" but does not start with it, so it tells prefix matching apart
        // from substring matching.
        db.SaveSearchEntry("2", "unhappy", "Sad", "Gloomy");
        db.SaveSearchEntry("3", "Hardy", "Tough", "Strong");
        db.close();
        return start(SearchList.class, new Intent(context, SearchList.class));
    }

    @Test
    public void searchListKeepsQuestionsStartingWithTypedText() throws Exception {
        SearchList screen = startSearchList();
        List<String> all = Arrays.asList("Happy|Joyful", "unhappy|Sad", "Hardy|Tough");
        assertEquals(all, rows(screen));

        EditText search = screen.findViewById(R.id.search);
        search.setText("hA");
        idle();
        // "hA" keeps Happy and Hardy, so the match ignores case, and it drops unhappy, so it only
        // matches at the start.
        assertEquals(Arrays.asList("Happy|Joyful", "Hardy|Tough"), rows(screen));
        // Clearing the field must bring back all three rows in their first order.
        search.setText("");
        idle();
        assertEquals(all, rows(screen));
    }

    @Test
    public void typingWithEmptySearchTableShowsNothing() {
        SearchList screen = start(SearchList.class, new Intent(context, SearchList.class));
        ((EditText) screen.findViewById(R.id.search)).setText("ha");
        idle();
        assertEquals(0, rows(screen).size());
    }

    @Test
    public void tappingSearchRowShowsItsDetails() throws Exception {
        SearchList screen = startSearchList();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Child 1 is the "unhappy" row. Robolectric records the intent but does not start the next
        // screen, so the test starts it by hand.
        list.getChildAt(1).performClick();

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchDetails.class.getName(), details.getComponent().getClassName());
        SearchDetails shown = start(SearchDetails.class, details);
        assertEquals("unhappy", ((TextView) shown.findViewById(R.id.question)).getText().toString());
        assertEquals("Sad", ((TextView) shown.findViewById(R.id.answer)).getText().toString());
        assertEquals("Gloomy", ((TextView) shown.findViewById(R.id.explain)).getText().toString());
    }

    @Test
    public void reviewNumbersAnsweredQuestionsWithLabels() throws Exception {
        DB_Helper db = openDatabase();
        db.SaveExplanation("7", "Big", "Large", "Tiny", "Slow", "Old", "Large", "Tiny", "Both mean of great size.");
        db.SaveExplanation("9", "Quick", "Fast", "Late", "Lazy", "Slow", "Fast", "Fast", "Both mean speedy.");
        db.close();
        Review screen = start(Review.class, new Intent(context, Review.class));
        // Rows are numbered by position, "1." and "2.", not by the stored question numbers 7 and
        // 9.
        assertEquals(Arrays.asList(
                "1.|Big|Correct Answer: Large|Your Answer: Tiny|Explanation: Both mean of great size.",
                "2.|Quick|Correct Answer: Fast|Your Answer: Fast|Explanation: Both mean speedy."), rows(screen));
    }

    private Ranking startRanking(String databaseFile) {
        // The property must be set before start, because the posted read that uses it runs during
        // start's idle. Extra pos "2" selects the "Level 2" node.
        System.setProperty("firebase.database.file", databaseFile);
        return start(Ranking.class, new Intent(context, Ranking.class).putExtra("pos", "2"));
    }

    @Test
    public void rankingOrdersLevelByFewestAttempts() throws Exception {
        File file = File.createTempFile("database", ".json");
        File picture = File.createTempFile("player", ".png");
        file.deleteOnExit();
        picture.deleteOnExit();
        Files.copy(new File("stubs/player.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Level 1 holds a player who must not appear. Only Tom has userPic, which is set to the
        // copied image, and only Tom lacks a country.
        Files.write(file.toPath(), ("{\"Level\": {\"Level 1\": {\"x\": {\"userName\": \"Wrong level\", \"attempt\": \"1\"}},"
                + " \"Level 2\": {"
                + "\"a\": {\"userName\": \"Maya\", \"attempt\": \"12\", \"country\": \"India\"},"
                + "\"b\": {\"userName\": \"Tom\", \"attempt\": \"3\", \"userPic\": \"" + picture + "\"},"
                + "\"c\": {\"userName\": \"Lena\", \"attempt\": \"7\", \"country\": \"Germany\"},"
                + "\"d\": {\"userName\": \"Ravi\", \"attempt\": \"5\", \"country\": \"Nepal\"}}}}").getBytes("UTF-8"));
        Ranking screen = startRanking(file.getPath());

        // Attempts sort as numbers, giving 3, 5, 7, 12; sorting them as strings would put "12"
        // first. A missing country shows as "Not specified".
        assertEquals(Arrays.asList("1 st|Tom|Not specified|3", "2 nd|Ravi|Nepal|5", "3 rd|Lena|Germany|7",
                "4 th|Maya|India|12"), rows(screen));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ImageView userPic = ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.userPic);
        // The picture loads asynchronously, so the test polls up to 100 times, 50 ms apart (about
        // 5 seconds), idling the looper each time.
        for (int i = 0; i < 100 && !(userPic.getDrawable() instanceof RoundedBitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        Drawable drawn = userPic.getDrawable();
        assertTrue(drawn instanceof RoundedBitmapDrawable && ((RoundedBitmapDrawable) drawn).isCircular());
    }

    @Test
    public void rankingLogsFailedReadAndClosesWaitDialog() {
        Ranking screen = startRanking(new File("missing", "database.json").getPath());
        // DatabaseReference passes the IOException's text, which holds the path, so the logged
        // message includes "missing".
        assertTrue(ShadowLog.getLogsForTag("DatabaseError").get(0).msg.contains("missing"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(screen).size());
    }

    @Test
    public void leavingRankingBeforeDataArrivesStopsListeningAndClosesWaitDialog() {
        System.setProperty("firebase.database.file", "stubs/database.json");
        // create() alone does not idle the looper, so the posted read is still pending and the
        // wait dialog is still up.
        ActivityController<Ranking> ranking = Robolectric.buildActivity(Ranking.class,
                new Intent(context, Ranking.class).putExtra("pos", "1")).create();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ranking.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Running the pending read after destroy must log nothing under LEVEL, which shows the
        // listener was removed in time.
        idle();
        assertTrue(ShadowLog.getLogsForTag("LEVEL").isEmpty());
    }

    @Test
    public void backArrowClosesEachScreen() {
        System.setProperty("firebase.database.file", "stubs/database.json");
        for (Class<? extends Activity> screen : Arrays.asList(SearchList.class, SearchDetails.class, Review.class, Ranking.class)) {
            // pos is set for Ranking, and the property above gives it a file to read.
            Activity activity = start(screen, new Intent(context, screen).putExtra("pos", "1"));
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.ivBack).performClick();
            // The screen's name is the failure message, so a failed assertion names the screen
            // whose back arrow did not close it.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
