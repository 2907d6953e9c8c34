/*
 * Listener with a start hook and a three-string result hook.
 */
package lanvitia.shikofalas.f;

public interface ResultCallback {
    void onStart();
    void onResult(String result, String msg, String param);
}
