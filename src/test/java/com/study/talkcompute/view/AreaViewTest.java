/*
 * Drives the area picker dialog that PopUtils.showAreaDialog opens over a two-province tree, by
 * clicking rows of its two RecyclerViews: rv_area lists the areas of the current level and rv_top
 * the chosen tabs. The helpers build AreaBean trees, lay a list out so that its view holders exist
 * before a click, and read back the names in getSelectData. The test covers drilling down, the
 * pending null tab, confirm being held back until a leaf is picked, one leaf replacing another,
 * and returning to the first tab to pick another province.
 */
package com.study.talkcompute.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.AreaBean;
import com.study.talkcompute.intef.OnSelectListenerImpl;
import com.study.talkcompute.utils.PopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The area picker: tapping an area with children goes one level down, tapping a leaf names the
 * last tab, and tapping a tab goes back to that level.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaViewTest {

    /**
     * With no children passed, the bean gets null children rather than an empty list, which is how
     * a leaf is built here.
     */
    private static AreaBean area(long id, String name, AreaBean... children) {
        AreaBean bean = new AreaBean();
        bean.setId(id);
        bean.setName(name);
        bean.setChildren(children.length == 0 ? null : new ArrayList<>(Arrays.asList(children)));
        return bean;
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so without these two
     * steps findViewHolderForAdapterPosition would return null. The 1920 AT_MOST height leaves
     * room for every row of these short lists. Idling the main looper runs whatever the click
     * posted before the next assertion reads the state.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> tabs(AreaView view) {
        List<String> names = new ArrayList<>();
        for (AreaBean bean : view.getSelectData()) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void drillsDownToADistrictAndBackToAnotherProvince() {
        // A bare Activity set up by Robolectric is enough to host the dialog, and
        // ShadowDialog.getLatestDialog hands back the one that showAreaDialog opened.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AreaBean> provinces = Arrays.asList(
                area(1, "浙江省", area(11, "杭州市", area(111, "西湖区"), area(112, "上城区"))),
                area(2, "江苏省", area(21, "南京市", area(211, "玄武区"))));
        final List<List<AreaBean>> picked = new ArrayList<>();
        PopUtils.newIntence().showAreaDialog(activity, provinces, new OnSelectListenerImpl<List<AreaBean>>() {
            @Override
            public void onConfig(List<AreaBean> list) {
                picked.add(list);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        AreaView view = dialog.findViewById(R.id.area_view);
        RecyclerView rv_top = view.findViewById(R.id.rv_top);
        RecyclerView rv_area = view.findViewById(R.id.rv_area);

        tap(rv_area, 0);
        tap(rv_area, 0);
        // The two taps at position 0 pick 浙江省 and then 杭州市. The trailing null is the tab still
        // waiting for a district.
        assertEquals(Arrays.asList("浙江省", "杭州市", null), tabs(view));
        // Confirming before a district is chosen keeps the dialog open.
        dialog.findViewById(R.id.tv_config).performClick();
        assertEquals(0, picked.size());

        tap(rv_area, 1);
        assertEquals(Arrays.asList("浙江省", "杭州市", "上城区"), tabs(view));
        // A second leaf replaces the first.
        tap(rv_area, 0);
        assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区"), tabs(view));

        // Back to the first tab: its level is listed again, and another province starts over.
        tap(rv_top, 0);
        assertEquals(2, rv_area.getAdapter().getItemCount());
        tap(rv_area, 1);
        // Picking 江苏省 drops the old city and district and leaves one pending tab after the
        // province.
        assertEquals(Arrays.asList("江苏省", null), tabs(view));
        tap(rv_area, 0);
        tap(rv_area, 0);
        dialog.findViewById(R.id.tv_config).performClick();
        assertEquals(1, picked.size());
        // Index 2 of the confirmed list is the district. 211 is 玄武区, reached by tapping province
        // 1, city 0 and district 0.
        assertEquals(211L, picked.get(0).get(2).getId());
    }
}
