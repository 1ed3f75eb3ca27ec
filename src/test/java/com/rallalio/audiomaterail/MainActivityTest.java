/*
 * Checks MainActivity's start-up behaviour under Robolectric: the first-open agreement dialog and
 * its links, agreeing or cancelling, keeping tab fragments alive, the server-switched dialog ad
 * with its statistics report, and the double back press to exit. launch leaves the first-open flag
 * unchanged, while startMain from the test base clears it.
 */
package com.rallalio.audiomaterail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.audiomaterail.dialog.UserAgreementDialog;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

public class MainActivityTest extends AppTestBase {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the looper runs the work posted during start-up before the caller inspects the
        // screen.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog agreement(MainActivity activity) {
        UserAgreementDialog dialog = (UserAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Returns null when no fragment is tagged "dialog", which the tests read as the agreement
        // not being shown.
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    private static ClickableSpan link(AlertDialog dialog, int index) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        // The index picks a span in the order getSpans returns them; index 0 opens the user
        // agreement page.
        return text.getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    @Test
    public void firstStartShowsTheAgreementWhoseLinksOpenItsPages() {
        MainActivity activity = launch();
        AlertDialog dialog = agreement(activity);
        assertTrue(dialog.isShowing());
        // The link needs the agreement address from the server, so the click waits until the
        // activity's userAgreement field is set.
        waitFor(() -> ReflectionHelpers.getField(activity, "userAgreement") != null);
        link(dialog, 0).onClick(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.app_h5_fl_root)).getChildAt(0);
        // The H5 page loads the address the server returned, which sits under the server's own
        // URL.
        assertEquals(server.url() + "/pages/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // With no active network, NetWorkUtil reports offline, so the second link shows only the
        // check-your-connection toast and starts nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        link(dialog, 1).onClick(null);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingStopsTheDialogAndCancellingClosesTheApp() {
        MainActivity first = launch();
        // Cancelling finishes the activity and keeps the first-open flag, so the next launch asks
        // again.
        agreement(first).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(SPUtils.getIsFirstOpen(first));
        MainActivity second = launch();
        agreement(second).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(second.isFinishing());
        assertNull(agreement(second));
        // Agreeing is saved, so a third launch shows no dialog.
        assertNull(agreement(launch()));
    }

    @Test
    public void switchingTabsKeepsEachFragment() {
        MainActivity activity = startMain();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // The tab fragments live in the navigation host's child manager, whose primary navigation
        // fragment is the tab on screen.
        FragmentManager fragments = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main).getChildFragmentManager();
        Fragment home = fragments.getPrimaryNavigationFragment();
        navView.setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(getMainLooper()).idle();
        Fragment dashboard = fragments.getPrimaryNavigationFragment();
        assertTrue(home.isHidden());
        assertEquals(R.id.navigation_dashboard, navView.getSelectedItemId());
        navView.setSelectedItemId(R.id.navigation_home);
        shadowOf(getMainLooper()).idle();
        // Switching back to home returns the same fragment object; tabs are hidden and shown, not
        // recreated.
        assertSame(home, fragments.getPrimaryNavigationFragment());
        assertTrue(dashboard.isHidden());
        assertFalse(home.isHidden());
    }

    private static int ads(MainActivity activity) {
        ArrayList<View> ads = new ArrayList<>();
        // findViewsWithText matches every view whose text contains the ad label, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(ads, "广告", View.FIND_VIEWS_WITH_TEXT);
        return ads.size();
    }

    @Test
    public void theDialogAdShowsAndIsReportedOnlyWhileTheServerHasItOn() {
        // The count is taken before either start, so the later check expects exactly one new
        // report. The first start runs with the ad off, as resetSingletons sets it.
        int reported = server.statistics().size();
        MainActivity withoutAd = startMain();
        server.setDialogAd(true);
        MainActivity activity = startMain();
        waitFor(() -> ads(activity) == 1);
        waitFor(() -> server.statistics().size() == reported + 1);
        assertEquals(0, ads(withoutAd));
        Map<String, String> report = server.statistics().get(reported);
        assertEquals(Build.MODEL, report.get("model"));
        assertEquals(Build.BRAND, report.get("brand"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), report.get("sdkInt"));
        assertEquals(Build.VERSION.RELEASE, report.get("release"));
        // The report carries the device's model, brand, SDK level and release, with type 1.
        assertEquals("1", report.get("type"));
    }

    @Test
    public void backShowsTheHintThenASecondPressWithinTwoSecondsExits() {
        MainActivity activity = startMain();
        // The first back press only shows the exit hint. The second, made without moving the clock
        // on, finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
