/*
 * Pairs the classroom list screen with its presenter. The presenter refreshes the list or pages in
 * more items and handles taps. The view redraws from getClassrooms and shows how each page load
 * turned out.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

import java.util.List;

/**
 * A classroom article list as its fragment sees it.
 */
public interface ClassRoomContract {

    interface View<P> extends NewsContract.NewsView<P> {

        void showClassrooms();

        /**
         * hasMore tells the view whether another page can still be loaded.
         */
        void showLoadMoreResult(boolean hasMore);

        void showLoadMoreDefeated();
    }

    interface Presenter extends MvpContract.BaseMvpPresenter {

        void refresh();

        void loadMore();

        List<BaseClassroom> getClassrooms();

        void onItemClick(int position);
    }
}
