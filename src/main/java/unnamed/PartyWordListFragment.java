/*
 * Party version of the word list: loadData starts a character presenter and then attaches a room
 * game presenter as its child.
 */
package unnamed;

/**
 * 组队模式下的识字：与单人相同，但由房间的服务器计时驱动，并显示玩家实时成绩
 */
public class PartyWordListFragment extends WordListFragment {

    public static PartyWordListFragment create() {
        return new PartyWordListFragment();
    }

    @Override
    protected void loadData() {
        new CharacterListPresenter<>(this).start();
        getPresenter().addChildPresenter(new RoomGamePresenter(getPresenter()));
    }
}
