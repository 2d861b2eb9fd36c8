package app.net.url;

import java.net.MalformedURLException;
import java.net.URL;

public interface UrlRewriter {
    /**
     * Implementations may reject a result by throwing MalformedURLException.
     */
    URL rewrite(URL url) throws MalformedURLException;
}
