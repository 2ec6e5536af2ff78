package ixdetro.bismapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test (surefire's default names leave it out): the README's start command. It starts the
 * manifest's launcher activity through the app's Application under Robolectric, against the server
 * that the app's "server_link" setting names (start stubs/server first) with city 1 and area "1"
 * chosen, prints what the home
 * screen shows and writes a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getContentResolver().acquireContentProviderClient("ixdetro.bismapp.com.squareup.picasso").close();
        // A first start has no city yet (the home's menu opens CitySelection): store the seed's
        // first city and area as CitySelection does, so that the home asks for their banners.
        context.getSharedPreferences("cityData", Context.MODE_PRIVATE).edit()
                .putInt("cityId", 1).putString("areaId", "1").commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager2 banners = home.findViewById(R.id.viewPagerImagesSlider);
        long end = System.currentTimeMillis() + 10000;
        while (banners.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        int pages = banners.getAdapter() == null ? 0 : banners.getAdapter().getItemCount();
        // Picasso's dispatcher delivers its images in batches on Android's clock: let it run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Server:  " + context.getString(R.string.server_link));
        System.out.println("Screen:  " + home.getClass().getSimpleName());
        System.out.println("Title:   " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Banners: " + (pages == 0 ? "none (is the server running?)" : pages + " pages from the server"));
        StringBuilder texts = new StringBuilder();
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Shows:   " + texts);

        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText().toString().replace('\n', ' ')).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
