package lanvitia.shikofalas.callbacks;

public interface StatusCallback {
    /**
     * Called once the interstitial step is over, with the tapped item's position and type.
     */
    void onInterstitialDone(int position, String type);
}
