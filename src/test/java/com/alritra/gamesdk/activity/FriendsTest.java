package com.alritra.gamesdk.activity;

import static com.alritra.gamesdk.Engine.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alritra.gamesdk.Engine;
import com.alritra.host.DeviceProvider;
import com.alritra.host.Host;
import com.alritra.host.ShadowFrameworkHelper;
import com.alritra.host.SocialServer;
import com.alritra.host.VendorServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    static String ids(JSONArray data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            sb.append(i == 0 ? "" : ",").append(o.has("userId") ? o.getString("userId") : o.getString("phone"));
        }
        return sb.toString();
    }

    static JSONObject ask(String command, String reply) throws Exception {
        ShadowFrameworkHelper.reset();
        Host.send(command);
        return await(reply);
    }

    /** Friend requests both ways, the list, an invitation to play, removal, rank, position and nearby players, contacts. */
    @Test
    public void friendsRankNearbyAndContacts() throws Exception {
        Engine.startSignedIn();
        String me = Engine.userId;
        SocialServer server = Host.social;
        server.players.put("20001", "张三");
        server.players.put("20002", "李四");
        SocialServer.set(server.requests, me).add("20002");

        assertNotNull(ask("{\"cmd\":\"addFriend\",\"friendId\":\"20001\"}", "add_friend_success_ret"));
        assertEquals("[" + me + "]", server.requests.get("20001").toString());
        assertEquals("20002", ids(ask("{\"cmd\":\"getReqFriendList\"}", "get_friend_req_list_success_ret").getJSONArray("data")));
        assertNotNull(ask("{\"cmd\":\"sendFriendReqVerify\",\"friendId\":\"20002\",\"isAgree\":1}",
                "send_friend_request_verify_success_ret"));
        assertEquals("20002", ids(ask("{\"cmd\":\"getFriendList\"}", "get_friend_list_success_ret").getJSONArray("data")));
        Host.send("{\"cmd\":\"inviteFriend\"}");
        assertEquals("[" + me + "]", String.valueOf(server.invites.get("20002")));
        assertNotNull(ask("{\"cmd\":\"deleteFriend\",\"friendId\":\"20002\"}", "delete_friend_success_ret"));
        assertEquals("", ids(ask("{\"cmd\":\"getFriendList\"}", "get_friend_list_success_ret").getJSONArray("data")));

        Map<String, Integer> weekly = new HashMap<>();
        weekly.put(me, 100);
        weekly.put("20001", 300);
        weekly.put("20002", 200);
        server.scores.put("weekly", weekly);
        JSONObject rank = ask("{\"cmd\":\"getRank\",\"type\":\"coin\",\"rankName\":\"weekly\",\"topCount\":\"2\"}",
                "get_rank_list_success_ret").getJSONObject("data");
        assertEquals("20001,20002", ids(rank.getJSONArray("list")));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        server.positions.put("20001", new double[]{39.91, 116.41});
        server.positions.put("20002", new double[]{31.2, 121.5});
        assertNotNull(ask("{\"cmd\":\"reportLBS\"}", "report_lbs_success_ret"));
        assertEquals(39.9, server.positions.get(me)[0], 0.001);
        assertEquals("20001", ids(ask("{\"cmd\":\"getNearbyPlayer\"}", "get_nearby_player_success_ret").getJSONArray("data")));

        DeviceProvider.install();
        DeviceProvider.contacts.add("13900000001");
        DeviceProvider.contacts.add("13900000002");
        server.phones.put("13900000001", "20001");
        JSONObject contacts = ask("{\"cmd\":\"postFriendContact\"}", "get_contact_list_success_ret");
        assertEquals("20001", ids(contacts.getJSONArray("data")));
        JSONObject invite = ask("{\"cmd\":\"inviteFriendContact\"}", "invite_contact_friend_success_ret");
        assertEquals("13900000002", ids(invite.getJSONArray("data")));
        assertEquals(invite.getString("sms"), contacts.getString("sms"));
    }

    /** A complaint about a player reaches the report server; one about nobody it knows fails. */
    @Test
    public void complainAboutPlayer() throws Exception {
        Engine.startSignedIn();
        Host.social.players.put("20001", "张三");
        JSONObject done = ask("{\"cmd\":\"complain_the_other_user\",\"userId\":\"20001\",\"type\":\"2\"}",
                "complain_the_other_user_succ");
        assertEquals("20001", done.getString("reportUserId"));
        VendorServer.Request got = VendorServer.get().received("/").get(0);
        assertEquals(Engine.userId, got.params.get("userid"));
        assertEquals("2", got.params.get("type"));
        assertEquals("用户不存在", ask("{\"cmd\":\"complain_the_other_user\",\"userId\":\"99999\",\"type\":\"2\"}",
                "complain_the_other_user_fail").getString("info"));
    }

    /** Unknown players, an unknown rank and no position come back as the failure replies. */
    @Test
    public void refusalsFail() throws Exception {
        Engine.startSignedIn();
        assertEquals("用户不存在", ask("{\"cmd\":\"addFriend\",\"friendId\":\"99999\"}", "add_friend_failed_ret")
                .getString("errorInf"));
        assertEquals("排行榜不存在", ask("{\"cmd\":\"getRank\",\"type\":\"coin\",\"rankName\":\"none\",\"topCount\":\"5\"}",
                "get_rank_list_failed_ret").getString("errorInf"));
        assertNotNull(ask("{\"cmd\":\"reportLBS\"}", "report_lbs_failed_ret"));
    }
}
