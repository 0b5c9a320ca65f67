// Stand-in for android.net.http.AndroidHttpClient of the optional org.apache.http.legacy platform
// library, which android-all lacks and no registry serves. Volley 1.2.1's Volley.newRequestQueue names
// only newInstance(String), on its API < 9 path, so a plain Apache HttpClient is enough.
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;

public final class AndroidHttpClient extends DefaultHttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient();
    }
}
