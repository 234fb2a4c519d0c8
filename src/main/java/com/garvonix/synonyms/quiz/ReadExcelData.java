package com.garvonix.synonyms.quiz;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Copies rows from the asset sample.csv into the database through DB_Helper, copies them into
 * Table_1, then logs what Table_1 holds.
 */
public class ReadExcelData extends AppCompatActivity {
    DB_Helper db_helper;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readexcel);
        initialize();
    }

    public void initialize() {
        context = this;
        db_helper = new DB_Helper(context);
        AssetManager am = context.getAssets();
        InputStream inp = null;
        try {
            inp = am.open("sample.csv");

            BufferedReader reader = new BufferedReader(new InputStreamReader(inp));
            String line;
            int number = 0;
            try {
                db_helper.open();
                while ((line = reader.readLine()) != null) {
                    // A plain comma split yields eight fields: question, options a to d, answer,
                    // explanation, type. The line's number in the file is the question number, and
                    // the type is not stored. A comma inside a field shifts the columns. A line with
                    // fewer than eight fields throws ArrayIndexOutOfBoundsException, which none of
                    // these catches handle.
                    String[] rowData = line.split(",");
                    String question = rowData[0].trim();
                    String answer_a = rowData[1].trim();
                    String answer_b = rowData[2].trim();
                    String answer_c = rowData[3].trim();
                    String answer_d = rowData[4].trim();
                    String answer = rowData[5].trim();
                    String explain = rowData[6].trim();
                    String type = rowData[7].trim();

                    db_helper.SaveEntry("" + (++number), question, answer_a, answer_b, answer_c, answer_d, answer, explain);

                }
                db_helper.saveTable("Table_1");
                db_helper.close();

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the asset stream also releases the reader built on it.
            try {
                if (inp != null) inp.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the import succeeded.
        readData();
    }

    /**
     * Logs only the question and answer of each stored row.
     */
    public void readData() {
        try {

            db_helper.open();
            ArrayList<HashMap<String, String>> data = db_helper.getData("Table_1");
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> item = data.get(i);
                Log.d("Question", "" + item.get("question"));
                Log.d("answer", "" + item.get("answer"));

            }
            db_helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
