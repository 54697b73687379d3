/*
 * Classroom list whose data comes from a ReachedClassroomPresenter, which is started and refreshed
 * on first visibility.
 */
package unnamed;

/**
 * 课堂列表
 */
public class ClassRoomAltFragment extends BaseClassRoomListFragment<ClassRoomContract.Presenter> {

    @Override
    protected void loadData() {
        new ReachedClassroomPresenter(this).start();
        getPresenter().refresh();
    }
}
