/*
 * Connects an AddClientActivity to the views under a source view, and later undoes that
 * connection. The constructor looks up each required view by id and writes it into the target's
 * fields. For the seven clickable rows and clear buttons, it keeps the view in a private field and
 * attaches a listener that calls the matching target method. unbind reverses all of this and may
 * succeed only once, because it clears the target reference that it checks on entry.
 */
package com.mellaro.wealth.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellaro.wealth.R;

public class AddClientActivity_ViewBinding<T extends AddClientActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one clicked view so that unbind can reach it again to remove its
   * listener.
   */
  private View view2131296491;

  private View view2131296371;

  private View view2131296346;

  private View view2131296725;

  private View view2131296772;

  private View view2131296516;

  private View view2131296311;

  @UiThread
  public AddClientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary reused for each clickable view before it is stored in its own field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.idNo_et, "field 'idNoEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_setting, "method 'showGender'");
    view2131296491 = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a double tap calls showGender once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captured the final target parameter, not this.target, so it would still
        // call the activity after unbind if it were not detached there.
        target.showGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_type_setting, "method 'showCardType'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCardType();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_setting, "method 'showBirthday'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_clear, "method 'nameClear'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_clear, "method 'phoneClear'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.idNo_clear, "method 'idNoClear'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idNoClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_clear, "method 'addressClear'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClear();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the constructor never set a target, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.genderTv = null;
    target.cardTypeTv = null;
    target.idNoEt = null;
    target.addressEt = null;
    target.birthdayTv = null;

    // Each listener is removed through its stored view before the field is cleared, since the
    // field is the only path back to that view.
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;

    // Cleared last, so that a repeated call hits the guard above.
    this.target = null;
  }
}
