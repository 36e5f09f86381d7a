/*
 * Full-screen viewer that shows AmbassadorActivity.weekCardBitmap in its image view; tapping
 * big_pic_ll finishes the activity.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yueru.pb.R;

public class BigPicActivity extends BaseFragmentActivity {

  @BindView(R.id.big_pic_iv)
  ImageView bigPicIv;

  public static Intent createIntent(Context context) {
    return new Intent(context, BigPicActivity.class);
  }

  @Override protected void initData() {
    // Reads the static bitmap once here, so a later change to it does not update this screen.
    bigPicIv.setImageBitmap(AmbassadorActivity.weekCardBitmap);
  }

  @Override protected void loadData() {

  }

  @OnClick({ R.id.big_pic_ll })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.big_pic_ll:
        finish();
        break;
    }
  }

  /**
   * Inflated into the base class's content stub before binding, so bigPicIv is available when
   * initData runs.
   */
  @Override protected int getContentLayoutId() {
    return R.layout.activity_big_pic;
  }
}
