package unnamed;

import android.os.Looper;

import com.evlalia.code.app.AppData;
import com.evlalia.learn.LearnTestRunner;
import com.evlalia.learn.config.LearnConfigKeys;
import com.evlalia.learn.database.User;
import com.evlalia.learn.model.party.po.InTheRoom;
import com.evlalia.learn.model.party.po.PlayerRealTimeGrade;
import com.evlalia.learn.stub.server.LearnServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rooms of the stand-in socket server as the app's PartySocketClient meets them: two app
 * clients in one room, the refusals, the new owner and the timed game with its ranking.
 */
@RunWith(LearnTestRunner.class)
public class PartyRoomSocketTest {

    /** What one client was told: [command index, data]. */
    private static final class Heard implements SocketCallback {
        final List<Object[]> results = new ArrayList<>();

        @Override
        public void onResult(boolean success, int what, Object data) {
            results.add(new Object[]{what, data});
        }

        Object await(int what) {
            return await(what, 1);
        }

        /** The data of the n-th report of this command, once it came. */
        Object await(int what, int n) {
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                int seen = 0;
                for (Object[] r : results) {
                    if ((int) r[0] == what && ++seen == n) {
                        return r[1];
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new AssertionError("no command " + what + " in " + commands());
        }

        List<Integer> commands() {
            List<Integer> list = new ArrayList<>();
            for (Object[] r : results) {
                list.add((int) r[0]);
            }
            return list;
        }
    }

    private final List<PartySocketClient> clients = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        LearnServer.start();
    }

    @After
    public void leave() {
        for (PartySocketClient client : clients) {
            client.close();
        }
        AppData.putConfiguration(LearnConfigKeys.USER.name(), null);
        System.clearProperty("learn.server.tick");
    }

    /** A client of the user with this id, as the app makes it (the account is the logged-in user). */
    private PartySocketClient client(String userId, String roomNo, String password, double[] location, Heard heard) {
        UserManager.saveUser(new Gson().fromJson("{\"userId\":\"" + userId + "\",\"account\":\"" + userId + "\"}", User.class));
        PartySocketClient client = new PartySocketClient(roomNo, password, location, heard);
        clients.add(client);
        return client;
    }

    private String createRoom(String owner, Heard heard) {
        client(owner, "0", null, null, heard);
        return ((InTheRoom) heard.await(0)).getRoomNo();
    }

    @Test
    public void aSecondPlayerJoinsTheRoomByItsNumber() {
        Heard owner = new Heard();
        String roomNo = createRoom("p1", owner);
        Heard guest = new Heard();
        client("p2", roomNo, null, null, guest);

        List<InTheRoom> members = (List<InTheRoom>) guest.await(2);
        assertEquals(2, members.size());
        assertEquals(roomNo, members.get(0).getRoomNo());
        assertEquals("1", members.get(0).getAdminType());
        assertEquals("p2", ((InTheRoom) owner.await(3)).getAccount());
    }

    @Test
    public void anUnknownOrFullRoomRefusesTheJoin() {
        Heard unknown = new Heard();
        client("p1", "999999", null, null, unknown);
        unknown.await(6);
        unknown.await(20);

        String roomNo = createRoom("p1", new Heard());
        for (int i = 2; i <= 8; i++) {
            Heard member = new Heard();
            client("p" + i, roomNo, null, null, member);
            member.await(2);
        }
        Heard ninth = new Heard();
        client("p9", roomNo, null, null, ninth);
        ninth.await(5);
    }

    @Test
    public void aClassroomIsJoinedByItsPasswordNearby() {
        Heard teacher = new Heard();
        client("t1", "0", "4321", new double[]{39.9, 116.4}, teacher);
        teacher.await(0);

        Heard wrong = new Heard();
        client("s1", "", "1111", new double[]{39.9, 116.4}, wrong);
        wrong.await(17);
        Heard far = new Heard();
        client("s2", "", "4321", new double[]{31.2, 121.5}, far);
        far.await(18);
        Heard student = new Heard();
        client("s3", "", "4321", new double[]{39.9001, 116.4001}, student);
        assertEquals(2, ((List<?>) student.await(2)).size());
    }

    @Test
    public void whenTheOwnerLeavesTheNextMemberOwnsTheRoom() {
        Heard owner = new Heard();
        String roomNo = createRoom("p1", owner);
        Heard guest = new Heard();
        client("p2", roomNo, null, null, guest);
        guest.await(2);

        clients.get(0).close();
        assertEquals("p1", guest.await(4));
        assertEquals("p2", guest.await(7));
    }

    @Test
    public void theGameStartsWhenAllAreReadyAndEndsRankedByScore() {
        System.setProperty("learn.server.tick", "10");
        Heard owner = new Heard();
        String roomNo = createRoom("p1", owner);
        Heard guest = new Heard();
        PartySocketClient guestClient = client("p2", roomNo, null, null, guest);
        owner.await(3);
        PartySocketClient ownerClient = clients.get(0);

        ownerClient.send(SocketCommands.readyJson);
        ownerClient.send(SocketCommands.readyGoOffJson);
        owner.await(10);
        guestClient.send(SocketCommands.readyJson);
        assertEquals("p2", owner.await(8, 2));
        ownerClient.send(SocketCommands.readyGoOffJson);
        guest.await(11);

        guestClient.send(SocketCommands.playerRecordUpCommand(3));
        assertEquals("3", ((PlayerRealTimeGrade) owner.await(12)).getNum());
        assertEquals(65, owner.await(14));
        List<InTheRoom> ranked = (List<InTheRoom>) owner.await(15);
        assertEquals("p2", ranked.get(0).getAccount());
        assertEquals("0", ranked.get(0).getGameType());
        assertTrue(owner.commands().indexOf(15) > owner.commands().lastIndexOf(14));
    }
}
