/*
 * Wraps two greenDAO DAOs that are fetched once in the constructor; each method runs one
 * synchronous query or write on the caller's thread. Summary rows belong to the current user as
 * sender or receiver and disappear from getLocalityMsg once their status is STATUS_REMOVE, which
 * upDataRemoveMsg writes back after the caller sets it. Stick rows are read by OwnerId and added
 * or removed one entity at a time.
 */
package com.evlalia.learn.model.msg;

import com.evlalia.code.model.BaseModel;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.StickDao;
import com.evlalia.learn.database.UserMessage;
import com.evlalia.learn.database.UserMessageDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * <pre>
 * 消息数据维护，对UserMessage和Stick数据进行(查、增、删、改)。
 * 获取置顶列表时按所拥有人ownerId筛选。
 * </pre>
 */

public class UserMessageModel extends BaseModel {
    private UserMessageDao userMessageDao;
    private StickDao stickDao;

    public UserMessageModel() {
        userMessageDao = LearnDaoManager.getInstance().getUserMessageDao();
        stickDao = LearnDaoManager.getInstance().getStickDao();
    }

    /**
     * 从本地获取消息数据。
     * @return 消息列表数据
     */
    public List<UserMessage> getLocalityMsg() {
        // Hides rows with status 3 (STATUS_REMOVE), newest first; only the current user's rows.
        QueryBuilder<UserMessage> queryBuilder = userMessageDao.queryBuilder().where(UserMessageDao.Properties.Status.notEq(MessageFlags.STATUS_REMOVE));
        // Joined to the status filter with AND: status is not 3 and the current user is sender or
        // receiver.
        queryBuilder.whereOr(UserMessageDao.Properties.SendUserId.eq(Learn.getUserId()), UserMessageDao.Properties.ReceiveUserId.eq(Learn.getUserId()));
        return queryBuilder.orderDesc(UserMessageDao.Properties.SendTime).build().list();
    }

    /**
     * @param presentMessage
     * @return 是否刷新ui
     */
    public boolean upDataMsgList(UserMessage presentMessage) {
        boolean isRefreshView = false;
        // Only a change to read is written; a message already read returns false and causes no
        // database write.
        if (presentMessage.getStatus() != MessageFlags.STATUS_IN_READ) {
            presentMessage.setStatus(MessageFlags.STATUS_IN_READ);
            userMessageDao.update(presentMessage);
            isRefreshView = true;
        }
        return isRefreshView;
    }

    public void upDataRemoveMsg(UserMessage userMessage) {
        // Writes back whatever fields the caller changed; the entity needs its stored key for
        // update to find the row.
        userMessageDao.update(userMessage);
    }


    /***************************************       置顶处理       ***************************************/
    /**
     * 获取当前用户的置顶列表。
     *
     * @return 返回从数据库中获取到的列表，若没有获取到置顶数据返回一列表，其size为0.
     */
    public List<Stick> getStickList() {
        QueryBuilder<Stick> queryBuilder = stickDao.queryBuilder().where(StickDao.Properties.OwnerId.eq(Learn.getUserId()));
        return queryBuilder.build().list();
    }


    public void addStick(Stick stick) {
        // insert rather than insertOrReplace, so a Stick whose key already exists is rejected by
        // the database.
        stickDao.insert(stick);
    }

    public void removeStick(Stick stick) {
        stickDao.delete(stick);
    }
}
