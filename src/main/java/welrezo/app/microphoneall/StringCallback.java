/*
 * Abstract callback that receives a single string message per call.
 */
package welrezo.app.microphoneall;

public abstract class StringCallback {
    public abstract void accept(String msg);
}
