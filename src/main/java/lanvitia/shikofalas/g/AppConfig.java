/*
 * Holds process-wide state as public static fields: the API endpoint, account and contact strings,
 * feature and ad flags, paging and timeout numbers, and shared channel and movie lists. Any class
 * reads or writes them directly, so a change made in one place is seen everywhere without
 * notification.
 */
package lanvitia.shikofalas.g;

import java.io.Serializable;
import java.util.ArrayList;

import lanvitia.shikofalas.Login.UserInfo;
import lanvitia.shikofalas.model.ChannelItem;
import lanvitia.shikofalas.model.MovieItem;
import lanvitia.shikofalas.f.PlayerHandler;

public class AppConfig implements Serializable {

    public static String apiScript = "speed_api.php";
    /**
     * Concatenated once when the class initializes, so assigning apiScript later leaves apiUrl
     * unchanged; reassign apiUrl itself to switch endpoints.
     */
    public static String apiUrl = "http://www.streams.example/tv2/" + apiScript ;
    public static String userName = "";
    public static String password = "";
    public static String company = "";
    public static String email = "";
    public static String website = "";
    public static String contact = "";

    public static PlayerHandler playerHandler;
    /**
     * Shared by reference across the app, so adding to or clearing one of these lists from one
     * place changes what every other reader sees.
     */
    public static ArrayList<ChannelItem> channelList = new ArrayList<>();
    public static int retryCount = 0;
    public static int lastPosition = 0;
    public static boolean isDarkTheme = false;
    public static UserInfo userInfo;
    /**
     * The flags are boxed Boolean, so setting one to null makes any unboxing use such as if
     * (showAds) throw a NullPointerException.
     */
    public static Boolean isPremium = false;
    public static Boolean showAds = true;
    public static Boolean showBanner = true;
    public static Boolean showInterstitial = true;
    public static Boolean showAdSlots = false;
    public static Boolean enableSearch = true;
    public static Boolean enableFavourites = true;
    public static Boolean showFallbackAdSlots = false;
    /**
     * No initializer, so this stays null until something assigns it, unlike the empty-string
     * defaults around it.
     */
    public static String serverUrl;
    public static String apiKey = "";
    public static String secretKey = "";
    public static String androidId = "";
    public static String loginToken = "";
    public static String channelName = "";
    public static String categoryName = "";
    /**
     * Timeouts and ad slot spacings are plain integers with no unit enforced here; keep callers
     * consistent.
     */
    public static int timeoutSeconds = 5;
    public static int connectTimeout = 5;
    public static int currentPage = 0;
    public static int adSlotInterval = 5;
    public static int fallbackAdSlotInterval = 5;
    public static Boolean isEnabled = true;
    public static String subscriptionIdKey = "SUBSCRIPTION_ID";
    public static String merchantKeyName = "MERCHANT_KEY";
    public static int cacheMinutes = 30;
    public static Boolean isDebug = false;
    public static ArrayList<MovieItem> movieList = new ArrayList<>();
    public static Boolean isLocked = false;
    public static ArrayList<ChannelItem> favouriteChannels = new ArrayList<>();
    public static ArrayList<ChannelItem> recentChannels = new ArrayList<>();
    public static ArrayList<MovieItem> searchResults = new ArrayList<>();
}
