/*
 * Shows one search result in full: the question, answer and explanation that arrive in the
 * question, answer and explain extras of the starting intent, which SearchList's row click fills.
 * initialize binds the views, the banner ad and the back button, then PrepareList copies the three
 * extras into their text views.
 */
package com.garvonix.synonyms.quiz;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SearchDetails extends AppCompatActivity {
    Context context;
    ImageView ivBack;
    TextView question, answer, explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_details);
        initialize();
        actionStatusBarColor();
    }

    private void initialize() {
        context = this;

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE8D1906EEF234C86E1CD0C4860A7EA3")
                .build();
        mAdView.loadAd(adRequest);

        ivBack = findViewById(R.id.ivBack);
        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        explain = findViewById(R.id.explain);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PrepareList();

    }


    /**
     * The extras are read once, at creation, and this method must run after initialize has bound
     * the three text views.
     */
    private void PrepareList() {
        question.setText(getIntent().getStringExtra("question"));
        answer.setText(getIntent().getStringExtra("answer"));
        explain.setText(getIntent().getStringExtra("explain"));
    }


    /**
     * Colors the status bar with colorPrimaryDark on API 21 and up, setting the
     * system-bar-backgrounds flag first; on older versions the call is skipped.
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
