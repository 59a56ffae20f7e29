/*
 * Shows an incoming group video call. It reads the caller and group ids from the launching intent,
 * asks the user-info provider for the caller, and fills in name and avatar when RongIM reports
 * that user through onUserUpdate. Cancel just closes the screen; accept stores the group id,
 * starts the multi-party video call action with the caller as its one listed user, and closes this
 * screen.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.model.SearchUser;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.videocall.MUserInfoProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class VideoIncomingActivity extends BaseActivity implements RongIM.UserDataObserver {

    @BindView(R.id.incoming_avatar)
    CircleImageView avatarCiv;
    @BindView(R.id.incoming_name)
    TextView incomingName;

    private String callerId;
    private String targetId;
    private String callerAvatar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_incoming);
    }

    @Override
    public void initData() {
        callerId = getIntent().getStringExtra("callerId");
        targetId = getIntent().getStringExtra("targetId");
        ImageLoader.loadAvatar(this, "", R.mipmap.placeholder, avatarCiv);
        // The caller's name and avatar arrive through onUserUpdate once the provider has them.
        RongIM.getInstance().addUserDataObserver(this);
        // Requested only after the observer is added, so a reply delivered straight away still
        // reaches onUserUpdate.
        MUserInfoProvider.getInstance().getUserInfo(callerId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        // The observer hears about every user RongIM updates, so only the caller's record is
        // applied; callerAvatar is kept for accept and stays null if no such update arrives.
        if (userInfo.getUserId().equals(callerId)) {
            callerAvatar = userInfo.getPortraitUri().toString();
            incomingName.setText(userInfo.getName());
            ImageLoader.loadAvatar(this, callerAvatar, R.mipmap.placeholder, avatarCiv);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so user updates stop reaching this activity.
        RongIM.getInstance().removeUserDataObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.incoming_cancel)
    public void cancel() {
        finish();
    }

    /** Joins the group call targetId; the call screen shows the caller. */
    @OnClick(R.id.incoming_accept)
    public void accept() {
        SPUtils.putString("groupId", targetId);
        Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
        intent.putExtra("conversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra("targetId", targetId);
        // The caller entry is built from what the screen currently shows, so accepting before
        // onUserUpdate sends the layout's name text and a null icon.
        SearchUser caller = new SearchUser();
        caller.setUserId(callerId);
        caller.setName(incomingName.getText().toString());
        caller.setIcon(callerAvatar);
        ArrayList<SearchUser> userList = new ArrayList<>();
        userList.add(caller);
        intent.putExtra(ConferenceActivity.USERLIST, userList);
        startActivity(intent);
        finish();
    }
}
