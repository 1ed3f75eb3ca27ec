/*
 * Launches MainActivity under Robolectric against the test base's stub API server and waits until
 * a view with the title id appears. It then prints the bottom bar items, the tab labels, the
 * titles of the first tab's rows and whether the agreement dialog fragment is attached. Nothing is
 * asserted beyond that wait.
 */
package com.rallalio.audiomaterail;

import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app (App and MainActivity) under Robolectric as the host, against the stand-in
 * server, and prints what the first screen shows. Run: see README.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor keeps idling the main looper so network answers can fill the screen, and fails
        // after ten seconds.
        waitFor(() -> activity.findViewById(R.id.title) != null);
        List<String> bar = new ArrayList<>();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            bar.add(menu.getItem(i).getTitle().toString());
        }
        List<String> tabs = new ArrayList<>();
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // getChildCount counts only the rows laid out on screen, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                rows.add(title.getText().toString());
            }
        }
        System.out.println("API server (stand-in): " + server.url());
        System.out.println("Screen: " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("Bottom bar: " + String.join(" | ", bar));
        System.out.println("Tabs: " + String.join(" | ", tabs));
        // tabs.get(0) needs at least one tab, or it throws IndexOutOfBoundsException.
        System.out.println("Rows of " + tabs.get(0) + ": " + String.join(", ", rows));
        // Unlike startMain, this test never clears the first-open flag, so the dialog fragment
        // tagged "dialog" can be present.
        System.out.println("First-open agreement dialog shown: "
                + (activity.getSupportFragmentManager().findFragmentByTag("dialog") != null));
    }
}
