package ixdetro.bismapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ixdetro.bismapp.app.HHTP.Constants;
import stubs.server.StubServer;

/**
 * The tests' shared set-up: a fresh stub server on a free port, the app pointed at it as its
 * Application points it at the configured one, and Picasso's provider resolved as a phone does
 * at process start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        Constants.SERVER_LINK = server.link();
        Constants.initializeSystemVariables();
        context = RuntimeEnvironment.getApplication();
        context.getContentResolver().acquireContentProviderClient("ixdetro.bismapp.com.squareup.picasso").close();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as Volley's answers arrive there. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }

    /** Stores the city and area as CitySelection does. */
    protected void givenArea(int cityId, String areaId, String foodStatus) {
        context.getSharedPreferences("cityData", Context.MODE_PRIVATE).edit()
                .putInt("cityId", cityId).putString("areaId", areaId).commit();
        context.getSharedPreferences("serviceStatus", Context.MODE_PRIVATE).edit()
                .putString("foodStatus", foodStatus).commit();
    }

    /** Stores the customer as Login does. */
    protected void givenCustomer(String customerId, String name, String cell) {
        context.getSharedPreferences("customerData", Context.MODE_PRIVATE).edit()
                .putString("customerId", customerId).putString("customerName", name)
                .putString("customerCell", cell).commit();
    }

    /** Counts the live Volley network threads; every request queue that runs holds four. */
    protected static long liveVolleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
