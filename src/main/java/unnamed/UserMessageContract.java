package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.database.Stick;
import com.evlalia.learn.database.UserMessage;

import java.util.List;

/**
 * Conversations kept in the database (one UserMessage per partner, status 3 = deleted) and the
 * partners pinned to the top.
 */
public interface UserMessageContract extends MvpContract.BaseModel {

    List<UserMessage> getUserMessages();

    /**
     * @return true if the message was unread
     */
    boolean markUserMessageRead(UserMessage userMessage);

    void updateUserMessage(UserMessage userMessage);

    List<Stick> getSticks();

    void insertStick(Stick stick);

    void deleteStick(Stick stick);

    interface Model extends UserMessageContract {
    }
}
