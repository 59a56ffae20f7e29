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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoOutgoingActivity extends BaseActivity {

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
        startActivity(intent);
    }

    public void addAvatar(SearchUser user) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.outgoing_header_avatar, null);
        CircleImageView avatarCiv = (CircleImageView) view.findViewById(R.id.avatar);
        TextView nameTv = (TextView) view.findViewById(R.id.name);
        ImageLoader.loadAvatar(this, user.getIcon(), R.mipmap.placeholder, avatarCiv);
        nameTv.setText(user.getName());
        avatarContainer.addView(view, layoutParams);
    }
}
