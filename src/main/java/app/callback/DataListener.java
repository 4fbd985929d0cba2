/*
 * Callbacks for a data transfer: start, each received chunk, and finish.
 */
package app.callback;

public interface DataListener {

    void onDataReceived(int read, byte[] buffer);
    void onFinished();
    void onStarted();
}
