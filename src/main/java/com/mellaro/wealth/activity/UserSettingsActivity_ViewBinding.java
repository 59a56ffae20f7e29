/*
 * Wires the user-settings layout into its activity. The constructor finds each required view in
 * source by id and stores it in a field of target. Clickable rows also get a debounced listener
 * that calls the matching target method, and are kept in this object's own fields. unbind undoes
 * the binding exactly once: it nulls what it set, detaches the listeners and drops target.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

/**
 * Generic over T so any subclass of UserSettingsActivity binds with the same code; target is the
 * only link back to the activity and is null once unbound.
 */
public class UserSettingsActivity_ViewBinding<T extends UserSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * These View fields hold only rows that have a click handler, because unbind has no other way to
   * reach them to remove the listener; views that just fill a target field are not kept here.
   */
  private View idNoSettingView;

  private View birthdaySettingView;

  private View myFamilyView;

  private View avatarSettingView;

  private View nicknameSettingView;

  private View genderSettingsView;

  private View professionSettingView;

  private View emailSettingView;

  private View recipientAddressSettingView;

  private View bloodGroupView;

  /**
   * Every lookup is required: if the layout lacks an id, or the view is not of the named class,
   * Butter Knife's Utils throws IllegalStateException and the quoted description names the field
   * or method concerned, so a new entry needs both a layout id and a matching member in the
   * activity.
   */
  @UiThread
  public UserSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // view is reused for each clickable row: found once, cast into the target field when the row
    // also has one, saved here, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.idNo_setting, "field 'idNoSettingLL' and method 'toUpdateIdNo'");
    target.idNoSettingLL = Utils.castView(view, R.id.idNo_setting, "field 'idNoSettingLL'", LinearLayout.class);
    idNoSettingView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls toUpdateIdNo once;
    // the anonymous listener captures the final target parameter, which is why unbind must remove
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateIdNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_setting, "field 'birthdaySettingLL' and method 'toUpdateBirthday'");
    target.birthdaySettingLL = Utils.castView(view, R.id.birthday_setting, "field 'birthdaySettingLL'", LinearLayout.class);
    birthdaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_family_setting, "field 'myFamilyLL' and method 'toMyFamily'");
    target.myFamilyLL = Utils.castView(view, R.id.my_family_setting, "field 'myFamilyLL'", LinearLayout.class);
    myFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyFamily();
      }
    });
    // These views only fill target fields and get no listener, so nothing for them is kept in this
    // object.
    target.idNoArrow = Utils.findRequiredViewAsType(source, R.id.idNo_arrow, "field 'idNoArrow'", ImageView.class);
    target.birthdayArrow = Utils.findRequiredViewAsType(source, R.id.birthday_arrow, "field 'birthdayArrow'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_update_tv, "field 'nicknameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.idNoTv = Utils.findRequiredViewAsType(source, R.id.idNo_tv, "field 'idNoTv'", TextView.class);
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'professionTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.recipientAddressTv = Utils.findRequiredViewAsType(source, R.id.recipient_address_tv, "field 'recipientAddressTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    target.zodiacTv = Utils.findRequiredViewAsType(source, R.id.zodiac_tv, "field 'zodiacTv'", TextView.class);
    target.bloodGroupTv = Utils.findRequiredViewAsType(source, R.id.blood_group_tv, "field 'bloodGroupTv'", TextView.class);
    // From here the rows have a click method but no target field, so they are found without a cast
    // and saved only for unbind.
    view = Utils.findRequiredView(source, R.id.avatar_setting, "method 'setAvatar'");
    avatarSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_setting, "method 'toSetNickname'");
    nicknameSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_settings, "method 'toUpdateGender'");
    genderSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_setting, "method 'toUpdateProfession'");
    professionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateProfession();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_setting, "method 'toSetEmail'");
    emailSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.recipient_address_setting, "method 'toUpdateAddress'");
    recipientAddressSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdateAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_group, "method 'toSetBloodGroup'");
    bloodGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetBloodGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check catch a second unbind call, which
    // throws instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields stops it from holding the view tree; activity code that
    // reads these fields afterwards sees null.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.idNoSettingLL = null;
    target.birthdaySettingLL = null;
    target.myFamilyLL = null;
    target.idNoArrow = null;
    target.birthdayArrow = null;
    target.nicknameTv = null;
    target.nameTv = null;
    target.genderTv = null;
    target.idNoTv = null;
    target.professionTv = null;
    target.mobileTv = null;
    target.emailTv = null;
    target.recipientAddressTv = null;
    target.birthdayTv = null;
    target.constellationTv = null;
    target.zodiacTv = null;
    target.bloodGroupTv = null;

    // Each saved row loses its listener before its reference is dropped, so the views no longer
    // reach target through the captured listeners.
    idNoSettingView.setOnClickListener(null);
    idNoSettingView = null;
    birthdaySettingView.setOnClickListener(null);
    birthdaySettingView = null;
    myFamilyView.setOnClickListener(null);
    myFamilyView = null;
    avatarSettingView.setOnClickListener(null);
    avatarSettingView = null;
    nicknameSettingView.setOnClickListener(null);
    nicknameSettingView = null;
    genderSettingsView.setOnClickListener(null);
    genderSettingsView = null;
    professionSettingView.setOnClickListener(null);
    professionSettingView = null;
    emailSettingView.setOnClickListener(null);
    emailSettingView = null;
    recipientAddressSettingView.setOnClickListener(null);
    recipientAddressSettingView = null;
    bloodGroupView.setOnClickListener(null);
    bloodGroupView = null;

    // Cleared last, so the guard at the top fails on any later call.
    this.target = null;
  }
}
