// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the player service is
// not rebuilt here): the failure type the app's callback takes. Initialization never fails with
// this stand-in, so nothing makes one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public interface YouTubeInitializationResult {

    boolean isUserRecoverableError();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
