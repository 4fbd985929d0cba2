/*
 * Integer identifiers for drawable resources, held in constants; the private constructor keeps the
 * class from being instantiated.
 */
package app.res;

public final class DrawableRes {

    /**
     * Unlike the others, this constant is assigned in the static initializer, so it is not a
     * compile-time constant and reads of it are not inlined into other classes.
     */
    public static final int abc_vector_test;

    public static final int notification_action_background = 2131231298;

    public static final int notification_bg = 2131231299;

    public static final int notification_bg_low = 2131231300;

    public static final int notification_bg_low_normal = 2131231301;

    public static final int notification_bg_low_pressed = 2131231302;

    public static final int notification_bg_normal = 2131231303;

    public static final int notification_bg_normal_pressed = 2131231304;

    public static final int notification_icon_background = 2131231305;

    public static final int notification_template_icon_bg = 2131231306;

    public static final int notification_template_icon_low_bg = 2131231307;

    public static final int notification_tile_bg = 2131231308;

    public static final int notify_panel_notification_icon_bg = 2131231309;

    static {
        abc_vector_test = 2131230820;
    }

    private DrawableRes() {
    }
}
