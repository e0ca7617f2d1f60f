/*
 * Tests BaseListActivity's paging with ListActivity. ListActivity records PAGE each time getList
 * is called instead of fetching anything, and the test feeds it ready-made pages through
 * showListData. The requested page numbers, the adapter's row count, the empty view and the toasts
 * show how refresh, load-more and a failed or empty first page are handled.
 */
package com.study.talkcompute.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.talkcompute.R;
import com.study.talkcompute.bean.BaseModel;
import com.study.talkcompute.bean.BasePageModel;
import com.study.talkcompute.intef.OnAdapterClickListenerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Paged lists: pulling down reloads page 0, pulling up asks for the next page only while the
 * server says there is one, and page 0 decides the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /**
     * A minimal adapter that shows each string in a bare TextView.
     */
    static class RowAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        RowAdapter(android.content.Context context) {
            super(context, new OnAdapterClickListenerImpl());
        }

        @Override
        protected RecyclerView.ViewHolder getHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mList.get(position));
        }
    }

    public static class ListActivity extends BaseListActivity {
        final List<Integer> requested = new ArrayList<>();
        RowAdapter rows;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_helplist;
        }

        @Override
        protected void initView() {
            // findRefresh sets up the refresh layout and the list view, including the nore_icon
            // empty view.
            findRefresh();
        }

        @Override
        protected void getData() {
        }

        @Override
        protected void getList() {
            // Records the page number at the time of each request, so the test can compare the
            // sequence of requests.
            requested.add(PAGE);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            rows = new RowAdapter(this);
            return rows;
        }

        @Override
        protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(this);
        }
    }

    /**
     * Builds the body of one server answer. The tests treat status 1 as success, and the message
     * is what a failed answer shows as a toast.
     */
    private static BaseModel<BasePageModel<String>> page(int status, boolean hasNext, int size) {
        BasePageModel<String> data = new BasePageModel<>();
        data.setHasNext(hasNext);
        // nCopies returns an immutable list, so the rows are copied into an ArrayList.
        data.setList(new ArrayList<>(Collections.nCopies(size, "row")));
        BaseModel<BasePageModel<String>> body = new BaseModel<>();
        body.setStatus(status);
        body.setMessage("服务器忙");
        body.setData(data);
        return body;
    }

    @Test
    public void pagesAppendUntilTheLastAndRefreshStartsOver() {
        ListActivity a = Robolectric.buildActivity(ListActivity.class).setup().get();
        a.onrefresh();
        // Page 0 with 10 rows fills the list.
        a.showListData(page(1, true, 10));
        assertEquals(10, a.rows.getItemCount());

        a.onloadMore();
        // Page 1 appends its 5 rows to the first 10, giving 15.
        a.showListData(page(1, false, 5));
        assertEquals(15, a.rows.getItemCount());

        // No next page: nothing is asked for, the user is told, and PAGE stays on the last page.
        a.onloadMore();
        assertEquals("到底了呦～", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.PAGE);

        a.onrefresh();
        a.showListData(page(1, true, 3));
        assertEquals(3, a.rows.getItemCount());
        // The requests were 0, 1 and then 0 again: the refused load-more added none, and the
        // refresh replaced the 15 rows with 3.
        assertEquals("[0, 1, 0]", a.requested.toString());
    }

    @Test
    public void emptyOrFailedFirstPageShowsTheEmptyView() {
        ListActivity a = Robolectric.buildActivity(ListActivity.class).setup().get();
        View empty = a.findViewById(R.id.nore_icon);
        a.onrefresh();
        // An empty page 0 shows the empty view.
        a.showListData(page(1, false, 0));
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A page with rows hides the empty view again.
        a.showListData(page(1, true, 2));
        assertEquals(View.GONE, empty.getVisibility());

        // A failed answer (status 0) shows the empty view and the server's message as a toast,
        // even though it carries rows.
        a.showListData(page(0, false, 2));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
