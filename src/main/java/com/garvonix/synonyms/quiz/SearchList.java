/*
 * Searches the stored questions. Every row from DB_Helper's getSearchTable is kept in data1, while
 * data holds the rows currently on screen. Typing in the search box rebuilds data from data1,
 * keeping questions that start with the typed text ignoring case, and refreshes the adapter.
 * Tapping a row opens SearchDetails with that row's question, answer and explanation. initialize
 * registers the text watcher before PrepareList loads the rows and attaches the adapter.
 */
package com.garvonix.synonyms.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

public class SearchList extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    /**
     * data1 is the full unfiltered set and data is the filtered view. The adapter holds data by
     * reference, so filtering must change data in place rather than assign a new list.
     */
    ArrayList<HashMap<String, String>> data, data1;
    ImageView ivBack;
    ProgressDialog progressDialog;
    Context context;
    SessionManager sessionManager;
    DB_Helper db_helper;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        initialize();
        actionStatusBarColor();
    }

    private void initialize() {
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        context = this;
        progressDialog = new ProgressDialog(context);
        db_helper = new DB_Helper(context);
        sessionManager = new SessionManager(context);

        search = findViewById(R.id.search);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE8D1906EEF234C86E1CD0C4860A7EA3")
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

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Keep only questions starting with the typed text
                if (charSequence.length() > 0) {
                    // Rebuilds data from the full set on every change, so deleting characters
                    // widens the results again. Typing "ab" keeps a question "Abandon ..." but not
                    // "Cab ..."; both sides are lower-cased with the default locale. Every row in
                    // data1 must have a question value for this comparison.
                    data.clear();
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).get("question").toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                            data.add(data1.get(i));
                        }
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else {
                    // An empty search box puts every row from data1 back.
                    data.clear();
                    data.addAll(data1);
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        PrepareList();

    }


    /**
     * Loads the full set into data1 once and copies it into data, so the list starts unfiltered.
     * If the read throws SQLException, data1 keeps its empty list and nothing is shown.
     */
    private void PrepareList() {
        try {
            db_helper.open();
            data1 = db_helper.getSearchTable();
            db_helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // addAll copies the row references, so data and data1 share the same map objects but stay
        // separate lists; filtering changes data while data1 stays whole.
        data.addAll(data1);
        Log.d("data size", "" + data.size());
        setData();
    }

    private void setData() {
        // The adapter is created only when rows exist, so the search box skips the refresh
        // while it is null.
        if (data.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new RecyclerAdapter(context, data);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }



    /**
     * Each row shows its question and answer and opens the details screen when tapped.
     */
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
            // question and answer are captured by the click listener below, so the details screen
            // gets the same text this row shows.
            String question = "" + dataList.get(position).get("question");
            String answer = "" + dataList.get(position).get("answer");

            holder.tvQuestion.setText(question);
            holder.tvAnswer.setText(answer);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, SearchDetails.class);
                    i.putExtra("question", question);
                    i.putExtra("answer", answer);
                    // The explanation is read when the row is clicked rather than when it is
                    // bound, and a missing key is passed as the text "null".
                    i.putExtra("explain", "" + dataList.get(position).get("explanation"));
                    startActivity(i);

                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_search, parent, false);
            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvQuestion, tvAnswer;

            public ViewHolder(View v) {
                super(v);
                try {

                    tvQuestion = v.findViewById(R.id.tvQuestion);
                    tvAnswer = v.findViewById(R.id.tvAnswer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Colors the status bar with colorPrimaryDark on API 21 and up, setting the
     * system-bar-backgrounds flag first so that the color takes effect.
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
