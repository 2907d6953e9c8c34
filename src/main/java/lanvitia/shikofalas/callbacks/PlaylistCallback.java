/*
 * Listener with a start hook and a hook that receives a link, its type and its provider.
 */
package lanvitia.shikofalas.callbacks;

public interface PlaylistCallback {
    void onStart();
    void onLinkLoaded(String link, String type, String provider);
}
