package app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's font (an asset): set on every text view of a view tree, or put in place of one of
 * Typeface's static default fonts ("SERIF").
 */
public class FontUtils {

    private static final String FONT_PATH = "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf";

    private static final Map<String, Typeface> LOADED = new HashMap<>();

    /** Replaces the static Typeface field named {@code staticTypefaceFieldName} by the font asset. */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = loadTypeface(context, fontAssetName);
        if (typeface == null) {
            return;
        }
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A runtime that keeps static final fields read-only leaves the default font as it is.
        }
    }

    /** Sets the app's font on the view and on every text view below it. */
    public static void applyFont(View view) {
        if (view == null) {
            return;
        }
        Typeface typeface = loadTypeface(view.getContext(), FONT_PATH);
        if (typeface != null) {
            applyTypeface(view, typeface);
        }
    }

    private static void applyTypeface(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }

    private static Typeface loadTypeface(Context context, String fontAssetName) {
        Typeface typeface = LOADED.get(fontAssetName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
                LOADED.put(fontAssetName, typeface);
            } catch (RuntimeException e) {
                // An empty or missing asset path leaves the fonts as they are.
                return null;
            }
        }
        return typeface;
    }
}
