/*
 * Reads this device's ANDROID_ID from the system settings through the context that was passed in.
 */
package lanvitia.shikofalas.f;

import android.content.Context;
import android.provider.Settings;

/**
 * Gives this device's key: its ANDROID_ID.
 */
public class PlayerHandler {

    private final Context context;

    public PlayerHandler(Context context) {
        this.context = context;
    }

    public String getDeviceKey() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
