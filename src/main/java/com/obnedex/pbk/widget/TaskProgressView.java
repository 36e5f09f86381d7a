/*
 * Shows a task row with a title, subtitle, progress bar and count text, all inflated from one
 * layout. setProgress drives the bar, the count text and the status icon. When progress equals max
 * it shows the coupon icon along with the get image; otherwise it shows an in-progress icon and
 * hides the get image. The title and subtitle setters only update their text views.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.utils.ImageLoader;
import com.yueru.pb.R;

/**
 * Function: 任务进度view.
 */
public class TaskProgressView extends LinearLayout {

    private Context context;
    private String title = "";
    private String subTitle = "";
    private int progress = 0, max = 0;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sub_title_tv)
    TextView subTitleTv;
    @BindView(R.id.process_tv)
    TextView processTv;
    @BindView(R.id.progress_pb)
    ProgressBar progressPb;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.get_iv)
    ImageView getIv;

    public TaskProgressView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tag_progress, this);
        // The one-argument bind uses this view as both target and source, so the fields come from
        // the layout just inflated into it.
        ButterKnife.bind(this);
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        progressPb.setMax(max);
        progressPb.setProgress(progress);
        // Full-width parentheses wrap the count: progress 3 with max 5 shows （3/5）.
        processTv.setText("（" + progress + "/" + max + "）");
        statusIv.setVisibility(View.VISIBLE);
        // Completion is exact equality, so progress above max counts as unfinished, while progress
        // 0 with max 0 shows as done.
        if (progress == max) {
            getIv.setVisibility(View.VISIBLE);
            ImageLoader.loadResourceImage(context, R.drawable.icon_coupon, statusIv);
        } else {
            // INVISIBLE keeps the get image's space, so the row does not shift when the state
            // changes.
            getIv.setVisibility(View.INVISIBLE);
            ImageLoader.loadResourceImage(context, R.drawable.icon_coupon_ing, statusIv);
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        subTitleTv.setText(subTitle);
    }

    public void setTitle(String title) {
        this.title = title;
        titleTv.setText(title);
    }
}
