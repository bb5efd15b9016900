/*
 * Exposes a single int, flag, assigned once in the static initializer.
 */
package app.resources;

public final class BoolResources {

    public static final int flag;
    static {
        flag = 2131623936;
    }
}
