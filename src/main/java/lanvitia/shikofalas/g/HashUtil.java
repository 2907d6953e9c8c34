/*
 * Provides MD5 hex digests and Base64 encoding as static helpers; an instance also carries a
 * random numeric salt string that Gson maps to the JSON name salt.
 */
package lanvitia.shikofalas.g;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class HashUtil {

    @Expose
    @SerializedName(value = "salt")
    private String salt = "" + randomNumber();

    public HashUtil(){
        // the digest is computed but not kept
        md5("acmesoft" + salt);
    }

    private int randomNumber() {
        SecureRandom rand = new SecureRandom();
        return rand.nextInt(900);
    }

    public static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // %02x keeps leading zeros, so byte 0x0a becomes 0a and the 16-byte MD5 result
                // always yields 32 lowercase hex characters.
                hexString.append(String.format("%02x", aMessageDigest));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable; callers then receive null.
        return null;
    }

    public static String base64Encode(final String s) {
        byte[] data = s.getBytes();
        // Base64.DEFAULT wraps lines and appends a newline, so encoding "ab" gives "YWI=\n" rather
        // than "YWI=".
        byte[] base64 = Base64.encode(data, Base64.DEFAULT);
        return  new String(base64);
    }
}
