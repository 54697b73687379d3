package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.SystemMessage;

import java.util.List;

/**
 * The current user's system notifications kept in the database.
 */
public interface SystemMessageContract extends MvpContract.BaseModel {

    /**
     * @return the notifications, newest first
     */
    List<SystemMessage> getSystemMessages();

    /**
     * @return true if the message was unread
     */
    boolean markSystemMessageRead(SystemMessage systemMessage);

    interface Model extends SystemMessageContract {
    }
}
