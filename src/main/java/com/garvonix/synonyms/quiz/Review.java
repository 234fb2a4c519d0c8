/*
 * Lists the questions kept for review, each with its number, question text, correct answer, the
 * user's answer and an explanation, all read from the local database through DB_Helper. initialize
 * sets up the banner ad, the back button and the RecyclerView, then calls PrepareList. PrepareList
 * loads the rows once with getExplanation and attaches the adapter. The list is read only when the
 * activity is created and is not refreshed afterwards.
 */
package com.garvonix.synonyms.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class Review extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    /**
     * Starts as an empty list, so the size check in PrepareList still works if the database read
     * throws before data is replaced.
     */
    ArrayList<HashMap<String, String>> data;
    ImageView ivBack;
    ProgressDialog progressDialog;
    String levelString = "";
    Context context;
    SessionManager sessionManager;
    DB_Helper db_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review);
        initialize();
        actionStatusBarColor();
    }

    private void initialize() {
        data = new ArrayList<>();
        context = this;
        progressDialog = new ProgressDialog(context);
        db_helper = new DB_Helper(context);
        sessionManager = new SessionManager(context);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("259B301F7A411AB7D06DE409524DA729")
                .build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerview);
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setHasFixedSize(true);

        PrepareList();

    }


    /**
     * Opens the database, reads the rows and closes it again before binding. If open or the read
     * throws SQLException, data keeps its empty list and the screen stays blank.
     */
    private void PrepareList() {
        try {
            db_helper.open();
            data = db_helper.getExplanation();
            db_helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Log.d("data size", "" + data.size());
        // The layout manager and the adapter are set only when there are rows, so an empty result
        // leaves the RecyclerView with no adapter at all.
        if (data.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new RecyclerAdapter(context, data);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }


    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<HashMap<String, String>> dataList) {
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Numbers the rows from 1, so position 0 shows "1.".
            String qNo = "" + (position + 1) + ".";
            String question = "" + dataList.get(position).get("question");
            String answer = ("Correct Answer: " + dataList.get(position).get("answer"));
            // The keys question, answer, user_answer and explanation come from the rows that
            // getExplanation returns. A missing key shows as "null" after its label, for example
            // "Your Answer: null".
            String userAns = ("Your Answer: " + dataList.get(position).get("user_answer"));
            String explain = ("Explanation: " + dataList.get(position).get("explanation"));

            holder.tvQuestionNo.setText(qNo);
            holder.tvQuestion.setText(question);
            holder.tvAnswer.setText(answer);
            holder.tvUserAnswer.setText(userAns);
            holder.tvExplanation.setText(explain);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_explanation, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Looks up the five text views once for each inflated row, so that binding only sets their
         * text.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvQuestionNo, tvQuestion, tvAnswer, tvUserAnswer, tvExplanation;

            public ViewHolder(View v) {
                super(v);
                try {

                    tvQuestionNo = v.findViewById(R.id.tvQuestionNo);
                    tvQuestion = v.findViewById(R.id.tvQuestion);
                    tvAnswer = v.findViewById(R.id.tvAnswer);
                    tvUserAnswer = v.findViewById(R.id.tvUserAnswer);
                    tvExplanation = v.findViewById(R.id.tvExplanation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses colorPrimaryDark for the status bar on API 21 and up, setting the
     * system-bar-backgrounds flag first so that the color takes effect; older versions skip the
     * call.
     */
    private void actionStatusBarColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
