package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for DragSortListView: a ListView whose rows can be dragged. Pressing a row and releasing
 * over another row calls the drop listener with both positions; a release on the same row is an
 * ordinary tap.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragFrom = position;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && dropListener != null
                && dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom) {
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(event);
            // No floating copy of the row follows the finger, unlike DragSortListView.
            dropListener.drop(dragFrom, position);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
