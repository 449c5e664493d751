/*
 * Holds one shared, mutable tag string that BaseGameApp.pause passes to the crash reporter.
 */
package app.core;

public abstract class Tags {
    public static String tag;
}
