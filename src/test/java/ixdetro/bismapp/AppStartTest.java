/*
 * Checks a cold start: the banner endpoint is built from the configured server link, the launcher
 * intent resolves to MainActivity, and the home screen built from it holds the expected tile count
 * in each grid, five services, and a drawer offering log-in but not log-out.
 */
package ixdetro.bismapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixdetro.bismapp.app.HHTP.Constants;
import ixdetro.bismapp.app.acitivies.MainActivity;

/** The app starts as a phone starts it: the manifest's launcher, through the app's Application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeAgainstTheConfiguredServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String link = context.getString(R.string.server_link);
        // This class does not extend AppTestBase, so Constants still hold the link taken from the
        // string resource at start.
        assertEquals(link + "newBismApp/webServices/showBanner.php", Constants.GET_Banner);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and being visible, so the
        // grids are filled before they are counted.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] grids = {R.id.mart_and_market_category_recycler, R.id.rv_food_and_bakeries,
                R.id.rv_property_and_constructions, R.id.rv_health_solution,
                R.id.rv_cars_and_transport, R.id.rv_more_option};
        // Paired by index with grids, e.g. the third grid, property and constructions, must hold 6
        // tiles.
        int[] tiles = {4, 3, 6, 3, 3, 4};
        for (int i = 0; i < grids.length; i++) {
            RecyclerView grid = home.findViewById(grids[i]);
            assertEquals(tiles[i], grid.getAdapter().getItemCount());
        }
        RecyclerView services = home.findViewById(R.id.services_recycler);
        assertEquals(5, services.getAdapter().getItemCount());

        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        // A fresh run stores no customer, and the drawer must then show log-in and hide log-out.
        assertTrue(drawer.findItem(R.id.login).isVisible());
        assertFalse(drawer.findItem(R.id.logout).isVisible());
    }
}
