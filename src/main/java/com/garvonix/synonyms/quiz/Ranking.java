/*
 * Shows the ranking for one level: it reads every entry under Level/<levelString> in the Firebase
 * Realtime Database, sorts the entries by attempt count, and lists each one with rank, name,
 * attempts, country and a circular profile picture. initialize builds the views, the banner ad and
 * the back button, then calls PrepareList. PrepareList attaches a value listener whose callback
 * refills the shared data list, sorts it and gives it to a new RecyclerAdapter. onDestroy detaches
 * that stored listener and dismisses the progress dialog shown while loading.
 */
package com.garvonix.synonyms.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Ranking extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    /**
     * Rows read from Firebase, one map per child of the level node. The same list object is
     * cleared and refilled on each callback and is handed to the adapter by reference.
     */
    ArrayList<HashMap<String, String>> data;
    ImageView ivBack;
    ProgressDialog progressDialog;
    /**
     * Set in initialize from the pos extra and used as the child key under Level. For example, pos
     * "3" gives "Level 3", and a missing extra gives "Level null".
     */
    String levelString = "";
    Connectiondetector connectiondetector;
    Boolean isInternetPresent = false;
    Context context;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    /**
     * The listener object passed to addValueEventListener, kept so that onDestroy can detach that
     * same listener.
     */
    ValueEventListener valueEventListener;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking);
        initialize();
        actionStatusBarColor();
    }

    /**
     * PrepareList must run last, because it uses firebaseDatabase, levelString, progressDialog and
     * recyclerView, which are all set above it.
     */
    private void initialize() {
        data = new ArrayList<>();
        context = this;
        progressDialog = new ProgressDialog(context);
        levelString = "Level " + getIntent().getStringExtra("pos");
        connectiondetector = new Connectiondetector();
        firebaseDatabase = FirebaseDatabase.getInstance();
        sessionManager = new SessionManager(context);

        recyclerView = findViewById(R.id.recyclerview);
        ivBack = findViewById(R.id.ivBack);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE8D1906EEF234C86E1CD0C4860A7EA3")
                .build();
        mAdView.loadAd(adRequest);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        PrepareList();

    }


    /**
     * The listener added here is persistent, not one-shot. onDataChange runs once for the current
     * value and again after every change to the node, rebuilding the list each time, until
     * onDestroy removes it.
     */
    private void PrepareList() {
        try {
            progressDialog.setMessage("Please Wait");
            // The dialog stays up until the first onDataChange or onCancelled dismisses it.
            progressDialog.show();
            Log.d("LEVEL STRING", "" + levelString);
            // Reads the node Level/<levelString>, for example Level/Level 3; each child of it
            // becomes one row of the list.
            databaseReference = firebaseDatabase.getReference("Level").child(levelString);
            valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared first so that a repeat callback replaces the rows instead of
                    // appending duplicates after the old ones.
                    data.clear();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Log.d("LEVEL", "" + child);
                        // Each child's value is taken as a map of string fields; the comparator
                        // reads attempt, and the adapter reads userName, attempt, country and
                        // userPic.
                        HashMap<String, String> map = (HashMap<String, String>) child.getValue();
                        data.add(map);
                    }
                    progressDialog.dismiss();
                    // A layout manager and a fresh adapter are set on every non-empty callback, so
                    // the RecyclerView always shows the list that was just sorted.
                    if (data.size() > 0) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // Fewest attempts rank first
                        Collections.sort(data, new Comparator<HashMap<String, String>>() {
                            @Override
                            public int compare(HashMap<String, String> p1, HashMap<String, String> p2) {
                                // Each row needs an attempt value that parses as an integer. For
                                // attempts 5 and 2 the result is 5 - 2 = 3, so the row with 2
                                // sorts first. Rows with equal attempts keep their read order,
                                // since Collections.sort is stable.
                                return Integer.parseInt(p1.get("attempt")) - Integer.parseInt(p2.get("attempt"));
                            }
                        });
                        adapter = new RecyclerAdapter(context, data);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else if (adapter != null) {
                        // The level emptied while shown: the list must drop its old rows.
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d("DatabaseError", "" + databaseError.getMessage());
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching stops onDataChange from touching this activity's views after it is gone. The
        // null check covers an exception thrown in PrepareList before the listener was stored.
        if (valueEventListener != null) databaseReference.removeEventListener(valueEventListener);
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here as well.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each row's position in the list is shown as its rank, so the data must already be sorted
     * when the adapter is created.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Context context;
        private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<HashMap<String, String>> dataList) {
            // Keeps the caller's list itself, not a copy, so later changes to Ranking.data appear
            // after notifyDataSetChanged.
            this.dataList = dataList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position 0 gives "1 st", 1 gives "2 nd" and 2 gives "3 rd"; any later position uses
            // "th", so position 10 gives "11 th".
            String rank = "";
            if (position == 0)
                rank = (position + 1) + " st";
            else if (position == 1)
                rank = (position + 1) + " nd";
            else if (position == 2)
                rank = (position + 1) + " rd";
            else rank = (position + 1) + " th";

            // Prefixing "" turns a missing key into the text "null" instead of a null reference;
            // the country check below relies on this.
            String nameStr = "" + dataList.get(position).get("userName");
            String attemptStr = "" + dataList.get(position).get("attempt");
            String countryStr = "" + dataList.get(position).get("country");
            String uPicStr = "" + dataList.get(position).get("userPic");

            holder.tvRank.setText(rank);
            holder.name.setText(nameStr);
            holder.tvAttempt.setText(attemptStr);
            // A missing or null country arrives here as the string "null" and is shown as Not
            // specified.
            if (countryStr.equals("null")) {
                holder.country.setText("Not specified");
            } else holder.country.setText(countryStr);


            Log.d("USERPIC", "" + uPicStr);
            // Loads the userPic value as a bitmap and overrides setResource, so the image is drawn
            // cropped to a circle instead of as the raw square bitmap.
            Glide.with(context).load(uPicStr).asBitmap()
                    .into(new BitmapImageViewTarget(holder.userPic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.userPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_rank, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Looks up the row's views once, when the row is inflated, so that binding only has to set
         * their content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAttempt, country, tvRank, name;
            private ImageView userPic;

            public ViewHolder(View v) {
                super(v);
                try {

                    tvAttempt = v.findViewById(R.id.tvAttempt);
                    tvRank = v.findViewById(R.id.tvRank);
                    name = v.findViewById(R.id.name);
                    country = v.findViewById(R.id.country);
                    userPic = v.findViewById(R.id.userPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Colors the status bar with colorPrimaryDark on API 21 and up; older versions keep the
     * default color. The system-bar-backgrounds flag must be set for setStatusBarColor to take
     * effect.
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
