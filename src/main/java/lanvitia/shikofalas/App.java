/*
 * At process start, stores a PlayerHandler built on this Application in AppConfig.playerHandler,
 * before any activity runs.
 */
package lanvitia.shikofalas;

import android.app.Application;

import lanvitia.shikofalas.f.PlayerHandler;
import lanvitia.shikofalas.g.AppConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.playerHandler = new PlayerHandler(this);
    }
}
