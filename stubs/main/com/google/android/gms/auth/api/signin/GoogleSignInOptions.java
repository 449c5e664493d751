/* Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (not available here):
   the games sign-in options, copied by the Builder. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * This keeps nothing of the options given to the Builder.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
