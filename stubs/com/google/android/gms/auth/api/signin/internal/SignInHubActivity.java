// Stand-in for Google sign-in's hub activity (host: Google sign-in).
package com.google.android.gms.auth.api.signin.internal;

import activity.ResultCallback;

import java.util.ArrayList;

public final class SignInHubActivity {
    public final Launcher a = new Launcher();

    /** Starts the sign-in flow for a result callback. */
    public static final class Launcher {
        /** Each a(callback) call's callback. */
        public final ArrayList callbacks = new ArrayList();

        public void a(ResultCallback callback) {
            callbacks.add(callback);
        }
    }
}
