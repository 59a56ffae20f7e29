/*
 * Shows a one-to-one video meeting screen between the signed-in client and a financial planner,
 * and starts the call between them. Both people's names and avatars are read from SPUtils.
 * initData fires an asynchronous lookup that fills initiator from the login name, and the start
 * button refuses to go on until that field is set. requestDataMeeting then registers a conference
 * whose only invitee is the planner. On a "200" reply it saves the returned group id and opens the
 * group video call screen with the planner and the initiator as invited users.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Conference;
import com.mellaro.wealth.model.Invitee;
import com.mellaro.wealth.model.SearchUser;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.DateUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.videocall.RongCallAction;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 单人视频
 */
public class SingleConferenceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.tv_single_conference_conference_financial_planner_username)
    public TextView financialPlannerUsernameTv;

    @BindView(R.id.civ_single_conference_financial_planner_avatar)
    public ImageView financialPlannerAvatarIv;

    @BindView(R.id.tv_single_conference_client_username)
    public TextView clientUsernameTv;

    @BindView(R.id.civ_single_conference_client_avatar)
    public ImageView clientAvatarIv;

    /**
     * Length of the random string used as the SDK conference id in requestDataMeeting.
     */
    private static final int RANDOM_LENGTH = 64;
    /**
     * The caller's own user record. It stays null until an app_1128 reply with state "200"
     * arrives, and also stays null if that call fails or answers with another state.
     */
    private SearchUser initiator;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_single_conference);
    }

    @Override
    public void initData() {
        // Started first because its reply arrives later; the display fields below come straight
        // from SPUtils and do not wait for it.
        requestDataInitiator();
        clientUsernameTv.setText(SPUtils.getString("user_name"));
        ImageLoader.loadAvatar(this, SPUtils.getString("avatar_url"),
                R.mipmap.placeholder, clientAvatarIv);
        // The planner's name, avatar and, later, user id all come from the "sale_" keys saved
        // earlier, so this screen pairs the client with the planner stored under them.
        financialPlannerUsernameTv.setText(SPUtils.getString("sale_name"));
        ImageLoader.loadAvatar(this, SPUtils.getString("sale_avatar"),
                R.mipmap.placeholder, financialPlannerAvatarIv);

        mToolbarTitle.setText(R.string.mine_conference);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(mToolbar);
        // The back arrow closes the screen without sending any request.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_single_conference_start_video)
    public void startVideo() {
        // the sponsor is the initiator, known only once its lookup has answered
        if (initiator == null) {
            UIUtils.showToastReosurce(R.string.network_is_error);
            return;
        }
        requestDataMeeting();
        // This toast appears as soon as the request is sent, before any reply has arrived.
        UIUtils.showToastReosurce(R.string.joining_video);
    }

    /**
     * Relies on initiator having been set by a state "200" reply to requestDataInitiator, which
     * initData starts asynchronously; startVideo checks it, and the sponsor id is read from it.
     */
    private void requestDataMeeting() {
        Conference conference = new Conference();
        List<Invitee> invitees = new ArrayList<>();
        ArrayList<String> inviteIds = new ArrayList<>();
        Invitee invitee = new Invitee();
        // The planner is both the sole Invitee sent to the server and the first entry of
        // inviteIds, which later feeds the call screen.
        invitee.setInviteeId(SPUtils.getString("sale_userId"));
        invitees.add(invitee);
        inviteIds.add(SPUtils.getString("sale_userId"));
        conference.setSponsor(initiator.getUserId());
        // The state sent is the literal "200", the same value the reply switch treats as success.
        conference.setConferenceState("200");
        // A fresh 64-character random string is made on each tap, so two taps register two
        // conferences with different SDK ids.
        conference.setSdkConferenceId(StringUtil.getRandomString(RANDOM_LENGTH));
        conference.setCreateTime(DateUtils.format(new Date()));
        conference.setArray(invitees);

        // The conference is sent as a JSON body to the app_1130 endpoint, and the callback below
        // handles only this one request.
        RequestBody jsonBody = JsonUtils.toJsonBody(conference);
        RetrofitClient.getInstance(this, "https://api.wealth.example/WEALTH_APP/V1/app/v111/").createBaseApi().json
                ("app_1130", jsonBody, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast, and no call screen opens.
                        UIUtils.showToastReosurce(R.string.network_is_error);
                    }


                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        // Only "200" and "3103" are handled; any other state ends with no
                        // feedback beyond the toast already shown.
                        switch (state) {
                            case "200":
                                // getData is serialized again and parsed as a Conference so that
                                // its group id can be read.
                                String result = JSON.toJSONString(baseResponse.getData());
                                Conference group = JSON.parseObject
                                        (result, Conference.class);
                                // 将会议的GroupID记录下来，用于后续传参
                                SPUtils.putString("groupId", group.getGroupId());
                                Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
                                // The initiator is added only now, so the list handed to the call
                                // screen is [planner id, initiator id], while the server saw only
                                // the planner as an invitee.
                                inviteIds.add(initiator.getUserId());
                                // The conversation type is passed as the lowercased name of the
                                // GROUP type, and targetId is the group returned by the server.
                                intent.putExtra("conversationType", Conversation.ConversationType.GROUP
                                        .getName().toLowerCase());
                                intent.putExtra("targetId", group.getGroupId());
                                intent.putStringArrayListExtra("invitedUsers", inviteIds);
                                intent.putExtra("callAction", RongCallAction
                                        .ACTION_OUTGOING_CALL.getName());
                                // The call screen shows the planner as the invitee.
                                SearchUser planner = new SearchUser();
                                planner.setUserId(SPUtils.getString("sale_userId"));
                                planner.setName(SPUtils.getString("sale_name"));
                                planner.setIcon(SPUtils.getString("sale_avatar"));
                                ArrayList<SearchUser> userList = new ArrayList<>();
                                userList.add(planner);
                                intent.putExtra(ConferenceActivity.USERLIST, userList);
                                // Connects the Rong client before the call screen starts.
                                WealthApplication.connectToRongYun();
                                startActivity(intent);
                                break;
                            case "3103":
                                UIUtils.showToastReosurce(R.string.conference_none_user);
                                break;
                        }

                    }
                });
    }

    private void requestDataInitiator() {
        // Looks up the caller's own user record by the stored login name, using a GET to app_1128
        // with the key "loginname".
        String loginName = SPUtils.getString("login_name");
        Map<String, String> maps = new HashMap<>();
        maps.put("loginname", loginName);
        RetrofitClient.getInstance(this, "https://api.wealth.example/WEALTH_APP/V1/app/v110/").createBaseApi().get
                ("app_1128", maps, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String state = baseResponse.getState();
                        // States other than "200" and "3103" leave initiator untouched.
                        switch (state) {
                            case "200":
                                String data = JSON.toJSONString(baseResponse.getData());
                                // Overwrites any earlier value; the parsed SearchUser supplies the
                                // sponsor id and the second invited user.
                                initiator = JSON.parseObject(data, SearchUser.class);
                                break;
                            case "3103":
                                UIUtils.showToastReosurce(R.string.conference_none_user);
                                break;
                        }
                    }
                });
    }

    @Override
    public void initListener() {

    }
}
