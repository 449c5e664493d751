/*
 * Holds the generated R.id values of the main layout's root, native ad views, container and close
 * button; the private constructor prevents instances.
 */
package app.core;

import com.calrator.dottrap.R;

/**
 * Ids of the views in the main layout (ResourceIds.RESOURCE_ID).
 */
public final class ViewIds {
    public static final int ROOT_LAYOUT = R.id.root_layout;
    public static final int SMALL_NATIVE = R.id.small_native;
    public static final int MEDIUM_NATIVE = R.id.medium_native;
    public static final int NATIVE_CONTAINER = R.id.native_container;
    public static final int CLOSE_BUTTON = R.id.close_button;

    private ViewIds() {
    }
}
