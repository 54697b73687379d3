/*
 * Classroom list driven by a ProgressClassroomPresenter, which is created on first visibility in
 * loadData; initPresenter is left empty.
 */
package unnamed;

/**
 * 课堂列表
 */
public class ClassRoomSimpleFragment extends BaseClassRoomListFragment<ClassRoomContract.Presenter> {

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void loadData() {
        new ProgressClassroomPresenter(this).start();
        getPresenter().refresh();
    }
}
