/*
 * Shows a list of MessageData as picture messages or plain text messages, chosen per item by its
 * getType value. onCreateViewHolder inflates the layout for that type, and onBindViewHolder passes
 * the message and its position to the matching holder's bind. Tapping a message that has a jump
 * URL opens it in WebViewActivity, and a long press on any message goes to the
 * OnMessageLongClickListener. Both holders extend BaseMessageVH, which binds their views in its
 * constructor.
 */
package com.obnedex.pbk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedex.pbk.data.MessageData;
import com.obnedex.pbk.mvp.ui.WebViewActivity;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ImageLoader;
import com.yueru.pb.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private OnMessageLongClickListener listener;
    private List<MessageData> messages;

    public MessageAdapter(Context context, List<MessageData> messages, OnMessageLongClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(messages);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used as the view type, so RecyclerView only reuses a holder for
        // items of the same type.
        return messages.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 1 creates MessageWithPicVH and every other type creates MessagePlainTextVH, so each
        // holder matches one of these branches.
        if(holder instanceof MessageWithPicVH){
            ((MessageWithPicVH)holder).bind(messages.get(position), position);
        }else if(holder instanceof MessagePlainTextVH){
            ((MessagePlainTextVH)holder).bind(messages.get(position), position);
        }
    }

    // 1: message with picture, 2 and any other type: plain text message
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseMessageVH vh;
        switch (viewType){
            case 1:
                View messageWithPicView = inflater.inflate(R.layout.layout_msg_with_pic, parent, false);
                vh = new MessageWithPicVH(messageWithPicView);
                break;

            case 2:
                View plainTextView = inflater.inflate(R.layout.layout_msg_plain_text, parent, false);
                vh = new MessagePlainTextVH(plainTextView);
                break;
            default:
                View messageView = inflater.inflate(R.layout.layout_msg_plain_text, parent, false);
                vh = new MessagePlainTextVH(messageView);
                break;
        }
        return vh;
    }

    /**
     * ButterKnife.bind looks up the binding by the holder's runtime class, so this single call
     * binds each subclass's annotated fields; the subclass constructors only call super.
     */
    class BaseMessageVH extends RecyclerView.ViewHolder{

        public BaseMessageVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MessageWithPicVH extends BaseMessageVH{

        @BindView(R.id.message_bg_iv)
        ImageView messageBgIv;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        public MessageWithPicVH(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(final MessageData message, final int position) {
            // The tag under R.id.message_id records "position:url" for the last image requested
            // into this view, and the image reloads only when the tag is missing, empty or
            // different. Example: binding position 4 with "x.png" stores "4:x.png". Rebinding
            // position 4 with the same URL skips the load, while recycling the holder to position
            // 7 loads again.
            if(messageBgIv.getTag(R.id.message_id) == null
                    || TextUtils.isEmpty(messageBgIv.getTag(R.id.message_id).toString())
                    || !((position + ":" + message.getImg_url()).equals(messageBgIv.getTag(R.id.message_id)))){
                // The tag is set before loading so that the next bind compares against this
                // request.
                messageBgIv.setTag(R.id.message_id, position + ":" + message.getImg_url());
                ImageLoader.loadBitmapWithPlaceholder(context, message.getImg_url(), messageBgIv, R.drawable.gray_bg);
            }

            titleTv.setText(message.getTitle());
            timeTv.setText(message.getTime());
            // The click listener is replaced on every bind. Without a jump URL it is set to null,
            // which drops any handler left from the row this holder showed before.
            itemView.setOnClickListener(
                !TextUtils.isEmpty(message.getJump_url())
                ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(WebViewActivity.createIntent(context, message.getTitle(), message.getJump_url(), true));
                    }
                }
                : null
            );
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null){
                        listener.onMessageLongClick(message, position);
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // click is delivered after it.
                    return true;
                }
            });
        }
    }

    class MessagePlainTextVH extends BaseMessageVH{

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.content_tv)
        TextView contentTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        public MessagePlainTextVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Matches MessageWithPicVH.bind except that there is no image, and content text is shown
         * instead.
         */
        public void bind(final MessageData message, final int position) {
            titleTv.setText(message.getTitle());
            contentTv.setText(message.getContent());
            timeTv.setText(message.getTime());
            itemView.setOnClickListener(
                !TextUtils.isEmpty(message.getJump_url())
                ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(WebViewActivity.createIntent(context, message.getTitle(), message.getJump_url(), true));
                    }
                }
                : null
            );
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null){
                        listener.onMessageLongClick(message, position);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Receives the pressed message and the position captured when its row was last bound.
     */
    public interface OnMessageLongClickListener{
        public void onMessageLongClick(MessageData message, int position);
    }
}
