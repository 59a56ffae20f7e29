/*
 * Shows the signed-in user's profile values, sends each row to its own edit screen, and handles
 * changing the avatar. initItem fills the rows from stored values and runs again on every
 * onResume, so edits made on the child screens appear on return. The avatar flow starts in
 * setAvatar with the permission checks and a two-item chooser. It then goes to the camera or the
 * gallery, then to cropImage, with onActivityResult linking each step by request code. It ends in
 * updateAvatar, which Base64-encodes the cropped file and uploads it. cameraFile and imageCropFile
 * carry the files between these steps and are saved across recreation.
 */
package com.mellaro.wealth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mellaro.wealth.R;
import com.mellaro.wealth.base.BaseActivity;
import com.mellaro.wealth.base.WealthApplication;
import com.mellaro.wealth.conf.Constants;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.model.User;
import com.mellaro.wealth.network.BaseResponse;
import com.mellaro.wealth.network.RetrofitClient;
import com.mellaro.wealth.utils.JsonUtils;
import com.mellaro.wealth.utils.SPUtils;
import com.mellaro.wealth.utils.StringUtil;
import com.mellaro.wealth.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UserSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.nickname_update_tv)
    TextView nicknameTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.idNo_tv)
    TextView idNoTv;
    @BindView(R.id.idNo_arrow)
    ImageView idNoArrow;
    @BindView(R.id.idNo_setting)
    LinearLayout idNoSettingLL;
    @BindView(R.id.profession_tv)
    TextView professionTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.recipient_address_tv)
    TextView recipientAddressTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.birthday_arrow)
    ImageView birthdayArrow;
    @BindView(R.id.birthday_setting)
    LinearLayout birthdaySettingLL;
    @BindView(R.id.zodiac_tv)
    TextView zodiacTv;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.my_family_setting)
    LinearLayout myFamilyLL;
    @BindView(R.id.blood_group_tv)
    TextView bloodGroupTv;

    /**
     * Target file for the camera capture; created in the chooser just before openCamera and read
     * back for the CAMERA result.
     */
    private File cameraFile = null;
    /**
     * Crop output file; set by cropImage and read for the IMAGE_CROP result.
     */
    private File imageCropFile = null;
    /**
     * The last uploaded file and its Base64 text, both set in updateAvatar.
     */
    private File avatar = null;
    private String icon = null;
    /**
     * nickname, idNo, email, mobile and bloodGroup are reassigned on each initItem call; mobile
     * holds the stored login name.
     */
    private String nickname;
    private String idNo;
    private String email;
    private String mobile;
    private String bloodGroup;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_settings);
        ButterKnife.bind(this);
        initItem();
    }

    /**
     * Reads every profile value on each call but sets only the rows whose value is non-blank, so a
     * value that becomes blank leaves the previous text in its row.
     */
    public void initItem() {
        nickname = SPUtils.getString("nickname");
        String name = SPUtils.getString("user_name");
        String gender = SPUtils.getString("gender");
        SPUtils.getString("approve_code");
        idNo = SPUtils.getString("idNo");
        // The ID number is shown only in the masked form StringUtil.hideInfo returns for
        // Constants.HIDE_IDNO.
        String hideIdNo = StringUtil.hideInfo(idNo, Constants.HIDE_IDNO);
        String profession = SPUtils.getString("profession");
        // The login name serves as the mobile number; its masked form fills the mobile row and is
        // the nickname fallback.
        mobile = SPUtils.getString("login_name");
        String hideMobile = StringUtil.hideInfo(mobile, Constants.HIDE_MOBILE);
        email = SPUtils.getString("email");
        final String area = SPUtils.getString("area");
        final String province = SPUtils.getString("province_city");
        String birthday = SPUtils.getString("birthday");
        String idType = SPUtils.getString("idType");
        String constellation = SPUtils.getString("constellation");
        String zodiac = SPUtils.getString("zodiac");
        bloodGroup = SPUtils.getString("blood");
        boolean family = SPUtils.getBoolean("family");

        // With no stored nickname the masked mobile is shown; with neither, the row keeps its
        // layout text.
        if (!StringUtil.isBlank(nickname)) {
            nicknameTv.setText(nickname);
        } else if (!StringUtil.isBlank(hideMobile)) {
            nicknameTv.setText(hideMobile);
        }

        if (!StringUtil.isBlank(name)) {
            nameTv.setText(name);
        }

        if (!StringUtil.isBlank(gender)) {
            genderTv.setText(gender);
        }

        if (!StringUtil.isBlank(hideIdNo)) {
            idNoTv.setText(hideIdNo);
        }

        if (!StringUtil.isBlank(profession)) {
            professionTv.setText(profession);
        }

        // When idType is "idcard" the ID row is disabled and its arrow hidden; the same test
        // further down locks the birthday row.
        if (!StringUtil.isBlank(idType) && "idcard".equals(idType)) {
            idNoSettingLL.setEnabled(false);
            idNoArrow.setVisibility(View.GONE);
        }

        if (!StringUtil.isBlank(hideMobile)) {
            mobileTv.setText(hideMobile);
        }

        if (!StringUtil.isBlank(email)) {
            emailTv.setText(email);
        }

        // The address is shown only when area is set: area alone, or area and province_city joined
        // by one space, so "A" and "B" give "A B".
        if (!StringUtil.isBlank(area)) {
            if (!StringUtil.isBlank(province)){
                recipientAddressTv.setText(area + " " + province);
            } else {
                recipientAddressTv.setText(area);
            }
        }

        if (!StringUtil.isBlank(idType) && idType.equals("idcard")) {
            birthdaySettingLL.setEnabled(false);
            birthdayArrow.setVisibility(View.GONE);
        }

        if (!StringUtil.isBlank(birthday)) {
            birthdayTv.setText(birthday);
        }
        
        if (!StringUtil.isBlank(constellation)) {
            constellationTv.setText(constellation);
        }

        if (!StringUtil.isBlank(zodiac)) {
            zodiacTv.setText(zodiac);
        }

        if (!StringUtil.isBlank(bloodGroup)) {
            bloodGroupTv.setText(bloodGroup);
        }
        
        // The family row is only ever made visible here, never hidden again.
        if (family) {
            myFamilyLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        mToolbarTitle.setText(R.string.personal_profile);
        // The toolbar's own title is blanked so that only mToolbarTitle shows the heading.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.huitui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        // Re-reads the stored values each time the screen comes to the front, which is how changes
        // saved on the child screens reach the rows; on first start initView has already filled
        // them once.
        super.onResume();
        initItem();
    }

    /** Back in front, the stored user is fetched again, so the screens opened from here read it. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // This call returns before the response arrives, so the initItem in the onResume that
        // follows reads the values stored before the fetch.
        getUserInfo();
    }

    /** The camera or crop app may outlive this instance: the files they write to are kept. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putSerializable("imageCropFile", imageCropFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Either file may come back null if the flow had not reached that step before the save.
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        imageCropFile = (File) savedInstanceState.getSerializable("imageCropFile");
    }

    @OnClick(R.id.user_avatar)
    public void setAvatar() {
        // Below Android M the runtime checks are skipped and the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int permissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // One permission is requested per tap, in the order write, camera, read;
            // onRequestPermissionsResult does not reopen the chooser, so after a grant the user
            // taps the avatar again.
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constants.REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
                return;
            }
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                // 申请CAMERA权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA_PERMISSION);
                return;
            }
            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                // 申请READ_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        Constants.REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
                return;
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Index 0 takes the camera path and index 1 the gallery pick; the handler below branches
        // on that index.
        String[] items = {"\u62cd\u7167", "\u4ece\u76f8\u518c\u4e2d\u9009\u62e9"};
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Makes sure the app directory exists before the camera is given a file inside
                    // it.
                    File appDir = new File(WealthApplication.getAppDir());
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // Named by the current time in milliseconds plus .png, so each capture gets a
                    // new file.
                    cameraFile = new File(WealthApplication.getAppDir(), System.currentTimeMillis() + ".png");
                    openCamera();
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The result comes back under Constants.ALBUM, with the picked item's URI in
                    // the result intent.
                    startActivityForResult(intent, Constants.ALBUM);
                }
            }
        });
        dialog.show();
    }

    public void openCamera() {
        // EXTRA_OUTPUT makes the camera write the full image into cameraFile, so the CAMERA result
        // is read from that file and not from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getUriForFile(this, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, Constants.CAMERA);
    }

    /**
     * On Android N and above, returns a content URI from the FileProvider with authority
     * com.mellaro.wealth.fileProvider, because file URIs may not be passed to other apps there;
     * below N it returns a plain file URI. A null argument throws NullPointerException.
     */
    public Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.mellaro.wealth.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denial gives feedback, as a toast; a grant does nothing more. grantResults[0] is
        // read because each request above names one permission.
        switch (requestCode) {
            case Constants.REQUEST_CAMERA_PERMISSION:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastReosurce(R.string.user_setting_no_camera_permission);
                }
                break;
            case Constants.REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastReosurce(R.string.user_setting_no_file_write_permission);
                }
                break;
            case Constants.REQUEST_READ_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToastReosurce(R.string.user_setting_no_file_read_permission);
                }
                break;
            default:
                // Request codes not listed here go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Requests a square crop scaled to 100 by 100 pixels, written to a new timestamped file. With
     * return-data false the image is read from imageCropFile, not from the result intent. The
     * result arrives under requestCode; callers here pass IMAGE_CROP.
     */
    public void cropImage(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the crop app open a content URI supplied by the
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);

        File appDir = new File(WealthApplication.getAppDir());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        imageCropFile = new File(WealthApplication.getAppDir(), System.currentTimeMillis() + ".png");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageCropFile));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.nickname_setting)
    public void toSetNickname() {
        // The new nickname appears after return through onResume's initItem.
        ActivityHelper.goNicknameSettings(this);
    }

    @OnClick(R.id.gender_setting)
    public void toUpdateGender() {
        // Started without a request code, so no result comes back; the updated row is refreshed by
        // onResume.
        Intent updateGender = new Intent(this, UpdateGenderActivity.class);
        startActivity(updateGender);
    }

    @OnClick(R.id.idNo_setting)
    public void toUpdateIdNo() {
        ActivityHelper.goUpdateIdNo(this);
    }

    @OnClick(R.id.profession_setting)
    public void toUpdateProfession() {
        Intent updateProfession = new Intent(this, UpdateProfessionActivity.class);
        startActivity(updateProfession);
    }

    @OnClick(R.id.email_setting)
    public void toSetEmail() {
        ActivityHelper.goSetEmail(this);
    }

    @OnClick(R.id.recipient_address_setting)
    public void toUpdateAddress() {
        ActivityHelper.goRecipientAddress(this);
    }

    @OnClick(R.id.blood_group_setting)
    public void toSetBloodGroup() {
        ActivityHelper.goSetBloodGroup(this);
    }

    @OnClick(R.id.birthday_setting)
    public void toUpdateBirthday() {
        Intent updateBirthday = new Intent(this, UpdateBirthdayActivity.class);
        startActivity(updateBirthday);
    }

    @OnClick(R.id.my_family_setting)
    public void toMyFamily() {
        Intent myFamily = new Intent(this, MyFamilyActivity.class);
        startActivity(myFamily);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so cameraFile and imageCropFile keep whatever
        // they held.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.CAMERA:
                    Uri uri = null;

                    // The URI is rebuilt from cameraFile, because the camera was told to write
                    // there.
                    uri = getUriForFile(this, cameraFile);

                    // Asks the media scanner to index the new capture, then hands the same URI to
                    // the crop step.
                    WealthApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri.toString())));
                    cropImage(uri, Constants.IMAGE_CROP);
                    break;
                case Constants.ALBUM:
                    // The gallery's own URI goes straight to cropping; nothing is copied first.
                    Uri pickedUri = data.getData();
                    cropImage(pickedUri, Constants.IMAGE_CROP);
                    break;
                case Constants.IMAGE_CROP:
                    // Relies on imageCropFile, which cropImage set before starting the crop (kept
                    // across a recreation by onSaveInstanceState).
                    Uri croppedUri = Uri.fromFile(imageCropFile);

                    updateAvatar(croppedUri);
                    break;
            }
        }
    }

    /**
     * Reads the file into one buffer sized by file.length() and returns its Base64 text using the
     * DEFAULT flag, which adds line breaks. Any exception is printed and null is returned.
     */
    public String encodeIcon(File file) {
        String icon = null;
        try{
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int)file.length()];
            inputFile.read(buffer);
            inputFile.close();
            icon = Base64.encodeToString(buffer, Base64.DEFAULT);
        }catch(Exception e){
            e.printStackTrace();
        }
        return icon;
    }

    public void updateAvatar(Uri uri) {
        // uri.getPath() is used as a file path, which fits the file URI that onActivityResult
        // builds from imageCropFile.
        avatar = new File(uri.getPath());

        final String mobile = SPUtils.getString("login_name");
        final String token = SPUtils.getString("token");
        
        icon = encodeIcon(avatar);

        Map<String, String> params = new HashMap<>();
        params.put("loginname", mobile);
        params.put("token", token);
        // The request carries the login name, token, the png format and the Base64 icon as one
        // JSON body.
        params.put("format", "png");
        params.put("icon", icon);

        RequestBody body = JsonUtils.toJsonBody(params);

        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/").createBaseApi()
                .json("app_1104", body, new Subscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        // onStart runs before the request is made, so the saving toast appears at
                        // once.
                        UIUtils.showToastReosurce(R.string.saving);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastReosurce(R.string.save_failure);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (WealthApplication.commonStateCode(response.getState())) {
                            // goUnlock receives every state that commonStateCode accepts, before
                            // the switch. Only 200 with a parsed user saves the new data, 400
                            // shows a failure toast, and the screen stays open in every case.
                            ActivityHelper.goUnlock(UserSettingsActivity.this, response.getState());
                            switch (response.getState()) {
                                case "400":
                                    UIUtils.showToastReosurce(R.string.save_failure);
                                    break;
                                case "200":
                                    String jsonStr = JSON.toJSONString(response.getData());
                                    String token = response.getToken();
                                    User user = JSON.parseObject(jsonStr, User.class);
                                    if (user == null) {
                                        UIUtils.showToastReosurce(R.string.save_failure);
                                    } else {
                                        UIUtils.showToastReosurce(R.string.save_success);
                                        SessionManager.saveToken(token);
                                        // The stored token and user change, but the rows are not
                                        // redrawn here; they refresh on the next onResume.
                                        SessionManager.saveUserInfo(user);
                                    }
                                    break;
                            }
                        }
                    }
                });

        // This scan broadcast is sent as soon as the request is set up, not after the response.
        WealthApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri.toString())));
    }
    
    /**
     * Fetches the current user with a GET that carries the login name and token. On state 200 with
     * a parsed user it stores the returned token and user. Errors, state 3102 and other states are
     * dropped without feedback, which leaves the stored data unchanged.
     */
    public void getUserInfo() {
        String loginName = SPUtils.getString("login_name");
        String token = SPUtils.getString("token");
        
        Map<String, String> params = new HashMap<>();
        params.put("loginname", loginName);
        params.put("token", token);
        
        RetrofitClient.getInstance(this, "https://app.wealth.example/WEALTH_APP/V1/app/auth/v115/").createBaseApi()
                .get("app_1103", params, new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (WealthApplication.commonStateCode(response.getState())) {
                            switch (response.getState()) {
                                case "3102":

                                    break;
                                case "200":
                                    String jsonStr = JSON.toJSONString(response.getData());
                                    String token = response.getToken();
                                    User user = JSON.parseObject(jsonStr, User.class);
                                    if (user != null) {
                                        SessionManager.saveToken(token);
                                        SessionManager.saveUserInfo(user);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }
}
