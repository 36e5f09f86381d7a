/*
 * Shows a share panel as an overlay on the activity's content view and slides it in from the
 * bottom. The constructor inflates the panel and loads both animations. showInWindow adds the
 * overlay once, and dismiss plays the hide animation, then removes the overlay and notifies the
 * listener. Clicking either share option calls the matching listener method and then dismisses.
 * The setters return this, so they can be chained before showInWindow.
 */
package com.obnedex.pbk.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnedex.pbk.utils.DisplayUtils;
import com.yueru.pb.R;

/**
 * 分享弹窗视图
 */

public class ShareView {

    /**
     * rootView is the activity's content frame and shareRootView is the full-screen overlay added
     * to it. contentContainer is the bottom panel inside the overlay, and it is the part that gets
     * animated.
     */
    private ViewGroup rootView, contentContainer, shareRootView;

    private final FrameLayout.LayoutParams contentLayoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    private Animation showAnimation, hideAnimation;
    private OnShareActionListener listener;
    /**
     * Set while the hide animation runs, so repeated dismiss calls during that time do nothing; it
     * is cleared once the overlay has been removed.
     */
    private boolean isClosing;
    private Context context;

    private final View.OnTouchListener outsideTouchListener
            = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returning false leaves the touch unconsumed, so the down event continues through
            // normal dispatch after dismiss starts.
            return false;
        }
    };

    public ShareView(Context context) {
        this.context = context;
        initView();
        initAnimations();
    }

    private Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
    }

    private Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
    }

    private void initAnimations() {
        showAnimation = createShowAnimation();
        hideAnimation = createHideAnimation();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The context is cast to Activity, so any other kind of context throws ClassCastException
        // here.
        rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Passing the root with attachToRoot false gives the view layout params for the root's
        // type without adding it; it is added later in show.
        shareRootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, rootView, false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareRootView.setLayoutParams(params);
        // 初始化内容容器
        contentContainer = shareRootView.findViewById(R.id.content_container);
        contentContainer.setPadding(DisplayUtils.dpToPx(context, 14), 0, DisplayUtils.dpToPx(context, 14), DisplayUtils.dpToPx(context, 15));
        // BOTTOM gravity with wrap-content height pins the panel to the bottom of the full-screen
        // overlay.
        contentContainer.setLayoutParams(contentLayoutParams);

        inflater.inflate(R.layout.layout_share_view, contentContainer);
        // Binding runs on the overlay after the share layout has been inflated into the panel, so
        // both click targets exist when they are looked up.
        ButterKnife.bind(this,shareRootView);
    }

    private boolean isShowing() {
        // The outmost container id lives inside the overlay layout, as setOutsideTouchable also
        // finds it there, so its presence under the content view means the overlay is attached.
        return (rootView.findViewById(R.id.outmost_container) != null);
    }

    private void show(View view) {
        rootView.addView(view);
        contentContainer.startAnimation(showAnimation);
    }

    public void dismiss() {
        if (isClosing) {
            return;
        }
        // Each dismiss sets a fresh listener, replacing the one from any earlier dismiss.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal runs in a posted task, so the view is removed after the animation-end
                // callback has returned rather than during it.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(shareRootView);
                        isClosing = false;
                        if (listener != null) {
                            listener.onDismiss(ShareView.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(hideAnimation);
        // Stays true until the posted removal runs, and that same task clears it.
        isClosing = true;
    }

    public ShareView setAnchorBottom(View anchor) {
        int bottom = anchor.getBottom();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shareRootView.getLayoutParams();
        // getBottom is measured in the anchor's parent, so an anchor with bottom 120 px gives a
        // 120 px top margin and the overlay begins just below it.
        params.topMargin = bottom;
        shareRootView.setLayoutParams(params);
        return this;
    }

    public ShareView setOutsideTouchable(boolean outsideTouchable) {
        shareRootView.findViewById(R.id.outmost_container)
                .setOnTouchListener(outsideTouchable ? outsideTouchListener : null);
        return this;
    }

    public ShareView setListener(OnShareActionListener listener) {
        this.listener = listener;
        return this;
    }


    public void showInWindow() {
        if (isShowing()) {
            return;
        }
        // The guard avoids adding the same overlay twice; addView throws if a view already has a
        // parent.
        show(shareRootView);
    }

    @OnClick({R.id.wx_friend_ll, R.id.wx_zone_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_friend_ll:
                if (listener != null) {
                    listener.onWechatFriendClick();
                }
                break;
            case R.id.wx_zone_ll:
                if (listener != null) {
                    listener.onWechatZoneClick();
                }
                break;
            default:
                // Unknown ids return early, so only the two share options lead to dismiss.
                return;
        }
        dismiss();
    }

    public interface OnShareActionListener {
        void onWechatFriendClick();
        void onWechatZoneClick();
        void onDismiss(ShareView shareView);
    }
}
