/*
 * Receives a single result whose type each call site chooses.
 */
package app.net;

public interface ResultListener {
    public <T> void onResult(T data);
}
