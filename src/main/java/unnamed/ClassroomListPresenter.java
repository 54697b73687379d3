/*
 * Loads a paged classroom list from NewsRepository for the type a subclass gives, tells the view
 * when no more pages remain, and opens a detail screen for a tapped item. The first successful
 * response becomes the list and later ones are appended to it.
 */
package unnamed;

import android.content.Intent;

import com.evlalia.code.utils.LoadingDialogUtil;
import com.evlalia.learn.model.class_room.po.BaseClassroom;
import com.evlalia.learn.ui.activity.personal.ClassroomReachingDetailsActivity;

import java.util.List;

public abstract class ClassroomListPresenter<V extends NewsContract.NewsView> extends BasePresenter2<V, NewsContract.NewsProvider> implements NewsContract.NewsPresenter<V, NewsContract.NewsProvider>, ResultCallback<List<BaseClassroom>> {
    private List<BaseClassroom> classrooms;

    public ClassroomListPresenter(V view) {
        super(view);
        setModel(new NewsRepository());
    }

    @Override
    public void refresh() {
        if (classrooms != null) {
            // The list is cleared, not nulled, so the refreshed page is appended in onSuccess, and
            // an empty refresh result then marks no more data.
            classrooms.clear();
        }
        loadClassrooms(true);
    }

    private void loadClassrooms(boolean isRefresh) {
        getModel().queryNews(isRefresh, getClassroomType(), this);
    }

    @Override
    public void loadMore() {
        getModel().queryNews(false, getClassroomType(), this);
    }

    protected abstract int getClassroomType();

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), ClassroomReachingDetailsActivity.class);
        // Needs a loaded list and a position in range; the item goes under the key that
        // SharePresenter reads back in start.
        intent.putExtra("classroomReaching", classrooms.get(position));
        getContext().startActivity(intent);
    }

    @Override
    public void onSuccess(List<BaseClassroom> classroomList) {
        if (classrooms == null) {
            // The returned list itself is kept, so later pages are added to that same instance.
            classrooms = classroomList;
            getView().setNoMoreData(false);
        } else {
            if (classroomList.isEmpty()) {
                getView().setNoMoreData(true);
            } else {
                classrooms.addAll(classroomList);
                getView().setNoMoreData(false);
            }
        }
        LoadingDialogUtil.stopLoadingDialog();
    }

    @Override
    public List<BaseClassroom> getClassrooms() {
        return classrooms;
    }

    @Override
    public void onError(String errorType, String errorMsg) {
        // With nothing loaded yet the whole view shows the failure; otherwise only paging stops.
        if (classrooms == null) {
            getView().showLoadFailure();
        } else {
            getView().setNoMoreData(true);
        }
    }
}
