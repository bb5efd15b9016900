/*
 * Lets the user reorder the pages of a SendAdapter by long-press dragging, and saves the new
 * order. getMovementFlags and onMove keep items of view type 100 or 200 in place. Every accepted
 * move updates the adapter's list, notifies the adapter and queues a copy of the list on one
 * shared thread that writes each page's index. When the item is released, onSelectedChanged calls
 * the optional listener set through setDragListener. No swipe flags are ever set, so swiping is
 * off.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.listener;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ActionListener;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.SendAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.PageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecyclerViewHCallback extends ItemTouchHelper.Callback {
    /**
     * Saves the indexes off the UI thread, one move after another in the order they were made.
     */
    private static final ExecutorService indexSaver = Executors.newSingleThreadExecutor();
    /**
     * Replaced with adapter.getPages() on each move, so after the first move it refers to the
     * adapter's list and not to the list given to the constructor.
     */
    public List<PageBean> pages ;
    public final SendAdapter adapter;
    public ActionListener dragListener;

    public RecyclerViewHCallback(SendAdapter adapter, List<PageBean> pages) {
        this.adapter = adapter;
        this.pages = pages;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        Log.e("move_call_back", "onSelectedChanged: "+actionState);
        // Idle is reported when the dragged item is let go, so the listener runs after a drag
        // ends; nothing is called when no listener is set.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE){
            if (dragListener != null){
                dragListener.onAction();
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.e("move_call_back", "onSwiped: ");
    }


    public void setDragListener(ActionListener dragListener) {
        this.dragListener = dragListener;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if (recyclerView.getAdapter() == null) {
            return makeMovementFlags(0, 0);
        }

        int viewType = recyclerView.getAdapter().getItemViewType(viewHolder.getAdapterPosition());
        Log.i("XXX", "viewType: " + viewType);
        // view types 100 and 200 are fixed items that cannot be dragged
        if (viewType == 100 || viewType == 200){
            return makeMovementFlags(0, 0);
        }

        // All four directions are allowed so an item can move across rows and columns, as in a
        // grid; passing 0 as the swipe flags turns swiping off.
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN  | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
      * @param target   拖动目标，不能拖动的位置会返回false
      */
     @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        if (recyclerView.getAdapter() == null) {
            return false;
        }

        // Only the target's type is checked here; the dragged item's own type was already checked
        // in getMovementFlags.
        int targetViewType = recyclerView.getAdapter().getItemViewType(target.getAdapterPosition());
        if (targetViewType == 100 || targetViewType == 200){
            return false;
        }

        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        pages = adapter.getPages();
        // Removing and then inserting shifts every item between the two positions by one. For
        // example, a move from 2 to 5 takes out the page at 2, the pages at 3 to 5 slide to 2 to
        // 4, and the page lands at 5, which matches notifyItemMoved(2, 5).
        PageBean page = pages.get(fromPosition);
        pages.remove(fromPosition);
        pages.add(toPosition,page);
        adapter.notifyItemMoved(fromPosition, toPosition);
        // Each move queues a copy of the new order, so database writes do not block the drag and
        // the saving thread never reads the list while the drag changes it.
        List<PageBean> order = new ArrayList<>(pages);
        indexSaver.execute(() -> saveIndexes(order));
        return true;
    }



    /**
     * Runs on the saver thread over a snapshot. It takes each page's position in the snapshot as
     * its index and saves the row whose id matches the page.
     */
    private void saveIndexes(List<PageBean> pages){
        for (int i = 1; i < pages.size(); i++) {
             PageBean page = pages.get(i);
             page.setIndex(i);
             page.saveOrUpdate("id = ?", page.getId() + "");
            Log.e("TAG", "onMove: "+i );
        }
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        Log.e("move_call_back", "canDropOver: ");

        // Returning true allows a drop over any holder; fixed items are turned away in onMove
        // instead.
        return true;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        Log.e("move_call_back", "getMoveThreshold: ");
        return super.getMoveThreshold(viewHolder);
    }
}
