/*
 * Checks under Robolectric that a row's next button in Adapter scrolls the list to the following
 * offer, and that the last row's button does not scroll. Two Modelsafar offers go into a 480 by
 * 800 list. Its layout manager records each smoothScrollToPosition target instead of scrolling.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AdapterTest extends AppTestBase {
    @Test
    public void nextButtonScrollsToTheNextRowButNotPastTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> scrolledTo = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                scrolledTo.add(position);
            }
        });
        ArrayList<Modelsafar> offers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            offers.add(new Modelsafar("51.3", "35.7", "35.8", "51.4", "150000", "50" + i, "-", "-", "-"));
        }
        list.setAdapter(new Adapter(offers, activity));
        activity.setContentView(list);
        // Measuring and laying out by hand creates the child rows, so getChildAt(0) and
        // getChildAt(1) exist before the clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.nextbtn).performClick();
        list.getChildAt(1).findViewById(R.id.nextbtn).performClick();
        // Only the click on row 0 scrolls, to position 1; the click on row 1, the last, records
        // nothing.
        assertEquals(List.of(1), scrolledTo);
    }
}
