/*
 * Gathers style resource identifiers as compile-time int constants, which javac inlines at each
 * use site. The private constructor blocks instantiation.
 */
package app.res.attrs;

/**
 * Style IDs.
 */

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2132017702;

    public static final int TextAppearance_Compat_Notification_Info = 2132017703;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132017705;

    public static final int TextAppearance_Compat_Notification_Time = 2132017708;

    public static final int TextAppearance_Compat_Notification_Title = 2132017710;

    public static final int Widget_Compat_NotificationActionContainer = 2132018077;

    public static final int Widget_Compat_NotificationActionText = 2132018078;

    public static final int Widget_Support_CoordinatorLayout = 2132018380;

    /**
     * Private so no instance can be created.
     */
    private StyleIds() {
    }
}
