/*
 * Sends debug messages to the Android log only while the shared static switch is on; with enabled
 * false, both methods drop their messages.
 */
package welrezo.app.microphoneall;

import android.util.Log;

public class Logger {

    // Turns debug logging on or off.
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.d("microphone-tag", message);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
