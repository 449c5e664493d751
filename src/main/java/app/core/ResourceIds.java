/*
 * Holds one integer resource id constant, assigned in a static initializer.
 */
package app.core;

public abstract class ResourceIds {
    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2131427357;
    }
}
