package lanvitia.shikofalas.Login;

/**
 * The signed-in user's details; nothing in the app fills it yet.
 */
public class UserInfo {
}
