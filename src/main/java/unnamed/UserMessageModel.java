/*
 * Gives local database access to the current user's messages and Stick rows, using DAOs fetched
 * once in the constructor.
 */
package unnamed;

import com.telbetia.code.model.BaseModelImp;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.StickDao;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;
import com.evlalia.learn.model.msg.MessageFlags;

import java.util.List;

public class UserMessageModel extends BaseModelImp implements UserMessageContract.Model {
    private UserMessageDao userMessageDao;
    private StickDao stickDao;
    public UserMessageModel() {
        LearnDaoManager learnDaoManager = LearnDaoManager.getInstance();
        userMessageDao = learnDaoManager.getUserMessageDao();
        stickDao=learnDaoManager.getStickDao();
    }

    @Override
    public List<UserMessage> getUserMessages() {
        // Leaves out removed messages and keeps those the current user sent or received, newest
        // SendTime first.
        return userMessageDao.queryBuilder().where(UserMessageDao.Properties.Status.notEq(MessageFlags.STATUS_REMOVE))
                .whereOr(UserMessageDao.Properties.SendUserId.eq(UserManager.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(UserManager.getUserId())).orderDesc(UserMessageDao.Properties.SendTime).build().list();
    }

    @Override
    public boolean markUserMessageRead(UserMessage userMessage) {
        boolean marked = true;
        if (userMessage.getStatus() != MessageFlags.STATUS_IN_READ) {
            userMessage.setStatus(MessageFlags.STATUS_IN_READ);
            userMessageDao.update(userMessage);
        } else {
            marked = false;
        }
        return marked;
    }

    @Override
    public void updateUserMessage(UserMessage userMessage) {
        // Unlike markUserMessageRead, writes without checking the status first.
        userMessageDao.update(userMessage);
    }

    @Override
    public List<Stick> getSticks() {
        // Returns only the Stick rows whose OwnerId is the current user.
        return stickDao.queryBuilder().where(StickDao.Properties.OwnerId.eq(UserManager.getUserId())).build().list();
    }

    @Override
    public void insertStick(Stick stick) {
        stickDao.insert(stick);
    }

    @Override
    public void deleteStick(Stick stick) {
        stickDao.delete(stick);
    }
}
