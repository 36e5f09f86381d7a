/*
 * Connects AddBabyActivity to its layout. The constructor finds each required view by id, fills
 * the activity's fields and attaches debounced click listeners that all forward to target.onClick.
 * unbind undoes this in reverse: it clears the fields, detaches the listeners and finally lets the
 * base binding clean up.
 */
package com.obnedex.pbk.mvp.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnedex.pbk.widget.CircleImageView;
import com.yueru.pb.R;

public class AddBabyActivity_ViewBinding extends BaseFragmentActivity_ViewBinding {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private AddBabyActivity target;

  /**
   * These click-target references are kept so unbind can remove listeners, including gender_ll,
   * birthday_ll and guest_tv, which have no field in the activity.
   */
  private View babyPicIvView;

  private View submitTvView;

  private View getSmsTvView;

  private View agreementTvView;

  private View genderLlView;

  private View birthdayLlView;

  private View guestTvView;

  @UiThread
  public AddBabyActivity_ViewBinding(final AddBabyActivity target, View source) {
    // The base binding handles the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.baby_pic_iv, "field 'babyPicIv' and method 'onClick'");
    target.babyPicIv = Utils.castView(view, R.id.baby_pic_iv, "field 'babyPicIv'", CircleImageView.class);
    babyPicIvView = view;
    // The debounced listener drops a second click that comes before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onClick'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'nickEt'", EditText.class);
    target.bindPhoneLl = Utils.findRequiredViewAsType(source, R.id.bind_phone_ll, "field 'bindPhoneLl'", LinearLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_sms_tv, "field 'getSmsTv' and method 'onClick'");
    target.getSmsTv = Utils.castView(view, R.id.get_sms_tv, "field 'getSmsTv'", TextView.class);
    getSmsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onClick'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the click handler is bound here, because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.gender_ll, "method 'onClick'");
    genderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onClick'");
    birthdayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_tv, "method 'onClick'");
    guestTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddBabyActivity target = this.target;
    // A second unbind fails immediately instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyPicIv = null;
    target.genderTv = null;
    target.submitTv = null;
    target.birthdayTv = null;
    target.nickEt = null;
    target.bindPhoneLl = null;
    target.phoneEt = null;
    target.smsCodeEt = null;
    target.getSmsTv = null;
    target.agreementTv = null;

    babyPicIvView.setOnClickListener(null);
    babyPicIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    getSmsTvView.setOnClickListener(null);
    getSmsTvView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    genderLlView.setOnClickListener(null);
    genderLlView = null;
    birthdayLlView.setOnClickListener(null);
    birthdayLlView = null;
    guestTvView.setOnClickListener(null);
    guestTvView = null;

    // Runs last, after this class's own references are released.
    super.unbind();
  }
}
