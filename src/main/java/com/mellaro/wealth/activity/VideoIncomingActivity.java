package com.mellaro.wealth.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.network.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoIncomingActivity extends BaseActivity {

    @BindView(R.id.incoming_avatar)
    CircleImageView avatarCiv;
    @BindView(R.id.incoming_name)
    TextView incomingName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_incoming);
    }

    @Override
    public void initData() {
        ImageLoader.loadAvatar(this, "", R.mipmap.placeholder, avatarCiv);
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.incoming_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.incoming_accept)
    public void accept() {

    }
}
