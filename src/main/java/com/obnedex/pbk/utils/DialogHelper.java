/*
 * Builds and shows the app's modal dialogs: a simple confirm, a pop-up with an image, two
 * reading-settings panels, a confirm/cancel prompt in plain and coloured styles, a code-redeemed
 * notice and a web page for slider verification. Each show method inflates a layout into a Dialog
 * with the ShowDialog style, wires its buttons to dismiss the dialog and then call back into a
 * caller-supplied listener interface, sets cancelability and shows it. Most of them size the
 * window through centerDialog. The slider dialog is the only one with shared state: two static
 * fields link the page's JavaScript bridge to the dialog and callback of the most recent
 * showWebSliderDialog call.
 */
package com.obnedex.pbk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnedex.pbk.data.PopInfoData;
import com.obnedex.pbk.data.WebSliderData;
import com.obnedex.pbk.widget.PopInfoView;
import com.google.gson.Gson;
import com.yueru.pb.R;

import config.AppConfig;

public class DialogHelper {

    /**
     * Centres the dialog and sets its width to 90% of the screen width, with a height that wraps
     * the content. The product is truncated by the int cast, so a 1080-pixel screen gives 972. It
     * edits the window attributes in place and writes them back, so it has to run before show for
     * the first layout to use them.
     */
    public static void centerDialog(Dialog alertDialog, Context context) {
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (DisplayUtils.getScreenWidth(context) * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows a dialog with one confirm button. Tapping it dismisses the dialog and then calls
     * onConfirm. A null listener only dismisses. If isCancel lets the back key close the dialog,
     * that path reports nothing, because no cancel or dismiss listener is set.
     */
    public static void showOnOffDialog(Activity context, final OnConfirmListener listener, boolean isCancel) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_on_off, null);
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        alertDialog.setContentView(viewContent);
        viewContent.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        alertDialog.setCancelable(isCancel);
        centerDialog(alertDialog, context);
        alertDialog.show();
    }

    /**
     * Shows a promotional pop-up described by popInfoData. The confirm button is visible only when
     * the data has both a non-zero jump value and a non-empty url. The confirm button reports
     * onConfirm and the close icon reports onClose, and both dismiss the dialog first.
     */
    public static void showPopInfoDialog(Activity context, PopInfoData popInfoData, final PopInfoListener listener, final boolean isCancel) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_pop_info, null);
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        alertDialog.setContentView(viewContent);
        // The image is loaded only when an image URL is present. Otherwise the view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(popInfoData.getImgUrl())) {
            ImageLoader.loadBitmapWithPlaceholder(context, popInfoData.getImgUrl(), viewContent.findViewById(R.id.img_iv), R.drawable.icon_default_big);
        }
        PopInfoView imgIv = viewContent.findViewById(R.id.img_iv);
        // Example: jump 1 with an empty url still counts as not clickable. That case gives type 1
        // and hides the button, the same as jump 0.
        if (popInfoData.getJump() == 0 || TextUtils.isEmpty(popInfoData.getUrl())) {
            imgIv.setType(1);
            viewContent.findViewById(R.id.sure_tv).setVisibility(View.GONE);
        } else {
            imgIv.setType(0);
            viewContent.findViewById(R.id.sure_tv).setVisibility(View.VISIBLE);
        }
        ((TextView)viewContent.findViewById(R.id.sure_tv)).setText(popInfoData.getName());
        viewContent.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The close icon is looked up through the dialog rather than through viewContent. This
        // works only because setContentView has already attached the layout above.
        alertDialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        alertDialog.setCancelable(isCancel);
        centerDialog(alertDialog, context);
        alertDialog.show();
    }

    /**
     * 阅读设置
     */
    public static void showReadChSettingDialog(Context context, boolean isPlayChVoice, boolean isAutoChVoice, boolean isPlayEnVoice, boolean isAutoEnVoice, @NonNull final ReadChSettingListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_read_book_setting_ch_en, null);
        TextView outReadTv = view.findViewById(R.id.out_read_tv);
        TextView shareBookTv = view.findViewById(R.id.share_book_tv);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        CheckBox playChVoiceCb = view.findViewById(R.id.play_ch_voice_cb);
        CheckBox autoChPlayCb = view.findViewById(R.id.auto_ch_play_cb);
        CheckBox playEnVoiceCb = view.findViewById(R.id.play_en_voice_cb);
        CheckBox autoEnPlayCb = view.findViewById(R.id.auto_en_play_cb);

        // Leaving the reading dismisses the dialog before notifying. The dismiss listener
        // registered below therefore also reports onDismiss for this path.
        outReadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                listener.onOutReadClick();
            }
        });

        // Sharing leaves the dialog open, so the user returns to the same settings afterwards.
        shareBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // CompoundButton only fires this listener when the state really changes, so the setChecked
        // calls inside never loop. Example: checking Chinese play while English auto-play is on
        // clears English auto-play. Its listener then reports onAutoEnPlayChanged(false), and
        // onPlayChVoiceChanged(true) follows.
        playChVoiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && autoChPlayCb.isChecked()) {
                    autoChPlayCb.setChecked(false);
                }
                if (isChecked) {
                    if (playEnVoiceCb.isChecked()) {
                        playEnVoiceCb.setChecked(false);
                    }
                    if (autoEnPlayCb.isChecked()) {
                        autoEnPlayCb.setChecked(false);
                    }
                }
                listener.onPlayChVoiceChanged(isChecked);
            }
        });

        // Checking Chinese auto-play first forces Chinese play on. That fires the play listener,
        // which already clears the English boxes, so the later English checks usually find nothing
        // to change. The order of reports is therefore onPlayChVoiceChanged(true) and then
        // onAutoChPlayChanged(true).
        autoChPlayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!playChVoiceCb.isChecked()) {
                        playChVoiceCb.setChecked(true);
                    }
                    if (playEnVoiceCb.isChecked()) {
                        playEnVoiceCb.setChecked(false);
                    }
                    if (autoEnPlayCb.isChecked()) {
                        autoEnPlayCb.setChecked(false);
                    }
                }
                listener.onAutoChPlayChanged(isChecked);
            }
        });

        // Mirror of the Chinese play rule: unchecking English play drops English auto-play, and
        // checking it clears both Chinese boxes.
        playEnVoiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && autoEnPlayCb.isChecked()) {
                    autoEnPlayCb.setChecked(false);
                }
                if (isChecked) {
                    if (playChVoiceCb.isChecked()) {
                        playChVoiceCb.setChecked(false);
                    }
                    if (autoChPlayCb.isChecked()) {
                        autoChPlayCb.setChecked(false);
                    }
                }
                listener.onPlayEnVoiceChanged(isChecked);
            }
        });

        // Mirror of the Chinese auto-play rule: turning English auto-play on forces English play
        // on and clears both Chinese options.
        autoEnPlayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!playEnVoiceCb.isChecked()) {
                        playEnVoiceCb.setChecked(true);
                    }
                    if (playChVoiceCb.isChecked()) {
                        playChVoiceCb.setChecked(false);
                    }
                    if (autoChPlayCb.isChecked()) {
                        autoChPlayCb.setChecked(false);
                    }
                }
                listener.onAutoEnPlayChanged(isChecked);
            }
        });

        // Tapping the whole row toggles the checkbox. The change then runs through the same
        // checked-change listener as a tap on the box itself.
        view.findViewById(R.id.play_ch_voice_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playChVoiceCb.setChecked(!playChVoiceCb.isChecked());
            }
        });

        view.findViewById(R.id.auto_ch_play_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoChPlayCb.setChecked(!autoChPlayCb.isChecked());
            }
        });

        view.findViewById(R.id.play_en_voice_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playEnVoiceCb.setChecked(!playEnVoiceCb.isChecked());
            }
        });

        view.findViewById(R.id.auto_en_play_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoEnPlayCb.setChecked(!autoEnPlayCb.isChecked());
            }
        });

        // The listeners are attached before these initial values are applied. Any value that
        // changes a box therefore passes through the rules and reaches the listener as a change.
        // Example: with isPlayChVoice and isPlayEnVoice both true, the English call comes later
        // and unchecks Chinese play. The panel ends with only English play checked.
        playChVoiceCb.setChecked(isPlayChVoice);
        autoChPlayCb.setChecked(isAutoChVoice);
        playEnVoiceCb.setChecked(isPlayEnVoice);
        autoEnPlayCb.setChecked(isAutoEnVoice);
        alertDialog.setContentView(view);
        // onDismiss fires for every way the dialog closes: the close icon, leaving the reading and
        // the back key.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        // The back key can close the dialog, but a touch outside it cannot.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 阅读设置
     */
    public static void showReadSettingDialog(Context context, boolean isPlayVoice, boolean isAutoPlay, @NonNull final ReadSettingListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_read_book_setting, null);
        TextView outReadTv = view.findViewById(R.id.out_read_tv);
        TextView shareBookTv = view.findViewById(R.id.share_book_tv);
        ImageView closeIv = view.findViewById(R.id.close_iv);
        CheckBox playVoiceCb = view.findViewById(R.id.play_voice_cb);
        CheckBox autoPlayCb = view.findViewById(R.id.auto_play_cb);

        outReadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                listener.onOutReadClick();
            }
        });

        shareBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != alertDialog && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // Turning voice off also clears auto-play. That box's listener then reports
        // onAutoPlayChanged(false) before this one reports onPlayVoiceChanged(false).
        playVoiceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && autoPlayCb.isChecked()) {
                    autoPlayCb.setChecked(false);
                }
                listener.onPlayVoiceChanged(isChecked);
            }
        });

        // Auto-play needs voice, so checking it switches voice on first. Voice is reported as
        // changed before auto-play.
        autoPlayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !playVoiceCb.isChecked()) {
                    playVoiceCb.setChecked(true);
                }
                listener.onAutoPlayChanged(isChecked);
            }
        });

        view.findViewById(R.id.play_voice_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVoiceCb.setChecked(!playVoiceCb.isChecked());
            }
        });

        view.findViewById(R.id.auto_play_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoPlayCb.setChecked(!autoPlayCb.isChecked());
            }
        });

        // As in the bilingual panel, the initial values go through the listeners. Passing
        // isAutoPlay true with isPlayVoice false ends with both checked, and the listener hears
        // both as changes.
        playVoiceCb.setChecked(isPlayVoice);
        autoPlayCb.setChecked(isAutoPlay);
        alertDialog.setContentView(view);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 带取消确认的dialog
     */
    public static void showConfirmDialog(Context context, String message, String sureMsg,
                                         String cancelMsg, boolean isNeedCancel, final ConfirmListener listener, boolean isCancel) {
        View viewContent = LayoutInflater.from(context).inflate(
                R.layout.show_dialog, null);
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        alertDialog.setContentView(viewContent);

        if (!TextUtils.isEmpty(message)) {
            ((TextView) viewContent.findViewById(R.id.message_tv))
                    .setText(message);
        }
        if (!TextUtils.isEmpty(sureMsg)) {
            ((TextView) viewContent.findViewById(R.id.confirm_btn))
                    .setText(sureMsg);
        }
        // Without a cancel button, onCancel can only be reached by no path at all, because a
        // back-key cancel is not reported either.
        if (!isNeedCancel) {
            viewContent.findViewById(R.id.confirm_btn)// 确认
                    .setBackgroundResource(R.drawable.ok_select);
            viewContent.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            viewContent.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(cancelMsg)) {
                ((TextView) viewContent.findViewById(R.id.cancel_btn))
                        .setText(cancelMsg);
            }
            viewContent.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.cancel_selector);
            viewContent.findViewById(R.id.confirm_btn)// 确认
                    .setBackgroundResource(R.drawable.ok_selector);
            viewContent.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        // Both buttons dismiss first and then notify. A null listener makes them simple close
        // buttons.
        viewContent.findViewById(R.id.confirm_btn)// 确认
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        viewContent.findViewById(R.id.cancel_btn).setOnClickListener( // 取消
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        alertDialog.setCancelable(isCancel);
        alertDialog.show();
    }

    /**
     * 带取消确认的dialog红色
     */
    public static void showColoredConfirmDialog(Context context, String message, String sureMsg,
                                                String cancelMsg, boolean isNeedCancel, final ConfirmListener listener, boolean isCancel) {
        View viewContent = LayoutInflater.from(context).inflate(
                R.layout.show_dialog, null);
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        alertDialog.setContentView(viewContent);

        if (!TextUtils.isEmpty(message)) {
            ((TextView) viewContent.findViewById(R.id.message_tv))
                    .setText(message);
        }
        if (!TextUtils.isEmpty(sureMsg)) {
            ((TextView) viewContent.findViewById(R.id.confirm_btn))
                    .setText(sureMsg);
        }
        if (!isNeedCancel) {
            viewContent.findViewById(R.id.confirm_btn)// 确认
                    .setBackgroundResource(R.drawable.ok_select);
            viewContent.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            viewContent.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(cancelMsg)) {
                ((TextView) viewContent.findViewById(R.id.cancel_btn))
                        .setText(cancelMsg);
            }

            ((TextView) viewContent.findViewById(R.id.confirm_btn)).setTextColor(context.getResources().getColor(R.color.red_txt));
            ((TextView) viewContent.findViewById(R.id.cancel_btn)).setTextColor(context.getResources().getColor(R.color.blue_txt));
            viewContent.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.cancel_selector);
            viewContent.findViewById(R.id.confirm_btn)// 确认
                    .setBackgroundResource(R.drawable.ok_selector);
            viewContent.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        viewContent.findViewById(R.id.confirm_btn)// 确认
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        viewContent.findViewById(R.id.cancel_btn).setOnClickListener( // 取消
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        alertDialog.setCancelable(isCancel);
        alertDialog.show();
    }

    /**
     * Callback for the two-button prompts. onCancel comes only from the cancel button, never from
     * the back key.
     */
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Callback for the code-redeemed notice. It is called after the dialog has been dismissed.
     */
    public interface YCodeListener {
        void onConfirm();
    }

    /**
     * onConfirm comes from the pop-up's action button and onClose from its close icon.
     */
    public interface PopInfoListener {
        void onConfirm();
        void onClose();
    }

    /**
     * Events of the single-language reading panel. The two changed callbacks also fire for changes
     * caused by the coupling rules and by the initial values.
     */
    public interface ReadSettingListener {
        void onShareClick();

        void onOutReadClick();

        void onPlayVoiceChanged(boolean isChecked);

        void onAutoPlayChanged(boolean isChecked);

        void onDismiss();
    }

    /**
     * Events of the bilingual reading panel. Each checkbox has its own changed callback, and the
     * rules that link the boxes can fire several of them for one tap.
     */
    public interface ReadChSettingListener {
        void onShareClick();

        void onOutReadClick();

        void onPlayChVoiceChanged(boolean isChecked);

        void onAutoChPlayChanged(boolean isChecked);

        void onPlayEnVoiceChanged(boolean isChecked);

        void onAutoEnPlayChanged(boolean isChecked);

        void onDismiss();
    }

    /**
     * Both statics are shared by every web slider dialog. A second showWebSliderDialog call
     * replaces them, so the bridge only dismisses and reports to the most recent dialog and
     * callback. Both are cleared when that dialog is dismissed.
     */
    private static Dialog currentDialog;
    private static WebSliderCallback webSliderCallback;

    /**
     * Object injected into the slider page. Only methods annotated with JavascriptInterface can be
     * called from the page's script, so getSlideData is the one entry point the page sees.
     */
    public static class WebSliderJsBridge {
        @JavascriptInterface
        public void getSlideData(String slideData) {
            // The raw payload is written to standard output and to the log before any parsing.
            System.out.println(slideData);
            LogUtil.errorTagged("xkx", "getSlideData: " + slideData);

            // 收到滑块数据后关闭Dialog
            if (currentDialog != null && currentDialog.isShowing()) {
                // Dialog delivers its dismiss listener through a posted message. The listener that
                // clears webSliderCallback therefore has not run yet when the callback is checked
                // below.
                currentDialog.dismiss();
            }
            if (webSliderCallback != null) {
                // Gson maps the page's JSON onto WebSliderData. A payload that is not valid JSON
                // makes fromJson throw, so the callback is then never called.
                Gson gson = new Gson();
                WebSliderData data = gson.fromJson(slideData, WebSliderData.class);
                webSliderCallback.onSlideDataReceived(data);
            }

        }
    }

    /**
     * Receives the parsed slider result. It is called after the dialog has been asked to dismiss.
     */
    public interface WebSliderCallback {
        void onSlideDataReceived(WebSliderData data);
    }

    /**
     * 显示滑块验证的 WebView Dialog
     */
    public static void showWebSliderDialog(Activity context, WebSliderCallback callback, boolean isCancelable) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_web_slider, null);
        currentDialog = new Dialog(context, R.style.ShowDialog);
        currentDialog.setContentView(viewContent);

        webSliderCallback = callback;

        WebView webView = viewContent.findViewById(R.id.webview);

        // JavaScript is switched on after the shared defaults are applied. The page can then reach
        // the bridge whatever those defaults set.
        WebViewConfigurator.applyDefaultSettings(webView);

        // 配置 WebView
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

// 注入 Java 回调接口
        webView.addJavascriptInterface(new WebSliderJsBridge(), "testInterface");

        // 加载验证页面
        String url = AppConfig.baseUrl.contains("test") ? "https://h5-test.picturebook.example/coupon/yz/index.html" : "https://h5.picturebook.example/coupon/yz/index.html";
        // The test page is used when AppConfig.baseUrl contains "test", otherwise the production
        // page. The interface was added before this call, so the page sees it as it loads.
        webView.loadUrl(url);

        currentDialog.setCancelable(isCancelable);
        // Once closed, the dialog lets go of its page, the screen and the callback.
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                webView.destroy();
                // Only the dialog that is still current clears the statics. Example: if dialog A
                // is dismissed after dialog B has replaced it, B's dialog and callback stay set.
                // A's own WebView is still destroyed.
                if (currentDialog == dialog) {
                    currentDialog = null;
                    webSliderCallback = null;
                }
            }
        });

        // 适配屏幕
        WindowManager.LayoutParams layoutParams = currentDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Slightly wider than centerDialog's 90%: a 1080-pixel screen gives 1080 × 0.92 = 993.6,
        // truncated to 993.
        layoutParams.width = (int) (DisplayUtils.getScreenWidth(context) * 0.92);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        currentDialog.getWindow().setAttributes(layoutParams);

        currentDialog.show();
    }

    /**
     * Notice shown after a code is accepted. desc is placed into the message as a number of days
     * and coloured with the green colour resource. A null or empty desc leaves the layout's
     * message text unchanged. The confirm button dismisses and then calls onConfirm.
     */
    public static void showYCodeDialog(Activity context, String desc, final YCodeListener listener, final boolean isCancel) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_y_code, null);
        final Dialog alertDialog = new Dialog(context, R.style.ShowDialog);
        TextView y_code_msg = viewContent.findViewById(R.id.y_code_msg_tv);
        if (!TextUtils.isEmpty(desc)) {
            String descContent = "Y码校验成功，恭喜您增加了" + desc + "天电子绘本馆会员期";
            SpannableString msp = new SpannableString(descContent);
            // The span covers desc where indexOf finds it in the message. Example: desc "30"
            // follows the 13-character prefix, so the span is [13, 15).
            msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_stroke)),
                    descContent.indexOf(desc), descContent.indexOf(desc) + desc.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            y_code_msg.setText(msp);
        }

        alertDialog.setContentView(viewContent);
        viewContent.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        alertDialog.setCancelable(isCancel);
        centerDialog(alertDialog, context);
        alertDialog.show();
    }
}
