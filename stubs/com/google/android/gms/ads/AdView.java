// Stand-in for the Google Mobile Ads banner view, which is not served here. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the request and shows nothing: there is no ad network here.
     */
    public void loadAd(AdRequest request) {
    }
}
