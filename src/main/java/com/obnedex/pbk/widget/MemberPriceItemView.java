/*
 * Builds one row for a MemberPriceItemData by inflating one of three layouts into itself, chosen
 * by the type given to bindItem. Type 1 shows title, subtitle and remainder text. Type 2 shows a
 * price, sometimes beside a struck-through past price, and starts the pay flow on click. Type 3
 * opens YCodeActivity on click, and any other type leaves the view empty.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnedex.pbk.data.MemberPriceItemData;
import com.obnedex.pbk.mvp.ui.YCodeActivity;
import com.yueru.pb.R;

public class MemberPriceItemView extends LinearLayout {

    Context context;

    public MemberPriceItemView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    public void bindItem(@Nullable MemberPriceItemData data, int type) {
        switch (type) {
            case 1:
                // Inflating with this as the root attaches the layout and returns this view
                // itself, so the lookups search the whole row and a click listener set on the
                // result covers the entire row. Each call adds one more child layout and does not
                // remove earlier ones.
                View viewFree  = LayoutInflater.from(context).inflate(R.layout.layout_free_data, this);
                TextView titleTv = viewFree.findViewById(R.id.title_tv);
                TextView subTitleTv = viewFree.findViewById(R.id.sub_title_tv);
                TextView remainder_tv = viewFree.findViewById(R.id.remainder_tv);
                // For types 1 and 2, data must not be null, because its getters are called
                // directly.
                titleTv.setText(data.getTitle());
                subTitleTv.setText(data.getSubTitle());
                remainder_tv.setText("剩余：" + data.getRemainder());
                break;
            case 2:
                View viewRenew = LayoutInflater.from(context).inflate(R.layout.layout_renew_data, this);
                TextView title_tv = viewRenew.findViewById(R.id.title_tv);
                TextView price_tv = viewRenew.findViewById(R.id.price_tv);
                TextView past_price_tv = viewRenew.findViewById(R.id.past_price_tv);
                TextView renew_tv = viewRenew.findViewById(R.id.renew_tv);
                title_tv.setText(data.getTitle());
                // With freeStatus 0, the past price is shown as the only price. Otherwise the
                // struck-through past price appears beside the current price only when it is
                // non-empty and differs from it; in the remaining cases the past price is shown
                // alone. Example: freeStatus 1, price "30" and past price "45" show 30元 with 45元
                // struck through.
                if(data.getFreeStatus() == 0) {
                    past_price_tv.setVisibility(View.INVISIBLE);
                    price_tv.setText(data.getPast_price() + "元");
                }else{
                    if(TextUtils.isEmpty(data.getPast_price()) || data.getPast_price().equals(data.getPrice())){
                        past_price_tv.setVisibility(View.INVISIBLE);
                        price_tv.setText(data.getPast_price() + "元");
                    }else{
                        past_price_tv.setVisibility(View.VISIBLE);
                        price_tv.setText(data.getPrice() + "元");
                        past_price_tv.setText(data.getPast_price() + "元");
                    }
                }
                // The strike-through flag is set even when the past price is hidden, so it is
                // already in place whenever that view is visible.
                past_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Because viewRenew is this view, the pay listener handles taps anywhere on the
                // row.
                viewRenew.setOnClickListener(new PayClickListener(this,data));
                break;
            case 3:
              View viewYData = LayoutInflater.from(context).inflate(R.layout.layout_y_data, this);
              viewYData.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    context.startActivity(YCodeActivity.getStartIntent(context));
                  }
              });
                break;
        }
    }
}
