// Stands in for the not-served networking library's obfuscated classes: the request error.
package d.b.d;

/** A failed request; a() gives a readable message. */
public class a extends Exception {

    public a(String message) {
        super(message);
    }

    public String a() {
        return getMessage();
    }
}
