// Stands in for the not-served networking library's obfuscated classes: the request entry point.
package d.b;

import d.b.b.a.j;

/** Entry point: a(url) starts building a GET request. */
public class a {

    public static j a(String url) {
        return new j(url);
    }
}
