/*
 * Names the text commands of the room socket protocol and builds the JSON strings the client
 * sends. The order of commandNames fixes the indexes that PartySocketClient.onMessage switches on,
 * so inserting or reordering an entry changes which case handles a command.
 */
package unnamed;

public class SocketCommands {
    public static String createRoomCmd = "createRoom";
    public static String roomDoesNotExistCmd = "roomDoesNotExist";
    public static String broadcastRoomPlayersCmd = "broadcastRoomPlayers";
    public static String playersGetIntoBroadcastCmd = "playersGetIntoBroadcast";
    public static String playersOutBroadcastCmd = "playersOutBroadcast ";
    public static String roomIsFullCmd = "roomIsFull";
    public static String noWaitingGameRoomCmd = "noWaitingGameRoom";
    public static String newRoomAdminCmd = "newRoomAdmin";
    public static String readyGameCmd = "readyGame";
    public static String cancelReadyGameCmd = "cancelReadyGame";
    public static String playerNotReadyCmd = "playerNotReady";
    public static String gameStartCmd = "gameStart";
    public static String playerRecordBroadcastCmd = "playerRecordBroadcast";
    public static String gameFailCmd = "gameFail";
    public static String gameTimeCmd = "gameTime";
    public static String gameEndCmd = "gameEnd";
    public static String allIdleCmd = "allIdle";
    /**
     * Twenty entries, indexes 0 to 19; for example, gameStart is 11 and shotOffPerson is 19. The
     * array copies the fields' values at class initialization, so reassigning a field later does
     * not change it.
     */
    public static final String[] commandNames = {
            createRoomCmd, roomDoesNotExistCmd, broadcastRoomPlayersCmd,
            playersGetIntoBroadcastCmd, "playersOutBroadcast", roomIsFullCmd,
            noWaitingGameRoomCmd, newRoomAdminCmd, readyGameCmd,
            cancelReadyGameCmd, playerNotReadyCmd, gameStartCmd,
            playerRecordBroadcastCmd, gameFailCmd, gameTimeCmd, gameEndCmd,
            allIdleCmd, "passwordIsError", "roomDoesNotInArea", "shotOffPerson"
    };
    public static String readyJson = "{\"cmd\":\"readyGame\",\"data\":\"1\"}";
    public static String cancelReadyJson = "{\"cmd\":\"cancelReadyGame\",\"data\":\"0\"}";
    public static String readyGoOffJson = "{\"cmd\":\"readyGoGame\",\"data\":\"0\"}";
    public static String readyGoOnJson = "{\"cmd\":\"readyGoGame\",\"data\":\"1\"}";
    public static String shotOffPrefix = "{\"cmd\":\"shotOffPerson\",\"data\":\"";

    /**
     * The account is appended as is: "u1" gives {"cmd":"shotOffPerson","data":"u1"}.
     */
    public static String shotOffPersonCommand(String account) {
        return shotOffPrefix + account + "\"}";
    }

    /**
     * The score is sent as a quoted string: 30 gives {"cmd":"playerRecordUp","data":"30"}.
     */
    public static String playerRecordUpCommand(int score) {
        return "{\"cmd\":\"playerRecordUp\",\"data\":\"" + score + "\"}";
    }

    public static String gameOverJson = "{\"cmd\":\"gameOver\"}";

    /**
     * A case-sensitive linear search that returns the first exact match, or -1 when nothing
     * matches. A null command throws NullPointerException.
     */
    public static int indexOfCommand(String command) {
        int index = -1;
        for (int i = 0; i < commandNames.length; i++) {
            if (command.equals(commandNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
}
