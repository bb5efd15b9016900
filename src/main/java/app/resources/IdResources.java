/*
 * Exposes three int fields, each assigned in its own static initializer; these run in textual
 * order.
 */
package app.resources;

public final class IdResources {

    public static final int first;
    static {
        first = 2131296258;
    }

    public static final int second;
    static {
        second = 2131296288;
    }

    public static final int third;
    static {
        third = 2131296300;
    }
}
