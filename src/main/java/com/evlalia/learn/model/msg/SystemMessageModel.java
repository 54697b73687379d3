/*
 * Reads the current user's SystemMessage rows from the local greenDAO store and marks single rows
 * as read.
 */
package com.evlalia.learn.model.msg;

import com.evlalia.code.model.BaseModel;
import com.evlalia.learn.config.Learn;
import com.evlalia.learn.database.LearnDaoManager;
import com.evlalia.learn.database.SystemMessage;
import com.evlalia.learn.database.SystemMessageDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SystemMessageModel extends BaseModel {
    private SystemMessageDao systemMessageDao;
    public SystemMessageModel(){
        systemMessageDao = LearnDaoManager.getInstance().getSystemMessageDao();
    }
    public List<SystemMessage> getLocalityMsg(){
        // Only rows whose UserId is the current user, newest SendTime first.
        QueryBuilder<SystemMessage> queryBuilder = systemMessageDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(Learn.getUserId()));
        return queryBuilder.orderDesc(SystemMessageDao.Properties.SendTime).build().list();
    }
    /**
     * @param presentMessage
     * @return 是否刷新ui
     */
    public boolean upDataMsgList(SystemMessage presentMessage) {
        // The database is written only when the status is not already read; the return tells the
        // caller whether anything changed, so a repeat call on the same message returns false.
        boolean isRefreshView = false;
        if (presentMessage.getStatus() != MessageFlags.STATUS_IN_READ) {
            presentMessage.setStatus(MessageFlags.STATUS_IN_READ);
            systemMessageDao.update(presentMessage);
            isRefreshView = true;
        }
        return isRefreshView;
    }
}
