/*
 * Contract with one hook for a start and one for a stop.
 */
package welrezo.app.microphoneall;

public interface ActionListener {
    void onStart();
    void onStop();
}
