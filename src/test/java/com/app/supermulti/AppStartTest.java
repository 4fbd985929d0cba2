/*
 * Finds the manifest's launcher activity through the package manager and starts it with the server
 * from AppTestSupport running. It checks the first screen for the welcome text, prints the visible
 * texts and draws the screen to target/start.png through writePng. It then opens the Home tab,
 * waits for the news text and the first banner image, checks the news against the Store's text
 * parsed from HTML, and taps the aeps tile, expecting Login with from_ set to demo. texts collects
 * what is visible, depth first.
 */
package com.app.supermulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.supermulti.Activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: with the server stand-in running, launches the manifest's launcher activity (no session yet: the first
 * start shows the intro pager), prints the texts on the screen and writes a picture of it to target/start.png; then
 * the Home tab shows the logged-out home with the server's news, whose tiles open Login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest
{
    @Test
    public void launcherShowsTheIntroThenTheHomeTabTheLoggedOutHomeWithTheServersNewsAndItsTilesOpenLogin() throws Exception
    {
        // Read first, so the expected news comes from the same Store the home tab loads from.
        String news = AppTestSupport.server().store().news();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER in this package finds the launcher named in
        // the manifest, so the test follows whatever activity the manifest marks.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
        // Waits for the heading view before reading the first screen.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.heading) != null);

        View screen = activity.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("== " + launcherClass.getSimpleName() + " ==");
        texts.forEach(System.out::println);
        assertTrue(texts.contains("Welcome to " + activity.getString(R.string.app_name)));
        // The picture is drawn at the pixel size writePng sets.
        writePng(screen, new File("target/start.png"));

        activity.findViewById(R.id.home_tab).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.msg) != null);
        TextView newsView = activity.findViewById(R.id.msg);
        AppTestSupport.waitFor(() -> newsView.getText().length() > 0);
        ViewGroup banners = activity.findViewById(R.id.pager);
        // The banner pager counts as ready once its first child ImageView has a drawable.
        AppTestSupport.waitFor(() -> banners.getChildCount() > 0 && ((ImageView) banners.getChildAt(0)).getDrawable() != null);
        // The news is HTML; fromHtml with flag 0, the legacy mode, turns it into the plain text
        // the TextView shows.
        assertTrue(texts(screen).contains(android.text.Html.fromHtml(news, 0).toString()));

        activity.findViewById(R.id.aeps).performClick();
        // getNextStartedActivity returns the queued start without launching Login.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", next.getStringExtra("from_"));
    }

    private static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree, so only what a user
        // could see is listed.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Children are visited in child order, so the list follows the view tree depth first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static void writePng(View view, File file) throws Exception
    {
        // 720×1280 pixels is the 360×640 dp of the @Config qualifiers at xhdpi, which is twice the
        // base density.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because @GraphicsMode is NATIVE.
        view.draw(new Canvas(bitmap));
        // Creates target if needed; the file is overwritten on each run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
