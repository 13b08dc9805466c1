/*
 * Robolectric tests for the finish-page recommendations. One checks which beans initDate picks for
 * the photo clean page once the antivirus has been used. The other checks that
 * RecommendFunctionAdapter lays out a separate row for each bean, including a big native item.
 */
package com.bs.common.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.antivirus.util.SpUtils;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.scope.recommend.RecommendFunctionWitch;
import com.bs.common.ui.adapter.RecommendFunctionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendFinishFunctionViewTest {

    /** the photo clean page, with the antivirus used, shows the backup list (id 14 has no bean). */
    @Test
    public void photoCleanPageWithAntivirusUsedShowsTheBackupList() {
        // The flag is stored before the view is built and initialised, so initDate reads it.
        SpUtils.putBoolean("sp_antivirus_is_use", true);
        RecommendFinishFunctionView view = new RecommendFinishFunctionView(Robolectric.buildActivity(Activity.class).setup().get());
        view.initDate(RecommendFunctionWitch.PHOTO_CLEAN, false);
        List<Integer> names = new ArrayList<>();
        for (RecommendFunctionBean bean : view.mBeans) {
            names.add(bean.getName());
        }
        // The list comparison is order-sensitive, so both the picked names and their order are
        // checked.
        assertEquals(Arrays.asList(8, 13), names);
    }

    /** a big native item gets a row of its own in the recommendation list. */
    @Test
    public void bigNativeItemGetsARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Takes entries 0 and 17 of the shared static list; entry 17 is the big native item.
        list.setAdapter(new RecommendFunctionAdapter(Arrays.asList(
                RecommendFinishFunctionView.sALL_RECOMMEND_FUNCTION_BEANS.get(0).clone(),
                RecommendFinishFunctionView.sALL_RECOMMEND_FUNCTION_BEANS.get(17).clone())));
        // A RecyclerView creates no children until it has been measured and laid out. The exact
        // 1080×1920 size leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Two children means the big native item got its own row instead of sharing one.
        assertEquals(2, list.getChildCount());
    }
}
