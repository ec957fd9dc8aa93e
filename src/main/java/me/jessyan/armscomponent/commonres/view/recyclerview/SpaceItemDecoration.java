/*
 * Adds a fixed gap after each RecyclerView item by setting one side of that item's offset
 * rectangle.
 */
package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels after each list item, to its right (HORIZONTAL) or below it (VERTICAL).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    private final int space;
    private final int orientation;

    /**
     * space is in pixels. Any orientation value other than HORIZONTAL, not only VERTICAL, is
     * treated as vertical.
     */
    public SpaceItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the trailing side is set, so the last item also gets the gap and the first has none
        // before it. For example, space 16 with VERTICAL leaves 16 px below every item.
        if (orientation == HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
