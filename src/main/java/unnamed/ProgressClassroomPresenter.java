/*
 * Shows classrooms of type 1 through the shared list loading, paging and click handling.
 */
package unnamed;

public class ProgressClassroomPresenter extends ClassroomListPresenter<NewsContract.NewsView> {

    public ProgressClassroomPresenter(NewsContract.NewsView view) {
        super(view);
    }

    @Override
    protected int getClassroomType() {
        return 1;
    }
}
