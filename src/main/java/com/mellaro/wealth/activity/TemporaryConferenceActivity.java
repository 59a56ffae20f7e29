/*
 * Lets the signed-in user pick a capped number of other users for a temporary video conference and
 * returns the picks to the screen that started it. On start and on each resume it fetches the
 * initiator's own record and their user history from the server; the history fills the list, and a
 * search by an 11-character login name swaps in a one-row result. Tapping a row toggles its check
 * box and adds or removes a header avatar, keeping topUserList (initiator plus picks) and
 * inviteeList (picks only) in step with each user's check status. Confirm posts the picks as a
 * conference, and only a "200" reply sets the result and closes the screen; onStop clears every
 * pick and onResume reloads the data.
 */
package com.mellaro.wealth.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Picks users for a temporary video conference. The signed-in user is the initiator, picks appear
 * as avatars in the header, and confirm returns their ids to the caller under INVITED_ID and the
 * picked users under USERLIST.
 */
public class TemporaryConferenceActivity extends BaseActivity {

    /**
     * Read from the starting intent to get the users already invited, and written into the result
     * intent to return the new picks.
     */
    public static final String USERLIST = "userList";
    public static final String INVITED_ID = "invited";
    private static final String INITIATOR = "initiator";
    /**
     * Checked against topUserList, which also holds the initiator, so with the initiator loaded
     * the cap works out to seven picks besides them.
     */
    private static final int MAX_MEMBER_NUMBER = 7;
    private static final int RANDOM_LENGTH = 64;
    /**
     * The current search result; while it has entries the list shows it, and its emptiness decides
     * whether clicks and history refreshes use userHistoryList instead.
     */
    private List<SearchUser> userList = new ArrayList<>();
    /**
     * The user history from the server with already-invited users removed; each history reply
     * replaces the whole list.
     */
    private List<SearchUser> userHistoryList = new ArrayList<>();
    /**
     * The initiator first, then each pick in click order; its size drives the member cap and
     * whether confirm stays enabled.
     */
    private List<SearchUser> topUserList = new ArrayList<>();
    /**
     * Picks only, without the initiator; this is the source of the ids sent to the server and of
     * the users returned to the caller.
     */
    private List<SearchUser> inviteeList = new ArrayList<>();
    /**
     * Users the caller has already invited; they are filtered out of history and refused when
     * clicked in a search result.
     */
    private List<SearchUser> receiveInviteeList = new ArrayList<>();
    private UserAdapter mAdapter;
    private SearchUser searchUser;
    private SearchUser initiator;
    private UserHistoryList userHistory;
    /**
     * Rebuilt by each confirm and read by deliverTemporaryInvitees.
     */
    private ArrayList<String> inviteIds;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.civ_conference_avatar)
    ImageView topAvatarIv;
    @BindView(R.id.tv_conference_username)
    TextView topUsernameTv;
    @BindView(R.id.ll_conference_menu)
    LinearLayout menuLinerLayout;
    @BindView(R.id.et_conference_search)
    EditText searchUserEt;
    @BindView(R.id.lv_conference)
    ListView mListView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_conference);
    }

    @Override
    public void initData() {
        // Later loops iterate this list directly, so the caller is expected to pass one under
        // USERLIST.
        receiveInviteeList = (List<SearchUser>) getIntent().getSerializableExtra(USERLIST);
        // The header shows the signed-in user from stored preferences, not from the server record
        // fetched next.
        topUsernameTv.setText(SPUtils.getString("nickname"));
        ImageLoader.loadAvatar(TemporaryConferenceActivity.this, SPUtils.getString("avatar_url"), R.mipmap.placeholder, topAvatarIv);
        // Both requests are asynchronous and their replies can arrive in either order; whichever
        // of the history or search replies lands first creates the adapter.
        requestDataInitiator();
        requestDataUserHistory();
        mToolbarTitle.setText(R.string.mine_conference);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchUserEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down of ENTER searches, so one press does not search twice;
                // returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchUser();
                }
                return false;
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the confirm item has an action, but every item click is reported as
                // handled.
                switch (item.getItemId()) {
                    case R.id.menu_basic:
                        // This builds inviteIds, which deliverTemporaryInvitees puts into the
                        // result once the server has recorded the invitation.
                        requestTemporaryInvitees();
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
                // Emptying the box drops the search result so list positions map to history again;
                // if history is empty it is fetched again rather than showing an empty list.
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
            public void onItemClick(AdapterView<?> adapterView, View rootView, int position, long l) {
                CheckBox boxView = rootView.findViewById(R.id.cb_conference_item_check);
                // Worked example: initiator plus six picks gives size 7, so one more pick is
                // allowed; at size 8 any unchecked row is refused, while a checked row can still
                // be unchecked.
                if (topUserList.size() > MAX_MEMBER_NUMBER && !boxView.isChecked()) {
                    UIUtils.showToastReosurce(R.string.conference_max_number);
                } else {
                    SearchUser singleUser;
                    // Positions index userList whenever it has entries, matching the adapter,
                    // which shows the search result whenever one exists.
                    if (userList.size() >= 1) {
                        singleUser = userList.get(position);
                        // An identity comparison: it matches when the search reused the initiator
                        // object from topUserList, which requestDataUser does when the searched id
                        // is not in history.
                        if (singleUser == initiator) {
                            UIUtils.showToastReosurce(R.string.conference_deny_add_user);
                            return;
                        }
                        for (SearchUser inviteUser : receiveInviteeList) {
                            if (singleUser.getUserId().equals(inviteUser.getUserId())) {
                                UIUtils.showToastReosurce(R.string.conference_deny_add_user);
                                return;
                            }
                        }
                    } else {
                        singleUser = userHistoryList.get(position);
                    }

                    // The row click, not the check box, handles the tap, so the box is toggled
                    // here and its new state decides whether to add or remove the pick.
                    boxView.toggle();
                    Boolean isChecked = boxView.isChecked();
                    if (isChecked) {
                        addCheckAvatar(singleUser);
                        if (singleUser != null) {
                            singleUser.setCheckStatus(true);
                        }
                    } else {
                        deleteAvatar(singleUser);
                        if (singleUser != null) {
                            singleUser.setCheckStatus(false);
                        }
                    }
                    // Copies the new status onto every history entry with the same id, so the
                    // history list shows the same state once the search box is cleared.
                    if (userHistoryList != null && userHistoryList.size() > 0) {
                        for (SearchUser saveStatusUser : userHistoryList) {
                            if (saveStatusUser.getUserId().equals(singleUser.getUserId())) {
                                saveStatusUser.setCheckStatus(isChecked);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the ids built by requestTemporaryInvitees and the picked users back to the caller and
     * closes the screen. Called when the server has answered the invitation with "200".
     */
    private void deliverTemporaryInvitees() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INVITED_ID, inviteIds);
        intent.putExtra(USERLIST, (Serializable) inviteeList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item starts disabled and in its default colour; addCheckAvatar enables it on
        // the first pick.
        mToolbar.inflateMenu(R.menu.toolbar_menu);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(R.string.conference_video_confirm).setEnabled(false);
        return super.onCreateOptionsMenu((menu));
    }

    /**
     * Holds the row views found once per inflated row, so recycled rows skip findViewById.
     */
    final class ViewHolder {
        TextView holderUsername;
        TextView holderDesc;
        TextView holderNoDescUsername;
        ImageView holderAvatar;
        RelativeLayout holderhaveDescRl;
        RelativeLayout holderhaveNoDescRl;
        CheckBox holderCheckbox;
    }

    /**
     * Besides drawing rows, writes check box changes back onto the users being shown.
     */
    class UserAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
        private List<SearchUser> dataList = new ArrayList<>();

        /**
         * Keeps the passed list itself, so later changes to that list appear after
         * notifyDataSetChanged.
         */
        public void setDataSource(List<SearchUser> list) {
            this.dataList = list;
        }

        @Override
        public int getCount() {
            // A null source shows as an empty list.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            String itemName = null;
            String itemDesc = null;
            String itemIconUrl = null;
            boolean checkFlag = false;
            if (dataList != null) {
                SearchUser singleUser = dataList.get(position);
                itemName = singleUser.getName();
                itemDesc = singleUser.getDesc();
                itemIconUrl = singleUser.getIcon();
                singleUser.getUserId();
                checkFlag = singleUser.isCheckStatus();
            }
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            if (convertView == null) {
                convertView = View.inflate(WealthApplication.getContext(), R.layout.item_conference_user, null);
                viewHolder = new ViewHolder();
                viewHolder.holderAvatar = convertView.findViewById(R.id.civ_conference_item_avatar);
                viewHolder.holderUsername = convertView.findViewById(R.id.tv_conference_item_username);
                viewHolder.holderDesc = convertView.findViewById(R.id.tv_conference_item_desc);
                viewHolder.holderNoDescUsername = convertView.findViewById(R.id.tv_conference_item_no_desc_username);
                viewHolder.holderCheckbox = convertView.findViewById(R.id.cb_conference_item_check);
                viewHolder.holderhaveDescRl = convertView.findViewById(R.id.ll_conference_item_have_desc);
                viewHolder.holderhaveNoDescRl = convertView.findViewById(R.id.ll_conference_item_have_no_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The position tag is set before setChecked, so if a reused box fires this adapter's
            // listener, the write goes to the row now shown, with the value it already holds.
            viewHolder.holderCheckbox.setTag(Integer.valueOf(position));
            // An empty or null description selects the name-only layout; otherwise the layout with
            // name and description is shown.
            if (TextUtils.isEmpty(itemDesc)) {
                viewHolder.holderhaveDescRl.setVisibility(View.GONE);
                viewHolder.holderhaveNoDescRl.setVisibility(View.VISIBLE);
                viewHolder.holderNoDescUsername.setText(itemName);
            } else {
                viewHolder.holderhaveDescRl.setVisibility(View.VISIBLE);
                viewHolder.holderhaveNoDescRl.setVisibility(View.GONE);
                viewHolder.holderUsername.setText(itemName);
            }
            if (dataList != null) {
                ImageLoader.loadAvatar(TemporaryConferenceActivity.this, itemIconUrl, R.mipmap.placeholder, viewHolder.holderAvatar);
                viewHolder.holderCheckbox.setChecked(checkFlag);
                viewHolder.holderDesc.setText(itemDesc);
            }
            viewHolder.holderCheckbox.setOnCheckedChangeListener(this);
            return convertView;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean currentCheck) {
            // Relies on the position tag set in getView to find the user behind the box.
            int position = (Integer) compoundButton.getTag();
            if (currentCheck) {
                dataList.get(position).setCheckStatus(true);
            } else {
                dataList.get(position).setCheckStatus(false);
            }
        }
    }


    @Override
    public void initListener() {
    }

    /**
     * Validates the trimmed text: empty shows one toast, any length other than 11 characters shows
     * another, and only then does requestDataUser run, reading the box again itself.
     */
    private void searchUser() {
        String mobile = searchUserEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showToastReosurce(R.string.mobile_is_empty);
        } else if (mobile.length() != 11) {
            UIUtils.showToastReosurce(R.string.invalidate_mobile);
        } else {
            requestDataUser();
        }
    }

    /**
     * Fetches the signed-in user's own record through the same lookup used for searches, keyed by
     * the stored login name.
     */
    private void requestDataInitiator() {
        String loginName = SPUtils.getString("login_name");
        Map<String, String> map = new HashMap<>();
        map.put("loginname", loginName);
        RetrofitClient.getInstance(this, "https://app.example/MOBILE_APP/V1/app/v110/").createBaseApi()
                .get("app_1128", map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                switch (response.getState()) {
                    case "200":
                        String json = JSON.toJSONString(response.getData());
                        initiator = JSON.parseObject(json, SearchUser.class);
                        // The initiator is marked checked and made the sole entry of topUserList;
                        // clearing first keeps a repeated reply, such as after a resume, from
                        // adding a second initiator.
                        if (initiator != null) {
                            initiator.setCheckStatus(true);
                            topUserList.clear();
                            topUserList.add(initiator);
                        }
                        break;
                    case "3103":
                        UIUtils.showToastReosurce(R.string.conference_none_user);
                        break;
                }
            }
        });
    }

    private void requestDataUser() {
        String mobile = searchUserEt.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("loginname", mobile);
        RetrofitClient.getInstance(this, "https://app.example/MOBILE_APP/V1/app/v110/").createBaseApi()
                .get("app_1128", map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                switch (response.getState()) {
                    case "200":
                        String json = JSON.toJSONString(response.getData());
                        searchUser = JSON.parseObject(json, SearchUser.class);
                        if (searchUser != null) {
                            userList.clear();
                            // The shown row prefers the existing history object, so check state
                            // and click bookkeeping act on the same object; next comes a matching
                            // topUserList entry, and only then the freshly parsed user.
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
                            // A freshly parsed user who is already invited shows as checked; the
                            // click handler still refuses to toggle them.
                            for (SearchUser receiveUser : receiveInviteeList) {
                                if (searchUser.getUserId().equals(receiveUser.getUserId())) {
                                    searchUser.setCheckStatus(true);
                                }
                            }
                            if (userList.size() < 1) {
                                userList.add(searchUser);
                            }
                            // If this reply arrives before the history reply, it creates the
                            // adapter.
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
                }
            }
        });
    }

    /**
     * Builds one Invitee per picked user, in pick order, alongside the plain id list returned to
     * the caller.
     */
    private void requestTemporaryInvitees() {
        Conference conference = new Conference();
        List<Invitee> invitees = new ArrayList<>();
        inviteIds = new ArrayList<>();
        for (SearchUser user:inviteeList) {
            Invitee invitee = new Invitee();
            invitee.setInviteeId(user.getUserId());
            invitees.add(invitee);
            inviteIds.add(user.getUserId());
        }
        // The body carries state "200", the invitees and the group id from preferences, serialised
        // to JSON by JsonUtils.
        conference.setConferenceState("200");
        conference.setArray(invitees);
        conference.setGroupId(SPUtils.getString("groupId"));
        SPUtils.getString("groupId");
        RequestBody body = JsonUtils.toJsonBody(conference);
        RetrofitClient.getInstance(this, "https://app.example/MOBILE_APP/V1/app/v111/").createBaseApi()
                .json("app_t", body, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // the screen stays open for another try
                UIUtils.showToastReosurce(R.string.network_is_error);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Any other state leaves the screen open without a message.
                switch (response.getState()) {
                    case "200":
                        deliverTemporaryInvitees();
                        break;
                    case "3103":
                        UIUtils.showToastReosurce(R.string.conference_none_user);
                        break;
                }
            }
        });
    }

    private void requestDataUserHistory() {
        String userName = SPUtils.getString("login_name");
        Map<String, String> map = new HashMap<>();
        map.put("loginname", userName);
        RetrofitClient.getInstance(this, "https://app.example/MOBILE_APP/V1/app/v110/").createBaseApi()
                .get("app_1129", map, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                switch (response.getState()) {
                    case "200":
                        String json = JSON.toJSONString(response.getData());
                        userHistory = JSON.parseObject(json, UserHistoryList.class);
                        // Replaces the list reference, so the list object cleared by onStop is
                        // dropped rather than refilled.
                        userHistoryList = userHistory.getArray();
                        if (userHistoryList.size() > 0) {
                            // Drop users who are already invited
                            for (SearchUser receiveUser : receiveInviteeList) {
                                // For each already-invited user, history is scanned and matches
                                // are removed through the iterator, which is how removal during
                                // iteration avoids ConcurrentModificationException.
                                Iterator<SearchUser> saveIterator = userHistoryList.iterator();
                                while (saveIterator.hasNext()) {
                                    SearchUser saveStatusUser = saveIterator.next();
                                    if (receiveUser.getUserId().equals(saveStatusUser.getUserId())) {
                                        saveIterator.remove();
                                    }
                                }
                            }
                        }
                        // A search result on show (userList not empty) stays; clearing the box
                        // shows history.
                        if (mAdapter == null) {
                            mAdapter = new UserAdapter();
                            mAdapter.setDataSource(userHistoryList);
                            mListView.setAdapter(mAdapter);
                        } else if (userList.size() < 1) {
                            mAdapter.setDataSource(userHistoryList);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Adds a header avatar tagged with the user object so deleteAvatar can find it, records the
     * pick in both lists, and enables confirm in the highlight colour. Example: the first pick
     * raises topUserList from 1 to 2.
     */
    private void addCheckAvatar(final SearchUser singleUser) {
        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.item_conference_head_avatar, null);
        CircleImageView topAvatarCiv = view.findViewById(R.id.iv_conference_top_avatar);
        TextView topUsername = view.findViewById(R.id.tv_conference_top_username);
        // setMargins takes pixels, so the spacing is 6 pixels on every side regardless of screen
        // density.
        menuLinerLayoutParames.setMargins(6, 6, 6, 6);
        view.setTag(singleUser);
        ImageLoader.loadAvatar(TemporaryConferenceActivity.this, singleUser.getIcon(), R.mipmap.placeholder, topAvatarCiv);
        topUsername.setText(singleUser.getName());
        menuLinerLayout.addView(view, menuLinerLayoutParames);
        topUserList.add(singleUser);
        inviteeList.add(singleUser);
        mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(true);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_confirm), ContextCompat.getColor(TemporaryConferenceActivity.this, R.color.golden_light)));
        // Tapping a header avatar removes the pick and refreshes the list so that user's check box
        // clears.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAvatar(singleUser);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds the header avatar by its user tag and removes it, then drops the user from both lists.
     * Below 2 entries, meaning only the initiator or nobody is left, confirm is disabled and
     * recoloured.
     */
    private void deleteAvatar(SearchUser userDelete) {
        View view = menuLinerLayout.findViewWithTag(userDelete);
        menuLinerLayout.removeView(view);
        userDelete.setCheckStatus(false);
        topUserList.remove(userDelete);
        inviteeList.remove(userDelete);
        if (topUserList.size() < 2) {
            mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(false);
            mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_confirm), ContextCompat.getColor(TemporaryConferenceActivity.this, R.color.colorMain)));
        }
    }

    /**
     * Wraps the text in a span covering its whole length; a colour of 0 skips the span and leaves
     * the text as it is.
     */
    private SpannableStringBuilder addColor(CharSequence key, int color) {
        SpannableStringBuilder value = new SpannableStringBuilder(key);
        if (color != 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            value.setSpan(span, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }

    /**
     * Clears the header, all lists and every pick and disables confirm, so returning to the screen
     * starts fresh while onResume fetches the data again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        searchUser = null;
        menuLinerLayout.removeAllViews();
        userList.clear();
        // This empties the list object the adapter may be holding; it stays empty until the next
        // history reply replaces it.
        userHistoryList.clear();
        // The initiator goes too, so until the initiator reply arrives again the member count
        // starts from zero.
        topUserList.clear();
        inviteeList.clear();
        mToolbar.getMenu().findItem(R.id.menu_basic).setEnabled(false);
        mToolbar.getMenu().findItem(R.id.menu_basic).setTitle(addColor(getString(R.string.conference_video_confirm), ContextCompat.getColor(TemporaryConferenceActivity.this, R.color.colorMain)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDataInitiator();
        requestDataUserHistory();
    }
}
