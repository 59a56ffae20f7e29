/*
 * Binds views from a fragment's layout into the fields of a MellaroFragment and routes taps on
 * thirteen of them to its handler methods, using Butter Knife. The constructor looks each id up
 * under the given source view, casts the result to the declared widget type and stores it on the
 * target. For every view that gets a click listener it also keeps the raw view in a private field,
 * so unbind can detach that listener later. Construction must happen on the UI thread once the
 * layout exists. unbind must be called at most once, and it leaves the target's bound fields null
 * and no listeners attached.
 */
package com.mellaro.wealth.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mellaro.wealth.R;

/**
 * Generic over T so that a subclass of MellaroFragment can reuse this binding; target is set from
 * construction until unbind clears it.
 */
public class MellaroFragment_ViewBinding<T extends MellaroFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field holds one view that received a click listener, and unbind uses it to
   * remove that listener; views bound only as fields need no such reference.
   */
  private View view2131297177;

  private View view2131296535;

  private View view2131296536;

  private View view2131296537;

  private View view2131296554;

  private View view2131296555;

  private View view2131296556;

  private View view2131296540;

  private View view2131296541;

  private View view2131296716;

  private View view2131296717;

  private View view2131296531;

  private View view2131296532;

  /**
   * Every lookup here is required: if source has no view with an id, Butter Knife throws with a
   * message built from the quoted description. A layout that drops any of these views therefore
   * fails at binding time rather than later with a null field.
   */
  @UiThread
  public MellaroFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it is also a field, so the same
    // object ends up on the target, in its tracking field and under its listener.
    View view;
    // findRequiredView followed by castView, rather than findRequiredViewAsType, is used because
    // the uncast view is also needed for the tracking field; castView fails if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.title_img, "field 'titleImgIv' and method 'toBrand'");
    target.titleImgIv = Utils.castView(view, R.id.title_img, "field 'titleImgIv'", ImageView.class);
    view2131297177 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // released on a later main-thread pass, so a quick double tap calls toBrand once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBrand();
      }
    });
    target.solarCalendarTv = Utils.findRequiredViewAsType(source, R.id.solar_calendar_tv, "field 'solarCalendarTv'", TextView.class);
    target.lunaCalendarTv = Utils.findRequiredViewAsType(source, R.id.luna_calendar_tv, "field 'lunaCalendarTv'", TextView.class);
    target.yiTv = Utils.findRequiredViewAsType(source, R.id.yi_content, "field 'yiTv'", TextView.class);
    target.jiTv = Utils.findRequiredViewAsType(source, R.id.ji_content, "field 'jiTv'", TextView.class);
    target.indexProductItem = Utils.findRequiredViewAsType(source, R.id.index_product_item, "field 'indexProductItem'", LinearLayout.class);
    // The three product cards all call toProductDetail and pass the tapped view p0, so the handler
    // has to tell the cards apart from the view it receives.
    view = Utils.findRequiredView(source, R.id.index_product1, "field 'indexProduct1' and method 'toProductDetail'");
    target.indexProduct1 = Utils.castView(view, R.id.index_product1, "field 'indexProduct1'", LinearLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductDetail(p0);
      }
    });
    // Each card's text and image children are bound right after the card, and the number suffix
    // ties them to it: product_name_tv1 belongs with index_product1, product_name_tv2 with
    // index_product2, and so on.
    target.productNameTv1 = Utils.findRequiredViewAsType(source, R.id.product_name_tv1, "field 'productNameTv1'", TextView.class);
    target.productNumberTv1 = Utils.findRequiredViewAsType(source, R.id.product_number_tv1, "field 'productNumberTv1'", TextView.class);
    target.productUnitTv1 = Utils.findRequiredViewAsType(source, R.id.product_unit_tv1, "field 'productUnitTv1'", TextView.class);
    target.productDescTv1 = Utils.findRequiredViewAsType(source, R.id.product_desc_tv1, "field 'productDescTv1'", TextView.class);
    target.productTypeTv1 = Utils.findRequiredViewAsType(source, R.id.product_type_tv1, "field 'productTypeTv1'", TextView.class);
    target.productMediaIv1 = Utils.findRequiredViewAsType(source, R.id.product_media_iv1, "field 'productMediaIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_product2, "field 'indexProduct2' and method 'toProductDetail'");
    target.indexProduct2 = Utils.castView(view, R.id.index_product2, "field 'indexProduct2'", LinearLayout.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductDetail(p0);
      }
    });
    target.productNameTv2 = Utils.findRequiredViewAsType(source, R.id.product_name_tv2, "field 'productNameTv2'", TextView.class);
    target.productNumberTv2 = Utils.findRequiredViewAsType(source, R.id.product_number_tv2, "field 'productNumberTv2'", TextView.class);
    target.productUnitTv2 = Utils.findRequiredViewAsType(source, R.id.product_unit_tv2, "field 'productUnitTv2'", TextView.class);
    target.productDescTv2 = Utils.findRequiredViewAsType(source, R.id.product_desc_tv2, "field 'productDescTv2'", TextView.class);
    target.productTypeTv2 = Utils.findRequiredViewAsType(source, R.id.product_type_tv2, "field 'productTypeTv2'", TextView.class);
    target.productMediaIv2 = Utils.findRequiredViewAsType(source, R.id.product_media_iv2, "field 'productMediaIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_product3, "field 'indexProduct3' and method 'toProductDetail'");
    target.indexProduct3 = Utils.castView(view, R.id.index_product3, "field 'indexProduct3'", LinearLayout.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductDetail(p0);
      }
    });
    target.productNameTv3 = Utils.findRequiredViewAsType(source, R.id.product_name_tv3, "field 'productNameTv3'", TextView.class);
    target.productNumberTv3 = Utils.findRequiredViewAsType(source, R.id.product_number_tv3, "field 'productNumberTv3'", TextView.class);
    target.productUnitTv3 = Utils.findRequiredViewAsType(source, R.id.product_unit_tv3, "field 'productUnitTv3'", TextView.class);
    target.productDescTv3 = Utils.findRequiredViewAsType(source, R.id.product_desc_tv3, "field 'productDescTv3'", TextView.class);
    target.productTypeTv3 = Utils.findRequiredViewAsType(source, R.id.product_type_tv3, "field 'productTypeTv3'", TextView.class);
    target.productMediaIv3 = Utils.findRequiredViewAsType(source, R.id.product_media_iv3, "field 'productMediaIv3'", ImageView.class);
    // These containers are bound as plain fields with no listener, so they need no tracking field
    // and are only nulled in unbind.
    target.indexProductFloatIv = Utils.findRequiredViewAsType(source, R.id.index_product_float, "field 'indexProductFloatIv'", ImageView.class);
    target.indexLoginLL = Utils.findRequiredViewAsType(source, R.id.index_login_ll, "field 'indexLoginLL'", LinearLayout.class);
    target.indexVision = Utils.findRequiredViewAsType(source, R.id.index_vision, "field 'indexVision'", LinearLayout.class);
    // All three vision cards, not only the first, call toVisionDetail1 with the tapped view, so
    // any per-card choice has to happen inside that one method using p0.
    view = Utils.findRequiredView(source, R.id.index_vision1, "field 'indexVision1' and method 'toVisionDetail1'");
    target.indexVision1 = Utils.castView(view, R.id.index_vision1, "field 'indexVision1'", LinearLayout.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisionDetail1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_vision2, "field 'indexVision2' and method 'toVisionDetail1'");
    target.indexVision2 = Utils.castView(view, R.id.index_vision2, "field 'indexVision2'", LinearLayout.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisionDetail1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_vision3, "field 'indexVision3' and method 'toVisionDetail1'");
    target.indexVision3 = Utils.castView(view, R.id.index_vision3, "field 'indexVision3'", LinearLayout.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisionDetail1(p0);
      }
    });
    // From here to abstract3 only fields are bound: three image, float, media, title and abstract
    // views that share suffixes 1 to 3 with the vision cards above, plus two divider fields.
    target.indexVisionDivider1 = Utils.findRequiredViewAsType(source, R.id.index_vision_divider1, "field 'indexVisionDivider1'", TextView.class);
    target.indexVisionDivider2 = Utils.findRequiredViewAsType(source, R.id.index_vision_divider2, "field 'indexVisionDivider2'", TextView.class);
    target.visionV1 = Utils.findRequiredViewAsType(source, R.id.index_vision_iv1, "field 'visionV1'", ImageView.class);
    target.visionV2 = Utils.findRequiredViewAsType(source, R.id.index_vision_iv2, "field 'visionV2'", ImageView.class);
    target.visionV3 = Utils.findRequiredViewAsType(source, R.id.index_vision_iv3, "field 'visionV3'", ImageView.class);
    target.floatV1 = Utils.findRequiredViewAsType(source, R.id.float_view1, "field 'floatV1'", TextView.class);
    target.floatV2 = Utils.findRequiredViewAsType(source, R.id.float_view2, "field 'floatV2'", TextView.class);
    target.floatV3 = Utils.findRequiredViewAsType(source, R.id.float_view3, "field 'floatV3'", TextView.class);
    target.visionMedia1 = Utils.findRequiredViewAsType(source, R.id.index_vision_media1, "field 'visionMedia1'", ImageView.class);
    target.visionMedia2 = Utils.findRequiredViewAsType(source, R.id.index_vision_media2, "field 'visionMedia2'", ImageView.class);
    target.visionMedia3 = Utils.findRequiredViewAsType(source, R.id.index_vision_media3, "field 'visionMedia3'", ImageView.class);
    target.visionTitle1 = Utils.findRequiredViewAsType(source, R.id.index_vision_title1, "field 'visionTitle1'", TextView.class);
    target.visionTitle2 = Utils.findRequiredViewAsType(source, R.id.index_vision_title2, "field 'visionTitle2'", TextView.class);
    target.visionTitle3 = Utils.findRequiredViewAsType(source, R.id.index_vision_title3, "field 'visionTitle3'", TextView.class);
    target.abstract1 = Utils.findRequiredViewAsType(source, R.id.index_vision_abstract1, "field 'abstract1'", TextView.class);
    target.abstract2 = Utils.findRequiredViewAsType(source, R.id.index_vision_abstract2, "field 'abstract2'", TextView.class);
    target.abstract3 = Utils.findRequiredViewAsType(source, R.id.index_vision_abstract3, "field 'abstract3'", TextView.class);
    // Both taste cards call toTasteDetail with no argument, so that handler receives nothing that
    // identifies which card was tapped.
    view = Utils.findRequiredView(source, R.id.index_taste1, "field 'indexTasteLL1' and method 'toTasteDetail'");
    target.indexTasteLL1 = Utils.castView(view, R.id.index_taste1, "field 'indexTasteLL1'", LinearLayout.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTasteDetail();
      }
    });
    target.indexTastePic1 = Utils.findRequiredViewAsType(source, R.id.index_taste_pic1, "field 'indexTastePic1'", ImageView.class);
    // Only the first taste card has an avatar field; the second binds pic, title, media and
    // content only, so unbind nulls one more field for card 1 than for card 2.
    target.indexTasteAvatar = Utils.findRequiredViewAsType(source, R.id.index_taste_avatar1, "field 'indexTasteAvatar'", ImageView.class);
    target.indexTasteTitle1 = Utils.findRequiredViewAsType(source, R.id.index_taste_title1, "field 'indexTasteTitle1'", TextView.class);
    target.indexTasteMedia1 = Utils.findRequiredViewAsType(source, R.id.index_taste_media1, "field 'indexTasteMedia1'", ImageView.class);
    target.indexTasteContent1 = Utils.findRequiredViewAsType(source, R.id.index_taste_content1, "field 'indexTasteContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_taste2, "field 'indexTasteLL2' and method 'toTasteDetail'");
    target.indexTasteLL2 = Utils.castView(view, R.id.index_taste2, "field 'indexTasteLL2'", LinearLayout.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTasteDetail();
      }
    });
    target.indexTastePic2 = Utils.findRequiredViewAsType(source, R.id.index_taste_pic2, "field 'indexTastePic2'", ImageView.class);
    target.indexTasteTitle2 = Utils.findRequiredViewAsType(source, R.id.index_taste_title2, "field 'indexTasteTitle2'", TextView.class);
    target.indexTasteMedia2 = Utils.findRequiredViewAsType(source, R.id.index_taste_media2, "field 'indexTasteMedia2'", ImageView.class);
    target.indexTasteContent2 = Utils.findRequiredViewAsType(source, R.id.index_taste_content2, "field 'indexTasteContent2'", TextView.class);
    // The pager, the banner image and the refresh layout are plain field bindings with no
    // listeners attached here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivOneBanner = Utils.findRequiredViewAsType(source, R.id.iv_one_banner, "field 'ivOneBanner'", ImageView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The last four clickable views have listeners but no target field, so their descriptions name
    // only a method and the tracking field is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.more_product, "method 'jumpProductTab'");
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProductTab(p0);
      }
    });
    // Like jumpProductTab, jumpVisionTab receives the tapped view.
    view = Utils.findRequiredView(source, R.id.more_vision, "method 'jumpVisionTab'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpVisionTab(p0);
      }
    });
    // toAlmanac and toLogin take no argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.index_almanac, "method 'toAlmanac'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlmanac();
      }
    });
    view = Utils.findRequiredView(source, R.id.index_login, "method 'toLogin'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a completed unbind, target is null. A repeat call therefore throws this clear error
    // instead of a NullPointerException on the already nulled tracking fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these releases the views from the fragment, so the fragment can outlive its view
    // hierarchy; fragment code that reads any of these fields after unbind will see null.
    target.titleImgIv = null;
    target.solarCalendarTv = null;
    target.lunaCalendarTv = null;
    target.yiTv = null;
    target.jiTv = null;
    target.indexProductItem = null;
    target.indexProduct1 = null;
    target.productNameTv1 = null;
    target.productNumberTv1 = null;
    target.productUnitTv1 = null;
    target.productDescTv1 = null;
    target.productTypeTv1 = null;
    target.productMediaIv1 = null;
    target.indexProduct2 = null;
    target.productNameTv2 = null;
    target.productNumberTv2 = null;
    target.productUnitTv2 = null;
    target.productDescTv2 = null;
    target.productTypeTv2 = null;
    target.productMediaIv2 = null;
    target.indexProduct3 = null;
    target.productNameTv3 = null;
    target.productNumberTv3 = null;
    target.productUnitTv3 = null;
    target.productDescTv3 = null;
    target.productTypeTv3 = null;
    target.productMediaIv3 = null;
    target.indexProductFloatIv = null;
    target.indexLoginLL = null;
    target.indexVision = null;
    target.indexVision1 = null;
    target.indexVision2 = null;
    target.indexVision3 = null;
    target.indexVisionDivider1 = null;
    target.indexVisionDivider2 = null;
    target.visionV1 = null;
    target.visionV2 = null;
    target.visionV3 = null;
    target.floatV1 = null;
    target.floatV2 = null;
    target.floatV3 = null;
    target.visionMedia1 = null;
    target.visionMedia2 = null;
    target.visionMedia3 = null;
    target.visionTitle1 = null;
    target.visionTitle2 = null;
    target.visionTitle3 = null;
    target.abstract1 = null;
    target.abstract2 = null;
    target.abstract3 = null;
    target.indexTasteLL1 = null;
    target.indexTastePic1 = null;
    target.indexTasteAvatar = null;
    target.indexTasteTitle1 = null;
    target.indexTasteMedia1 = null;
    target.indexTasteContent1 = null;
    target.indexTasteLL2 = null;
    target.indexTastePic2 = null;
    target.indexTasteTitle2 = null;
    target.indexTasteMedia2 = null;
    target.indexTasteContent2 = null;
    target.viewpager = null;
    target.ivOneBanner = null;
    target.swipeToLoadLayout = null;

    // Each anonymous listener captured target, so removing it breaks the reference from view to
    // fragment; nulling the field then drops this binding's own hold on the view.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    // Set last so that the guard above treats any later call as an already cleared binding.
    this.target = null;
  }
}
