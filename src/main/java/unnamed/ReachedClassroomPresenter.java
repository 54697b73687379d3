/*
 * Shows classrooms of type 2 through the shared list loading, paging and click handling.
 */
package unnamed;

public class ReachedClassroomPresenter extends ClassroomListPresenter<NewsContract.NewsView> {

    public ReachedClassroomPresenter(NewsContract.NewsView view) {
        super(view);
    }

    @Override
    protected int getClassroomType() {
        return 2;
    }
}
