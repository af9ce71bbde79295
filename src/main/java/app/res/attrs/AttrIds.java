/*
 * Gathers attribute resource identifiers as public static final int constants. Each one is a
 * compile-time constant, so javac copies the value into every class that uses it. Changing a value
 * here therefore means recompiling those callers too. The private constructor keeps the class from
 * being instantiated.
 */
package app.res.attrs;

/**
 * Attribute IDs.
 */

public final class AttrIds {
    public static final int alpha = 2130968623;

    public static final int coordinatorLayoutStyle = 2130968932;

    public static final int font = 2130969115;

    public static final int fontProviderAuthority = 2130969117;

    public static final int fontProviderCerts = 2130969118;

    public static final int fontProviderFetchStrategy = 2130969119;

    public static final int fontProviderFetchTimeout = 2130969120;

    public static final int fontProviderPackage = 2130969121;

    public static final int fontProviderQuery = 2130969122;

    public static final int fontStyle = 2130969124;

    public static final int fontVariationSettings = 2130969125;

    public static final int fontWeight = 2130969126;

    public static final int keylines = 2130969223;

    public static final int layout_anchor = 2130969240;

    public static final int layout_anchorGravity = 2130969241;

    public static final int layout_behavior = 2130969242;

    public static final int layout_dodgeInsetEdges = 2130969291;

    public static final int layout_insetEdge = 2130969301;

    public static final int layout_keyline = 2130969302;

    public static final int statusBarBackground = 2130969661;

    public static final int ttcIndex = 2130969866;

    /**
     * Private so the class acts only as a constant holder and no instance can be made from outside
     * it.
     */
    private AttrIds() {
    }
}
