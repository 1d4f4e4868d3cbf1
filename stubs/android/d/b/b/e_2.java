// Stands in for the not-served networking library's obfuscated classes: request priority.
package d.b.b;

/** Request priority; the stand-in ignores it. */
public enum e_2 {
    HIGH
}
