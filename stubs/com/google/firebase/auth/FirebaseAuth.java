// Stand-in for Firebase Authentication (the sign-in service is not rebuilt here): anonymous
// sign-in makes a new anonymous user, logs it and returns a Task completed with it.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        AuthResult result = new AuthResult(UUID.randomUUID().toString());
        Log.i("FirebaseAuth", "signInAnonymously uid=" + result.uid);
        return Tasks.forResult(result);
    }
}
