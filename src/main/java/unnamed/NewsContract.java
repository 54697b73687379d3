package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.class_room.po.BaseClassroom;

import java.util.List;

/**
 * The paged article lists of the parents' class: the view, its presenter and the news source.
 */
public interface NewsContract {

    interface NewsView<P> extends MvpContract.BaseMvpView<P> {

        /**
         * A page arrived (false) or the last page was passed (true).
         */
        void setNoMoreData(boolean noMoreData);

        /**
         * The first page could not be loaded.
         */
        void showLoadFailure();
    }

    interface NewsPresenter<V, M> extends BasePresenter<V, M>, ClassRoomContract.Presenter {
    }

    interface NewsProvider extends MvpContract.BaseModel {

        /**
         * Queries one page of articles of a type: the first page when isRefresh, else the next one.
         */
        void queryNews(boolean isRefresh, int newsType, ResultCallback<List<BaseClassroom>> callback);
    }
}
