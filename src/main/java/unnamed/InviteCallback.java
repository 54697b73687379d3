package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.party.po.PlayerInfo;

import java.util.List;

/**
 * Model of the room presenters: sends the game invites of a new room and loads the profiles of
 * the room's players.
 */
public interface InviteCallback extends MvpContract.BaseModel {

    void sendGameInvite(String sendUserId, String roomId, String gameType, String content,
                        List<String> receiveUser, ResultCallback<Object> callback);

    void getPersonalCenter(String userId, ResultCallback<PlayerInfo> callback);
}
