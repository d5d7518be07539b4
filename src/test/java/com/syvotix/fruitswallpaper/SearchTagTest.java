package com.syvotix.fruitswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search by tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTagTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    private static SearchTagImageActivity search(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTagImageActivity.class).putExtra("search_tag", tag);
        return Robolectric.buildActivity(SearchTagImageActivity.class, intent).setup().get();
    }

    @Test
    public void searchShowsServerResultsAndTapOpensFullView() throws Exception {
        SearchTagImageActivity activity = search("citrus");
        assertEquals("Citrus", ((TextView) activity.findViewById(R.id.txtTitleCategory)).getText().toString());
        AppTestSupport.waitFor(() -> activity.imageListAdapter != null);
        RecyclerView grid = activity.findViewById(R.id.image_search_recylerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.my_progressBar).getVisibility());

        AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(activity.searchResultList, full.getSerializableExtra("imageModelList"));

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchShowsEmptyTextAndEmptyTagSendsNothing() throws Exception {
        SearchTagImageActivity noMatch = search("blue moon");
        assertEquals("Blue Moon", ((TextView) noMatch.findViewById(R.id.txtTitleCategory)).getText().toString());
        AppTestSupport.waitFor(() -> noMatch.findViewById(R.id.txtNoCategory).getVisibility() == View.VISIBLE);
        assertNull(noMatch.imageListAdapter);

        SearchTagImageActivity empty = search("");
        Thread.sleep(300);
        AppTestSupport.waitFor(() -> true);
        assertEquals(View.GONE, empty.findViewById(R.id.my_progressBar).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.txtNoCategory).getVisibility());
        assertNull(empty.searchResultList);
    }
}
