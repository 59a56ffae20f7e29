/*
 * Shows an outgoing video call as a row of avatars, one per invited user, and lets the caller
 * invite more. The starting list arrives as the userList extra; addUser hands the current list to
 * TemporaryConferenceActivity, whose result both adds the chosen ids through RongIM and appends
 * their avatars. users and avatarContainer stay in step: each user put in the list is also drawn.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.model.SearchUser;
import com.mellaro.wealth.network.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoOutgoingActivity extends BaseActivity {

    private static final int REQUEST_ADD_USER = 1;

    @BindView(R.id.video_avatar_container)
    LinearLayout avatarContainer;

    private List<SearchUser> users = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_outgoing);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The extra replaces the empty starting list and is cast without a check; its entries must
        // be SearchUser for the loop to run.
        users = (List<SearchUser>) getIntent().getSerializableExtra("userList");
        for (SearchUser user : users) {
            addAvatar(user);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.video_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.video_add)
    public void addUser() {
        Intent intent = new Intent(this, TemporaryConferenceActivity.class);
        intent.putExtra(TemporaryConferenceActivity.USERLIST, (Serializable) users);
        startActivityForResult(intent, REQUEST_ADD_USER);
    }

    /** The people added on TemporaryConferenceActivity join the running call and its avatars. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored; participants are added under the
        // targetId this screen was started with, not one taken from the result.
        if (requestCode == REQUEST_ADD_USER && resultCode == RESULT_OK) {
            RongIM.getInstance().addParticipants(getIntent().getStringExtra("targetId"),
                    data.getStringArrayListExtra(TemporaryConferenceActivity.INVITED_ID));
            for (SearchUser user : (List<SearchUser>) data.getSerializableExtra(TemporaryConferenceActivity.USERLIST)) {
                users.add(user);
                addAvatar(user);
            }
        }
    }

    /**
     * Inflated with no parent, so the layout params are supplied here as wrap-content both ways;
     * each call appends one avatar after the others, and a user returned twice gets two.
     */
    public void addAvatar(SearchUser user) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.outgoing_header_avatar, null);
        CircleImageView avatarCiv = view.findViewById(R.id.avatar);
        TextView nameTv = view.findViewById(R.id.name);
        ImageLoader.loadAvatar(this, user.getIcon(), R.mipmap.placeholder, avatarCiv);
        nameTv.setText(user.getName());
        avatarContainer.addView(view, layoutParams);
    }
}
