/*
 * Adds horizontal gaps between the items of a three-column grid using the space value inherited
 * from its parent decoration.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbetia.code.ui.baseadapter.recyclerview.decoration.HorizontalItemDecoration;

public class GridSpaceItemDecoration extends HorizontalItemDecoration {
    public GridSpaceItemDecoration(int space) {
        super(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first three adapter positions keep whatever outRect already holds, so the first row
        // gets no gaps here; NO_POSITION (-1) enters the switch but -1 % 3 is -1 and matches no
        // case.
        if (position != 0 && position != 1 && position != 2) {
            // Column is position % 3: with space 20, position 3 gets left 20, position 4 gets 10
            // on each side and position 5 gets right 20, so every column gives up 20 px in total.
            switch (position % 3) {
                case 0:
                    outRect.left = space;
                    outRect.right = 0;
                    break;
                case 1:
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                    break;
                case 2:
                    outRect.left = 0;
                    outRect.right = space;
                    break;
            }
        }
    }
}
