/*
 * Drives each account screen the way a user reaches it. fromDrawer opens the home screen with an
 * area and a customer given, picks a drawer item and returns the intent the home started. open
 * checks that this intent names the expected activity and then builds that activity through its
 * full lifecycle. Each test waits for the server's data to reach the views and compares the shown
 * texts, collected in layout order, with the values the test server returns. Tests that stop the
 * server first expect a failure toast and a latest dialog that is no longer showing.
 */
package ixdetro.bismapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ixdetro.bismapp.AppTestBase;
import ixdetro.bismapp.FeedBackActivity;
import ixdetro.bismapp.R;
import ixdetro.bismapp.app.acitivies.ContactUsActivity;
import ixdetro.bismapp.app.acitivies.Help;
import ixdetro.bismapp.app.acitivies.HowToUse;
import ixdetro.bismapp.app.acitivies.MainActivity;
import ixdetro.bismapp.app.acitivies.Referrals;
import ixdetro.bismapp.app.acitivies.UserAccount;
import ixdetro.bismapp.app.acitivies.Wallet;
import ixdetro.bismapp.app.acitivies.YoutubeVideoActivity;

/** The account screens, each opened the way the app opens it. */
public class AccountJobsTest extends AppTestBase {

    /** Opens home with the stored customer and picks a drawer item; returns the screen it starts. */
    private Intent fromDrawer(int itemId) {
        // Without a customer, drawer items such as profile and wallet start Login instead
        // (HomeJobsTest checks this), so the customer is given before home is built.
        givenArea(1, "1", "active");
        givenCustomer("1", "Ali Khan", "03001234567");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = home.findViewById(R.id.navigation);
        // Calls the home's handler directly rather than tapping the drawer. Robolectric only
        // records the started activity and never runs it, so getNextStartedActivity returns that
        // intent, or null if nothing started.
        home.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent (nothing started) fails here with a NullPointerException rather than an
        // assertion; a wrong screen fails with both class names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Every text shown under the view, in layout order. */
    private static List<String> texts(View view) {
        // Idling the main looper first lets pending layout and adapter posts run, so RecyclerView
        // children exist before they are read; on the recursive calls the queue is usually already
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // A TextView adds its text, even when empty, and is not descended into. Only ViewGroups
        // are walked, depth first in getChildAt order. Unlike StartApp.collectTexts, hidden views
        // are not skipped.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // layout lacks it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsCustomerAndOpensHisReferralsWithTheirTotal() {
        UserAccount account = open(UserAccount.class, fromDrawer(R.id.profile));
        // Waits only until the referral code is non-empty, then reads all the other fields at
        // once.
        await(() -> !text(account, R.id.user_account_referral_code).isEmpty());
        assertEquals("Ali Khan", text(account, R.id.user_account_name));
        assertEquals("03001234567", text(account, R.id.user_account_cell));
        assertEquals("House 12, Street 4, Gulberg, Lahore", text(account, R.id.user_account_address));
        assertEquals("ali.khan@example.com", text(account, R.id.user_account_email));
        assertEquals("BISM0001", text(account, R.id.user_account_referral_code));

        account.findViewById(R.id.user_account_referrals).performClick();
        Intent toReferrals = shadowOf(account).getNextStartedActivity();
        assertEquals("BISM0001", toReferrals.getStringExtra("referalCode"));
        Referrals referrals = open(Referrals.class, toReferrals);
        await(() -> !text(referrals, R.id.total_sale).isEmpty());
        // Sara Ahmed (1000 this month) and Bilal Raza (500) signed up with BISM0001.
        assertEquals("1500 PKR", text(referrals, R.id.total_sale));
        RecyclerView rows = referrals.findViewById(R.id.referral_recycler);
        // Each row yields the name and then the amount, so two referrals give four texts in
        // adapter order.
        assertEquals(List.of("Sara Ahmed", "1000", "Bilal Raza", "500"), texts(rows));
        assertEquals(View.GONE, referrals.findViewById(R.id.tv_no_referral).getVisibility());

        // Pulling to refresh reloads the same referrals: the total is not added twice.
        ((TextView) referrals.findViewById(R.id.total_sale)).setText("");
        SwipeRefreshLayout refresh = referrals.findViewById(R.id.swipeRefreshReferral);
        // The total was blanked just above so that the await below waits for the refreshed value
        // instead of passing on the old one. The listener is read from the SwipeRefreshLayout's
        // private field and invoked as a pull gesture would invoke it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> !text(referrals, R.id.total_sale).isEmpty());
        assertEquals("1500 PKR", text(referrals, R.id.total_sale));
        // The rows are still two referrals, not four, so the reload replaced the list instead of
        // appending to it.
        assertEquals(List.of("Sara Ahmed", "1000", "Bilal Raza", "500"), texts(rows));
    }

    @Test
    public void aCodeWithoutReferralsSaysSo() {
        // Opened directly with the extra that the profile screen passes. The expected "0 PKR"
        // shows that this code has no referrals on the test server.
        Referrals referrals = open(Referrals.class,
                new Intent(context, Referrals.class).putExtra("referalCode", "BISM0003"));
        await(() -> !text(referrals, R.id.total_sale).isEmpty());
        assertEquals("0 PKR", text(referrals, R.id.total_sale));
        assertEquals(View.VISIBLE, referrals.findViewById(R.id.tv_no_referral).getVisibility());
        assertEquals("No Referrals", text(referrals, R.id.tv_no_referral));
    }

    @Test
    public void referralsWithTheServerDownSaySoAndDropTheirDialog() {
        Intent toReferrals = new Intent(context, Referrals.class).putExtra("referalCode", "BISM0001");
        // The intent is built before the server stops, so the failure comes from the screen's own
        // request.
        server.stop();
        open(Referrals.class, toReferrals);
        // Once the failure toast has shown, the loading dialog must have been dismissed as well,
        // which the latest-dialog check confirms.
        await(() -> "Communication server error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void walletShowsBalanceAndBothHistories() {
        Wallet wallet = open(Wallet.class, fromDrawer(R.id.wallet));
        RecyclerView history = wallet.findViewById(R.id.wallet_history_recycler);
        RecyclerView commission = wallet.findViewById(R.id.commission_history_recycler);
        // All three conditions are awaited together because the balance and each history list may
        // fill at different times.
        await(() -> !text(wallet, R.id.wallet_amount).isEmpty()
                && history.getAdapter() != null && commission.getAdapter() != null);
        // Credits 500 less debits 150.
        assertEquals("350 PKR", text(wallet, R.id.wallet_amount));
        // Each history row yields date, description, debit and credit: the 500 bonus shows as 0
        // and 500, the 150 payment as 150 and 0.
        assertEquals(List.of("2024-01-05", "Referral bonus", "0", "500", "2024-01-20", "Mart order payment", "150", "0"),
                texts(history));
        List<String> commissionRows = texts(commission);
        // Only containment is checked, so the commission rows' other texts and their order are not
        // pinned; the full list is used as the failure message.
        assertTrue(commissionRows.toString(), commissionRows.containsAll(List.of("2024-02-01", "Commission from Sara Ahmed",
                "2024-02-03", "Commission from Bilal Raza")));
    }

    @Test
    public void walletWithTheServerDownSaysSoAndDropsItsDialog() {
        // The wallet intent is taken while the server is still up, because building home sends its
        // own requests.
        Intent toWallet = fromDrawer(R.id.wallet);
        server.stop();
        open(Wallet.class, toWallet);
        await(() -> "Communication server error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void howToUseVideoOpensItsPage() {
        HowToUse howToUse = open(HowToUse.class, fromDrawer(R.id.howtouse));
        RecyclerView videos = howToUse.findViewById(R.id.how_to_use_recycler);
        await(() -> videos.getAdapter() != null);
        // One more idle after the adapter appears lets the RecyclerView lay out its children, so
        // getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = videos.getChildAt(0);
        assertEquals(List.of("How to order from the mart", "Watch"), texts(firstRow));
        firstRow.findViewById(R.id.view).performClick();
        Intent toVideo = shadowOf(howToUse).getNextStartedActivity();
        YoutubeVideoActivity video = open(YoutubeVideoActivity.class, toVideo);
        WebView page = video.findViewById(R.id.youtube_web_view);
        assertEquals(server.link() + "video/1.html", toVideo.getStringExtra("url"));
        // The extra and the page's last loaded URL are equal, so the video screen loads the URL it
        // was given unchanged.
        assertEquals(server.link() + "video/1.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void helpShowsTheHelpPage() {
        Help help = open(Help.class, fromDrawer(R.id.help));
        WebView page = help.findViewById(R.id.help_web_view);
        // Asserted with no await: the page URL is set during setup without waiting for server
        // data.
        assertEquals(server.link() + "newBismApp/webServices/bismHelp.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void contactUsListsTheServersContacts() {
        ContactUsActivity contactUs = open(ContactUsActivity.class, fromDrawer(R.id.contact_us));
        ListView list = contactUs.findViewById(R.id.contact_us_list);
        await(() -> list.getAdapter() != null);
        // Each contact is one list row whose text joins name, role and number with line breaks.
        assertEquals(List.of("Usman Tariq\nCustomer Support\n03111234567", "Sana Malik\nOrders Manager\n03219876543"),
                texts(list));
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        // Only checks that the drawer's intent names FeedBackActivity and that the screen goes
        // through setup without throwing.
        open(FeedBackActivity.class, fromDrawer(R.id.feedback));
    }
}
