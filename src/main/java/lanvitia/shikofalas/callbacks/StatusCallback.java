package lanvitia.shikofalas.callbacks;

public interface StatusCallback {
    /**
     * Reports a failure as an integer code plus a message.
     */
    void onError(int code ,String message);
}
