package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.User;

import java.util.List;

/**
 * Finds users by id or name, a page at a time.
 */
public interface FriendSearchContract extends MvpContract.BaseModel {

    /**
     * @param startPage the page, from 1
     */
    void findFriend(String name, int startPage, ResultCallback<List<User>> callback);

    interface Model extends FriendSearchContract {
    }
}
