/*
 * Holds the server base URL in a mutable static field, which is not written out when an instance
 * is serialized.
 */
package lanvitia.shikofalas.config;

import java.io.Serializable;

public class ServerConfig implements Serializable {

    public static String baseUrl = "http://example.com";
}
