/*
 * Lets the signed-in user pick people and start a group video conference with them. On start and
 * on each resume it fetches the signed-in user (the initiator) and their history list, which fills
 * the list view. Typing an 11-character login name and pressing Enter fetches that user and shows
 * one result row in place of the history. Ticking a row adds an avatar chip to the top strip and
 * adds the user to topUserList and inviteeList. Starting posts the conference and then opens the
 * multi-video call screen for the group the server returns. onStop clears every selection list.
 */
package com.mellaro.wealth.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.model.Conference;
import com.mellaro.wealth.model.Invitee;
import com.mellaro.wealth.model.SearchUser;
import com.mellaro.wealth.model.UserHistoryList;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.ImageLoader;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.DateUtils;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;
import com.mellaro.wealth.videocall.RongCallAction;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class ConferenceActivity extends BaseActivity {
    /**
     * Intent extra key under which the picked users (inviteeList) are handed to the call screen.
     */
    public static final String USERLIST = "userList";
    @BindView(R.id.lv_conference)
    ListView mListView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public
    TextView mToolbarTitle;
    @BindView(R.id.et_conference_search)
    EditText searchUserEt;
    @BindView(R.id.ll_conference_menu)
    LinearLayout menuLinerLayout;
    @BindView(R.id.civ_conference_avatar)
    ImageView topAvatarIv;
    @BindView(R.id.tv_conference_username)
    TextView topUsernameTv;
    private UserAdapter mAdapter;
    private static final String INITIATOR = "initiator";
    private SearchUser searchUser;
    /**
     * Set only by requestDataInitiator; while it is null the start item refuses to start, because
     * the conference sponsor is taken from it.
     */
    private SearchUser initiator;
    /**
     * Holds the current search result, at most one user; while it is empty the list shows
     * userHistoryList, and onItemClick relies on that to pick which list a row position indexes.
     */
    private List<SearchUser> userList = new ArrayList<>();
    private List<SearchUser> userHistoryList = new ArrayList<>();
    /**
     * The initiator followed by every picked user. Its size drives the member limit and enables or
     * disables the start item.
     */
    private List<SearchUser> topUserList = new ArrayList<>();
    /**
     * Only the picked users, without the initiator; requestDataMeeting turns this list into the
     * invitee array and the call's user list.
     */
    private List<SearchUser> inviteeList = new ArrayList<>();
    private UserHistoryList userHistory;
    /**
     * Compared with topUserList, which also counts the initiator, so the limit allows the
     * initiator plus 7 picks.
     */
    private static final int MAX_MEMBER_NUMBER = 7;
    /**
     * Length of the random conference id that requestDataMeeting sends to the server.
     */
    private static final int RANDOM_LENGTH = 64;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_conference);
    }

    @Override
    public void initData() {
        topUsernameTv.setText(SPUtils.getString("user_name"));
        ImageLoader.loadAvatar(this, SPUtils.getString("avatar_url"), R.mipmap.placeholder, topAvatarIv);
        // Both lookups run asynchronously; the list adapter is created by whichever of
        // requestDataUserHistory or requestDataUser answers first.
        requestDataInitiator();
        requestDataUserHistory();
        mToolbarTitle.setText(R.string.mine_conference);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchUserEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter starts a search, so a single press does not send
                // two lookups.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchUser();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // the sponsor is the initiator, known only once its lookup has answered
                        if (initiator == null) {
                            UIUtils.showToastReosurce(R.string.network_is_error);
                            break;
                        }
                        // The item is disabled while the create request is pending, so repeated
                        // taps cannot post several conferences; onError enables it again, and
                        // onStop resets it.
                        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.conference_video_start).setEnabled(false);
                        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_start), ContextCompat.getColor(ConferenceActivity.this, R.color.colorMain)));
                        requestDataMeeting();
                        UIUtils.showToastReosurce(R.string.joining_video);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        searchUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box drops the search result and shows history again; if history
                // never arrived, it is fetched again instead.
                if (s.length() < 1) {
                    userList.clear();
                    if (userHistoryList != null && userHistoryList.size() > 0) {
                        mAdapter.setDataSource(userHistoryList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        requestDataUserHistory();
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SearchUser trueUser;
                CheckBox itemCheckBox = view.findViewById(R.id.cb_conference_item_check);
                // With the initiator plus 7 picks, topUserList holds 8, which is more than 7, so
                // ticking another row is refused; unticking a row is still allowed.
                if (topUserList.size() > MAX_MEMBER_NUMBER && !itemCheckBox.isChecked()) {
                    UIUtils.showToastReosurce(R.string.conference_max_number);
                } else {
                    // An empty userList means the adapter is showing userHistoryList, so position
                    // indexes that list; otherwise it indexes the one search row.
                    if (userList.size() < 1) {
                        trueUser = userHistoryList.get(position);
                    } else {
                        trueUser = userList.get(position);
                        // This is an identity check: when the searched user is the initiator and
                        // not in history, requestDataUser puts the initiator object itself from
                        // topUserList into userList, and this check catches it.
                        if (trueUser == initiator) {
                            UIUtils.showToastReosurce(R.string.conference_deny_add_user);
                            return;
                        }
                    }
                    // Toggling the checkbox also fires UserAdapter.onCheckedChanged, which writes
                    // the same state into the row's model.
                    itemCheckBox.toggle();
                    boolean checked = itemCheckBox.isChecked();
                    if (checked) {
                        addCheckAvatar(trueUser);
                        if (trueUser != null) {
                            trueUser.setCheckStatus(true);
                        }
                    } else {
                        deleteAvatar(trueUser);
                        if (trueUser != null) {
                            trueUser.setCheckStatus(false);
                        }
                    }

                    // The search row can be a separate object from the matching history entry, so
                    // its check state is copied by userId to every history entry with that id.
                    // This keeps the history view right when the box is cleared.
                    if (userHistoryList != null && userHistoryList.size() > 0) {
                        for (SearchUser historyUser : userHistoryList) {
                            if (historyUser.getUserId().equals(trueUser.getUserId())) {
                                historyUser.setCheckStatus(checked);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated into the toolbar and starts disabled; addCheckAvatar enables it
        // once someone is picked.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.conference_video_start).setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    private void searchUser() {
        String searchKeyword = searchUserEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            UIUtils.showToastReosurce(R.string.mobile_is_empty);
        } else if (searchKeyword.length() != 11) {
            UIUtils.showToastReosurce(R.string.invalidate_mobile);
        } else {
            requestDataUser();
        }
    }

    /**
     * Looks up the signed-in login name. A state of 200 makes the result the initiator, checked,
     * and resets topUserList to contain only it. Errors are ignored, so initiator can stay null.
     */
    private void requestDataInitiator() {
        String loginName = SPUtils.getString("login_name");

        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginName);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v110/").createBaseApi().get("app_1128", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse data) {
                switch (data.getState()) {
                    case "200":
                        String jsonStr = JSON.toJSONString(data.getData());
                        initiator = JSON.parseObject(jsonStr, SearchUser.class);
                        if (initiator != null) {
                            initiator.setCheckStatus(true);
                            // Clearing first keeps one initiator entry when onResume runs this
                            // lookup again.
                            topUserList.clear();
                            topUserList.add(initiator);
                        }
                        break;
                    case "3103":
                        UIUtils.showToastReosurce(R.string.conference_none_user);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the trimmed search text to the same lookup endpoint as requestDataInitiator and shows
     * the single user it returns.
     */
    private void requestDataUser() {
        String loginName = searchUserEt.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginName);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v110/").createBaseApi().get("app_1128", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse data) {
                switch (data.getState()) {
                    case "200":
                        String jsonStr = JSON.toJSONString(data.getData());
                        searchUser = JSON.parseObject(jsonStr, SearchUser.class);
                        if (searchUser != null) {
                            userList.clear();
                            // The search result is matched by userId so that the row reuses an
                            // existing object where one exists. A history entry is preferred, then
                            // a topUserList entry such as the initiator or a current pick, and
                            // only then the fresh object. For example, searching for someone
                            // already picked from history shows that history object, still
                            // checked.
                            for (SearchUser historyUser : userHistoryList) {
                                if (searchUser.getUserId().equals(historyUser.getUserId())) {
                                    userList.add(historyUser);
                                }
                            }
                            if (userList.size() < 1) {
                                for (SearchUser topUser : topUserList) {
                                    if (searchUser.getUserId().equals(topUser.getUserId())) {
                                        userList.add(topUser);
                                    }
                                }
                            }
                            if (userList.size() < 1) {
                                userList.add(searchUser);
                            }
                            // The adapter is created here if the history response has not yet
                            // arrived; otherwise it is pointed at userList.
                            if (mAdapter == null) {
                                mAdapter = new UserAdapter();
                                mAdapter.setDataSource(userList);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.setDataSource(userList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case "3103":
                        UIUtils.showToastReosurce(R.string.conference_none_user);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the conference from the current picks: the initiator as sponsor, state "200", a fresh
     * 64-character random id, the current time and one Invitee per pick. It posts that as JSON
     * and, on a state of 200, launches the group video call.
     */
    private void requestDataMeeting() {
        Conference conference = new Conference();
        List<Invitee> invitees = new ArrayList<>();
        // Final so that onNext can add the initiator's id to it after the request body has been
        // built; as a result the server receives only the invitees, while the call screen gets the
        // invitees plus the initiator.
        final ArrayList<String> inviteIds = new ArrayList<>();
        for (SearchUser user : inviteeList) {
            Invitee invitee = new Invitee();
            invitee.setInviteeId(user.getUserId());
            invitees.add(invitee);
            inviteIds.add(user.getUserId());
        }
        // Callers only reach this after the null check on initiator in the menu handler.
        conference.setSponsor(initiator.getUserId());
        conference.setConferenceState("200");
        String randomString = StringUtil.getRandomString(RANDOM_LENGTH);
        conference.setSdkConferenceId(randomString);
        String createTime = DateUtils.format(new Date());
        conference.setCreateTime(createTime);
        conference.setArray(invitees);
        RequestBody body = JsonUtils.toJsonBody(conference);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v111/").createBaseApi().json("app_1130", body, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // the start button is enabled again, as addCheckAvatar does, for another try
                mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(true);
                mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_start), ContextCompat.getColor(ConferenceActivity.this, R.color.golden_light)));
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse data) {
                switch (data.getState()) {
                    case "200":
                        String jsonStr = JSON.toJSONString(data.getData());
                        Conference conferenceGroup = JSON.parseObject(jsonStr, Conference.class);
                        // The returned group id is stored and is also used as the call's targetId.
                        SPUtils.putString("groupId", conferenceGroup.getGroupId());
                        Intent intent = new Intent("io.rong.intent.action.voip.MULTIVIDEO");
                        inviteIds.add(initiator.getUserId());
                        intent.putExtra("conversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
                        intent.putExtra("targetId", conferenceGroup.getGroupId());
                        intent.putStringArrayListExtra("invitedUsers", inviteIds);
                        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                        // The picked users travel as a Serializable list under USERLIST.
                        intent.putExtra(USERLIST, (Serializable) inviteeList);
                        WealthApplication.connectToRongYun();
                        startActivity(intent);
                        break;
                    case "3103":
                        UIUtils.showToastReosurce(R.string.conference_none_user);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Fetches the signed-in user's history list and shows it. Other response states and errors
     * leave the current list as it is.
     */
    private void requestDataUserHistory() {
        String userName = SPUtils.getString("login_name");

        Map<String, String> params = new HashMap<>();
        params.put("loginname", userName);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/v110/").createBaseApi().get("app_1129", params, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse data) {
                switch (data.getState()) {
                    case "200":
                        String jsonStr = JSON.toJSONString(data.getData());
                        userHistory = JSON.parseObject(jsonStr, UserHistoryList.class);
                        // This replaces the list reference, so the adapter is pointed at the new
                        // list just below; otherwise it would keep showing the old one.
                        userHistoryList = userHistory.getArray();
                        // History can arrive before or after a search result. A search result
                        // on show (userList not empty) stays; clearing the box shows history.
                        if (mAdapter == null) {
                            mAdapter = new UserAdapter();
                            mAdapter.setDataSource(userHistoryList);
                            mListView.setAdapter(mAdapter);
                        } else if (userList.size() < 1) {
                            mAdapter.setDataSource(userHistoryList);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * Adds one picked user: it inflates an avatar chip tagged with the user so that deleteAvatar
     * can find it, adds the user to both selection lists and enables the start item.
     */
    private void addCheckAvatar(final SearchUser userAdd) {
        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.item_conference_head_avatar, null);
        CircleImageView topAvatarCiv = view.findViewById(R.id.iv_conference_top_avatar);
        TextView topUsername = view.findViewById(R.id.tv_conference_top_username);
        // Margins here are in pixels.
        menuLinerLayoutParames.setMargins(6, 6, 6, 6);
        view.setTag(userAdd);
        ImageLoader.loadAvatar(this, userAdd.getIcon(), R.mipmap.placeholder,topAvatarCiv);
        topUsername.setText(userAdd.getName());
        menuLinerLayout.addView(view, menuLinerLayoutParames);
        topUserList.add(userAdd);
        inviteeList.add(userAdd);
        mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(true);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_start), ContextCompat.getColor(ConferenceActivity.this, R.color.golden_light)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a chip removes that pick; the list is refreshed so the row's checkbox
                // shows the cleared status.
                deleteAvatar(userAdd);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reverses addCheckAvatar: it finds the chip by its user tag, removes it, unchecks the user
     * and drops the user from both lists.
     */
    private void deleteAvatar(SearchUser userDelete) {
        View view = menuLinerLayout.findViewWithTag(userDelete);
        menuLinerLayout.removeView(view);
        userDelete.setCheckStatus(false);
        topUserList.remove(userDelete);
        inviteeList.remove(userDelete);
        // For example, with the initiator plus one pick, removing the pick leaves 1 entry, which
        // is below 2, so the start item is disabled and recoloured.
        if (topUserList.size() < 2) {
            mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(false);
            mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_start), ContextCompat.getColor(ConferenceActivity.this, R.color.colorMain)));
        }
    }

    /**
     * Wraps the whole text in one colour span. A colour of 0 returns the text without a span.
     */
    private SpannableStringBuilder addColor(CharSequence msg, int color) {
        SpannableStringBuilder styleBuilder = new SpannableStringBuilder(msg);
        // An empty msg still gets a zero-length span, because the range 0 to 0 is used.
        if (color != 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            styleBuilder.setSpan(colorSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styleBuilder;
    }

    @Override
    protected void onStop() {
        super.onStop();
        searchUser = null;
        menuLinerLayout.removeAllViews();
        userList.clear();
        // This clears the same list object the adapter holds, so history rows vanish until
        // onResume fetches them again.
        userHistoryList.clear();
        topUserList.clear();
        inviteeList.clear();
        mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(false);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_start), ContextCompat.getColor(ConferenceActivity.this, R.color.colorMain)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches what onStop cleared: the initiator (which puts it back into topUserList) and
        // the history list.
        requestDataInitiator();
        requestDataUserHistory();
    }

    /**
     * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
     */
    final class ViewHolder {
        CheckBox holderCheckbox;
        ImageView holderAvatar;
        TextView holderUsername;
        TextView holderDesc;
        TextView holderNoDescUsername;
        RelativeLayout holderhaveDescRl;
        RelativeLayout holderhaveNoDescRl;
    }

    /**
     * Draws whichever list setDataSource last received; the list is shared, not copied, so changes
     * the activity makes to it show up on the next notifyDataSetChanged.
     */
    class UserAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

        private List<SearchUser> dataList = new ArrayList<>();

        public void setDataSource(List<SearchUser> searchUserList) {
            dataList = searchUserList;
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // The activity's click handler reads its own lists by position, so these two overrides
            // are not used for lookups.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            String userName = null;
            String userDesc = null;
            String userIcon = null;
			String userId = null;
            boolean status = false;
            if (dataList != null) {
                SearchUser searchUser = dataList.get(i);
                userName = searchUser.getName();
                userDesc = searchUser.getDesc();
                userIcon = searchUser.getIcon();
                userId = searchUser.getUserId();
                status = searchUser.isCheckStatus();
            }
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(WealthApplication.getContext(), R.layout.item_conference_user, null);
                holder = new ViewHolder();
                holder.holderAvatar = view.findViewById(R.id.civ_conference_item_avatar);
                holder.holderUsername = view.findViewById(R.id.tv_conference_item_username);
                holder.holderDesc = view.findViewById(R.id.tv_conference_item_desc);
                holder.holderNoDescUsername = view.findViewById(R.id.tv_conference_item_no_desc_username);
                holder.holderCheckbox = view.findViewById(R.id.cb_conference_item_check);
                holder.holderhaveDescRl = view.findViewById(R.id.ll_conference_item_have_desc);
                holder.holderhaveNoDescRl = view.findViewById(R.id.ll_conference_item_have_no_desc);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The position tag is set before setChecked, because on a recycled row setChecked can
            // fire the listener that is already attached. The callback then writes this row's own
            // status back to index i, not to a stale index.
            holder.holderCheckbox.setTag(i);
            // Rows with no description use the single-line layout showing only the name; otherwise
            // the name and description layout is shown.
            if (TextUtils.isEmpty(userDesc)) {
                holder.holderhaveDescRl.setVisibility(View.GONE);
                holder.holderhaveNoDescRl.setVisibility(View.VISIBLE);
                holder.holderNoDescUsername.setText(userName);
            } else {
                holder.holderhaveDescRl.setVisibility(View.VISIBLE);
                holder.holderhaveNoDescRl.setVisibility(View.GONE);
                holder.holderUsername.setText(userName);
            }
            if (dataList != null) {
                ImageLoader.loadAvatar(ConferenceActivity.this, userIcon, R.mipmap.placeholder, holder.holderAvatar);
                holder.holderCheckbox.setChecked(status);
                holder.holderDesc.setText(userDesc);
            }
            holder.holderCheckbox.setOnCheckedChangeListener(this);

            return view;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The position comes from the tag set in getView and indexes the current dataList; the
            // model's check state then follows the checkbox, whether it was tapped directly or
            // toggled by onItemClick.
            int index = (int) compoundButton.getTag();
            if (isChecked) {
                dataList.get(index).setCheckStatus(true);
            } else {
                dataList.get(index).setCheckStatus(false);
            }
        }
    }
}
