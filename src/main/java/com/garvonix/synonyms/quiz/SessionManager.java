package com.garvonix.synonyms.quiz;

import android.content.Context;

/**
 * Holds the screen's context for the user's session. The screens only create it.
 */
public class SessionManager {
    Context context;

    public SessionManager(Context context) {
        this.context = context;
    }
}
