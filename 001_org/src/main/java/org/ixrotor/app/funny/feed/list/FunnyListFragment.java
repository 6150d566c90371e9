/*
 * Shows one kind of feed item in a paged, pull-to-refresh list and marks where the reader left
 * off. initParams must run before bindViews, because it creates the item list, footer, empty view
 * and adapter that initRecyclerView attaches. Pages are requested through sendEvent on
 * actionCoreData type 100 and come back through dispatchTask, which keeps only replies for this
 * subclass's getFunnyType, inserts the page above the footer and moves the lastTimestamp cursor.
 * The scroll listener saves the top visible item's timestamp when scrolling stops and requests the
 * next page near the bottom, using the footer's display type as an in-flight flag.
 */
package org.ixrotor.app.funny.feed.list;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsabex.assistant.dadapter.recyclerview.DividerItemDecoration;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerViewAdapter;
import com.melsabex.assistant.mvcs.aidl.Task;

import adapter.item.FooterItem;
import adapter.item.Item;

import lib.android.util.common.CommonUtils;
import app.util.log.ErrorLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.ixrotor.app.funny.R;
import org.ixrotor.app.funny.base.fragment.BaseFragment;
import org.ixrotor.app.funny.item.BlankHolder;
import org.ixrotor.app.funny.item.ClickableHolder;
import org.ixrotor.app.funny.item.FavoriteShareHolder;
import org.ixrotor.app.funny.item.PlaceholderHolder;
import org.ixrotor.app.funny.config.SettingsHelper;
import org.ixrotor.app.funny.config.TaskNames;
import org.ixrotor.app.funny.domain.viewitem.FunnyBaseItem;
import org.ixrotor.app.funny.ui.view.EmptyStateView;
import org.ixrotor.app.funny.ui.view.PullToRefreshView;
import com.melsabex.assistant.dadapter.recyclerview.TRecyclerView;

public abstract class FunnyListFragment extends BaseFragment implements View.OnClickListener {
    protected TRecyclerView recyclerView;
    private PullToRefreshView refreshView;
    /**
     * Timestamp of the last item in the latest non-empty page, passed as the cursor for the next
     * page request.
     */
    protected long lastTimestamp;
    private EmptyStateView emptyView;
    /**
     * True when the latest page held 15 or more items; it gates the scroll listener's next request
     * and the footer's visibility.
     */
    protected boolean hasMore;
    /**
     * Footer row kept as the last entry of items; display type 1 marks a page request in flight,
     * and dispatchTask sets it back to 2.
     */
    protected FooterItem loadingItem;

    /**
     * Backing list shared with the adapter, so each change to it is followed by an adapter notify
     * call.
     */
    private List<Item> items;
    private TRecyclerViewAdapter adapter;
    /**
     * Allows at most one read marker until a clear-top reply resets it.
     */
    private boolean hasReadMarker;

    /**
     * Start timestamp held before the latest advance; together with lastReadEndTimestamp it bounds
     * the range persistLastReadItem skips.
     */
    private long previousReadTime;
    /**
     * Newest page-top timestamp seen, restored from and saved to SettingsHelper under the per-type
     * start key.
     */
    private long lastReadStartTimestamp;
    /**
     * Timestamp of the top visible item when scrolling last stopped; package-private because
     * ItemChildClickListener reloads from it.
     */
    long lastReadEndTimestamp;
    private boolean loadOnStart;
    private Comparator<FunnyBaseItem> timestampComparator = new TimestampDescComparator(this);

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        //使用默认的LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //设置Adapter
        recyclerView.setAdapter(adapter);
        // emptyView is created in initParams, so that method must already have run.
        emptyView.attachTo(recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext().getApplicationContext(),
                LinearLayoutManager.VERTICAL, 0, 20, 0x66CCCCCC));

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    private void initRefreshView() {
        refreshView.setPullRefreshType(PullToRefreshView.PULL_TYPE_TOP);
        refreshView.setTargetViews(null, recyclerView);
        refreshView.setRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Counts every entry, footer included, and stops at the first FunnyBaseItem with the id; for
     * [id 5, id 7, footer], id 7 gives 1, and an unmatched id gives items.size(), here 3.
     */
    public int findPositionById(int id) {
        int position = 0;
        for (Item item : items) {
            if (!(item instanceof FunnyBaseItem)) {
                position++;
                continue;
            }
            FunnyBaseItem base = (FunnyBaseItem) item;
            if (base.getId() == id) {
                break;
            }
            position++;
        }

        return position;
    }

    protected abstract int getFunnyType();

    /**
     * dispatchTask handles the type 100 reply and drops it unless its funny_type extra equals
     * getFunnyType().
     */
    protected void requestList(long timestamp, int count, boolean isRefresh) {
        sendEvent(TaskNames.actionCoreData, 17, 1, 100, getFunnyType(),
                timestamp, count, isRefresh);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Both views are looked up again each time the view is created, because onDestroyView
        // clears them.
        recyclerView = findView(recyclerView, contentView, R.id.fragment_blog_review_list);
        refreshView = findView(refreshView, contentView, R.id.fragment_blog_recyclerview_parent);
    }

    public void scrollToTop() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Saves the timestamp of the item at the first visible position, or the first completely visible
     * position when that is -1, as the read end.
     */
    public void persistLastReadItem(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return;
        }

        // The cast relies on the LinearLayoutManager set in initRecyclerView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        // Both positions are -1 when no row is laid out, so nothing is saved.
        if (-1 == firstVisiblePos && -1 == firstCompletelyVisiblePos) {
            return;
        }

        Item item;
        if (-1 != firstVisiblePos) {
            item = items.get(firstVisiblePos);
        } else {
            item = items.get(firstCompletelyVisiblePos);
        }
        // The footer carries no timestamp to save.
        if (!(item instanceof FunnyBaseItem)) {
            return;
        }
        FunnyBaseItem funnyBaseItem = (FunnyBaseItem) item;
        long lastEndTimestamp = funnyBaseItem.getTimestamp();

        ErrorLogger.debug("persistLastReadItemTime_time="
                + CommonUtils.formatDate(lastEndTimestamp * 1000, "yyyy-MM-dd HH:mm"));
        // Skips the save when an end is already stored and the new top lies between it and
        // previousReadTime; with previousReadTime 1000 and end 800, a top of 900 is skipped and a
        // top of 1100 is saved.
        if (previousReadTime >= lastEndTimestamp && lastEndTimestamp >= lastReadEndTimestamp
                && lastReadEndTimestamp > 0) {
            return;
        }
        lastReadEndTimestamp = lastEndTimestamp;
        String key = "funny_type_" + getFunnyType() + "_end_timestamp";
        // The key matches the end key that initParams reads back from SettingsHelper.
        sendEvent(TaskNames.actionAsynchronizedInit, 17, 1, 201, key, lastEndTimestamp);
    }

    @Override
    public void dispatchTask(Task task) {
        if (TaskNames.actionCoreData.equals(task.getKey())) {
            if (100 == task.getType()) {
                // A reply whose funny_type differs from this subclass's type is dropped before
                // anything changes.
                int targetType = task.getExtras(true).getInt("funny_type", -1);
                if (getFunnyType() != targetType) {
                    return;
                }
                // Closes the dialog that ItemChildClickListener shows before its reload request.
                getHostActivity().dismissDialog();
                // Only position 1 carries a page; other positions go straight to the refresh and
                // footer updates below.
                if (1 == task.getPosition()) {
                    List<FunnyBaseItem> list = (List<FunnyBaseItem>) task.extra;
                    if (null != list && list.size() > 0) {
                        int newlistSize = list.size();
                        // 不足一页（15 条）说明没有更多数据了
                        if (newlistSize >= 15) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // The page's last item becomes the cursor that loadData and the scroll
                        // listener pass next.
                        lastTimestamp = list.get(newlistSize - 1).getTimestamp();
                        boolean isClearTop = task.getExtras(true).getBoolean("is_clear_top", false);
                        // A clear-top reply drops every row but the footer and allows a new read
                        // marker.
                        if (isClearTop) {
                            hasReadMarker = false;
                            items.clear();
                            items.add(loadingItem);
                        }
                        boolean isEmpty = false;
                        // Only the footer is left, so this page becomes the whole list.
                        if (items.size() == 1) {
                            isEmpty = true;
                        }

                        // Index of the footer, so the page goes just above it; 30 feed rows plus
                        // the footer give 30.
                        int position = Math.max(0, items.size() - 1);
                        viewItem:
                        {
                            long endInList = list.get(list.size() - 1).getTimestamp();
                            long startInList = list.get(0).getTimestamp();
                            // 前一次阅读的最后的 timestamp， 如果符合条件的话，那么在他这 一次阅读的起始时间位置增加分隔线
                            if (lastReadStartTimestamp <= startInList) {
                                // A marker is added only when the saved start lies inside this
                                // page (endInList < start <= startInList), a saved end exists and
                                // is older than the start, no marker exists yet and more pages
                                // follow; for a page of 500..300 with start 400 and end 200, a
                                // marker stamped 400 is placed by the newest-first comparator
                                // between the rows above and below 400.
                                if (lastReadStartTimestamp > endInList && lastReadEndTimestamp > 0) {
                                    if (lastReadEndTimestamp < lastReadStartTimestamp && !hasReadMarker && hasMore) {
                                        hasReadMarker = true;
                                        FunnyBaseItem item = new FunnyBaseItem(lastReadStartTimestamp);
                                        item.setType(FunnyBaseItem.TYPE_TIMESTAMP);
                                        // View type 1 is mapped to ClickableHolder in initParams.
                                        item.setViewType(1);
                                        CommonUtils.insertSorted(list, item, timestampComparator);

                                    }
                                }
                                // When the page begins newer than the saved start, the old start
                                // moves to previousReadTime and the new one is saved; continuing
                                // the example, the start becomes 500 and previousReadTime becomes
                                // 400.
                                if (lastReadStartTimestamp < startInList) {
                                    previousReadTime = lastReadStartTimestamp;
                                    lastReadStartTimestamp = startInList;
                                    SettingsHelper.putLong("funny_type_" + getFunnyType() + "_start_timestamp",
                                            lastReadStartTimestamp);
                                }
                            }
                        }
                        items.addAll(position, list);
                        // A first page redraws everything and scrolls to the top; later pages
                        // notify only the inserted range and the footer, which is now at the end.
                        if (isEmpty) {
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.notifyItemRangeInserted(position, list.size());
                            adapter.notifyItemChanged(items.size() - 1);
                        }
                    } else {
                        // A null or empty page ends paging.
                        hasMore = false;
                    }
                }
                refreshView.setRefreshComplete(11);
                // Only the footer remains, so the empty view is shown.
                if (items.size() == 1) {
                    emptyView.show();
                }
                if (hasMore) {
                    loadingItem.setVisible(true);
                } else {
                    loadingItem.setVisible(false);
                }

                // Clears the in-flight flag so the scroll listener may request again.
                loadingItem.setDisplayType(2);
            }
        } else if ("action_message".equals(task.getKey())) {
            if (300 == task.getType()) {
                int itemId = task.getIndex();
                // The task index is used as an item id, and the matching row is redrawn.
                int position = findPositionById(itemId);
                adapter.notifyItemChanged(position);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blog_review;
    }

    @Override
    public View createCustomView() {
        return null;
    }

    @Override
    protected void initParams() {
        Bundle extras = getArguments();
        if (null == extras) {
            // Without arguments, onStart does not start the first load.
            loadOnStart = false;
        } else {
            loadOnStart = extras.getBoolean("init");
        }
        hasReadMarker = false;
        // Keys are per feed type, so each subclass keeps its own read position; 0 means none is
        // saved.
        lastReadStartTimestamp = SettingsHelper.getLong("funny_type_" + getFunnyType() + "_start_timestamp", 0);
        lastReadEndTimestamp = SettingsHelper.getLong("funny_type_" + getFunnyType() + "_end_timestamp", 0);

        ErrorLogger.debug("mLastReadStartTimestamp=" + lastReadStartTimestamp);
        ErrorLogger.debug("mLastReadEndTimestamp=" + lastReadEndTimestamp);

        lastTimestamp = 0;
        emptyView = new EmptyStateView(getContext());
        emptyView.setIcon(R.drawable.icon_base_no_data);
        emptyView.setMessage("姿势不对，点击换个姿势试试~");
        emptyView.setOnReloadListener(new ReloadClickListener(this));
        items = new ArrayList<>();
        loadingItem = new FooterItem();
        // The hidden footer starts as the only entry, which dispatchTask treats as an empty list.
        loadingItem.setVisible(false);
        items.add(loadingItem);

        // The footer type and view types 0, 1 (the read marker) and 2 each get their own holder
        // class.
        SparseArray holderArray = new SparseArray<>();
        holderArray.put(Item.VIEW_TYPE_FOOTER, PlaceholderHolder.class);
        holderArray.put(0, FavoriteShareHolder.class);
        holderArray.put(1, ClickableHolder.class);
        holderArray.put(2, BlankHolder.class);

        adapter = new TRecyclerViewAdapter(getContext(), items, holderArray, new ItemChildClickListener(this));
        adapter.setTypeKey(this.toString());
    }

    @Override
    protected void bindViews() {
        initRecyclerView();
        initRefreshView();
    }

    @Override
    public void loadData() {
        // Requests the next 15 items after the cursor; the empty view's reload button also calls
        // this.
        requestList(lastTimestamp, 15, false);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // scrollToTop checks for null because the views are dropped here.
        recyclerView = null;
        refreshView = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        ErrorLogger.debug("onPause()=" + getClassName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // lazyLoad runs only when the fragment was created with the init argument set to true.
        if (loadOnStart) {
            lazyLoad();
        }
        ErrorLogger.debug("========onstart=" + getClassName());
    }
}
