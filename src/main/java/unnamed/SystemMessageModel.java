/*
 * Reads and updates the current user's system messages in the local database, through a DAO
 * obtained once in the constructor.
 */
package unnamed;

import com.telbetia.code.model.BaseModelImp;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.SystemMessageDao;
import com.evlalia.learn.model.msg.MessageFlags;

import java.util.List;

public class SystemMessageModel extends BaseModelImp implements SystemMessageContract.Model {
    private SystemMessageDao systemMessageDao;

    public SystemMessageModel() {
        LearnDaoManager learnDaoManager = LearnDaoManager.getInstance();
        systemMessageDao = learnDaoManager.getSystemMessageDao();
    }

    @Override
    public List<SystemMessage> getSystemMessages() {
        // Returns only the current user's rows, newest SendTime first.
        return systemMessageDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(UserManager.getUserId())).orderDesc(SystemMessageDao.Properties.SendTime).build().list();
    }

    @Override
    public boolean markSystemMessageRead(SystemMessage systemMessage) {
        boolean marked = true;
        if (systemMessage.getStatus() != MessageFlags.STATUS_IN_READ) {
            systemMessage.setStatus(MessageFlags.STATUS_IN_READ);
            systemMessageDao.update(systemMessage);
        } else {
            marked = false;
        }
        return marked;
    }
}
