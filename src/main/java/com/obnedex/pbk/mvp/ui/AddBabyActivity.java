/*
 * Shows a form that either creates a baby profile or edits an existing one, depending on whether a
 * UserInfoData arrives in the "user_info" extra (newEditIntent) or not (newIntent). Every edit to
 * the photo, nickname, gender, birthday, phone or SMS code is copied into the shared babyBean and
 * then checked by updateSubmitState, which turns the submit button on or off. A picked photo is
 * uploaded through the presenter, and the returned URL becomes the bean's face. Submit sends the
 * bean to one of two presenter calls, and the AccountView callbacks dismiss the progress dialog,
 * update the session and open the main screen.
 */
package com.obnedex.pbk.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnedex.pbk.bean.AddBabyBean;
import com.obnedex.pbk.data.LoginData;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.data.SendSmsCodeData;
import com.obnedex.pbk.data.UploadPicData;
import com.obnedex.pbk.data.UserInfoData;
import com.obnedex.pbk.data.WebSliderData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.ChineseLengthFilter;
import com.obnedex.pbk.utils.DialogHelper;
import com.obnedex.pbk.utils.ImageLoader;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.PhoneUtils;
import com.obnedex.pbk.utils.ToastUtils;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.widget.CircleImageView;
import com.gallery.galleryfinal.FunctionConfig;
import com.google.gson.Gson;
import com.yueru.pb.R;

import view.BaseView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dialog.PickerDialogs;
import gallery.CropSettings;
import gallery.ImageSettings;
import media.MediaItem;
import picker.DatePickerView;
import presenter.AccountPresenter;

public class AddBabyActivity extends BaseFragmentActivity<AccountPresenter> implements BaseView.AccountView {

    @BindView(R.id.baby_pic_iv)
    CircleImageView babyPicIv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.nick_et)
    EditText nickEt;
    @BindView(R.id.bind_phone_ll)
    LinearLayout bindPhoneLl;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.sms_code_et)
    EditText smsCodeEt;
    @BindView(R.id.get_sms_tv)
    TextView getSmsTv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;

    /**
     * Sixty-second countdown with one-second ticks. It is started only from onSmsCodeSent and
     * cancelled in onDestroy.
     */
    private SmsCountDownTimer smsTimer;
    /**
     * Non-null means edit mode. It sets the title, the visibility of the phone and agreement rows,
     * the back-key handling and the extra "unchanged" check in updateSubmitState.
     */
    private UserInfoData userInfo;
    /**
     * Index 0 is boy and index 1 is girl, matching the preselect index and the code mapping in the
     * gender picker.
     */
    private ArrayList<String> genderOptions;
    /**
     * Form state that is submitted. Sex is held as a string: "1" for boy, "2" for girl, "0" for
     * none, and "0" keeps submit disabled.
     */
    private AddBabyBean babyBean;
    /**
     * Built once in openGalleryPicker and reused by every openGallerySingle call.
     */
    private FunctionConfig functionConfig;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // With no extra, userInfo stays null and the screen runs in add mode.
        if (getIntent() != null) {
            userInfo = (UserInfoData) getIntent().getSerializableExtra("user_info");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_baby;
    }

    @Override
    protected String getTitleText() {
        return getString(userInfo != null ? R.string.edit_info : R.string.add_baby);
    }

    @Override
    protected void onViewBound() {
        // Results come back to this activity through the BaseView.AccountView methods it
        // implements.
        presenter = new AccountPresenter(this, this);
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // Guards against calling finish a second time if the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // 60000 ms total at 1000 ms steps, so the button counts down from about 60 to 1 before
        // re-enabling.
        smsTimer = new SmsCountDownTimer(60000, 1000);

        // Must run before the photo can be tapped, because onClick passes functionConfig and
        // relies on GalleryFinal already being initialised.
        openGalleryPicker();


        // The phone-binding rows appear only when login data exists and getWx_bind() is 0. Missing
        // login data hides them.
        if (UserSession.getLoginData() != null && UserSession.getLoginData().getWx_bind() == 0) {
            bindPhoneLl.setVisibility(View.VISIBLE);
        } else {
            bindPhoneLl.setVisibility(View.GONE);
        }
        // Edit mode always hides the phone rows, overriding the check above. In add mode the
        // agreement uses INVISIBLE, so it keeps its layout space.
        if (userInfo != null) {
            bindPhoneLl.setVisibility(View.GONE);
            agreementTv.setVisibility(View.VISIBLE);
        } else {
            agreementTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void loadData() {

        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.boy_baby));
        genderOptions.add(getString(R.string.girl_baby));

        babyBean = new AddBabyBean();

        // Edit mode seeds the bean from the saved profile. The numeric sex becomes a string
        // through "" + so it can match "1" and "2".
        if (userInfo != null) {
            babyBean.setBirthday(userInfo.getChild_birthday());
            babyBean.setFace(userInfo.getChild_face());
            babyBean.setNickname(userInfo.getChild_nike_name());
            babyBean.setSex("" + userInfo.getChild_sex());
            birthdayTv.setText(babyBean.getBirthday());
            birthdayTv.setTextColor(getResources().getColor(R.color.title_txt));
            ImageLoader.loadBitmapWithPlaceholder(this, babyBean.getFace(), babyPicIv, R.drawable.icon_default_pic);
            nickEt.setText(babyBean.getNickname());
            // Any sex other than "1" is displayed as girl.
            genderTv.setText("1".equals(babyBean.getSex()) ? getString(R.string.boy_baby) : getString(R.string.girl_baby));
            genderTv.setTextColor(getResources().getColor(R.color.title_txt));
        } else {
            // The pattern comes from the y_m_d string resource. The same resource is used as the
            // date picker's message.
            DateFormat format = new SimpleDateFormat(getString(R.string.y_m_d));

            // Add-mode defaults are today's date, the default image string, the default nickname
            // and boy ("1"). These let submit start enabled when the phone rows are hidden.
            babyBean.setBirthday(format.format(new Date(System.currentTimeMillis())));
            babyBean.setFace(getString(R.string.default_img));
            babyBean.setNickname(getString(R.string.my_baby));
            babyBean.setSex("1");

            birthdayTv.setText(babyBean.getBirthday());
            birthdayTv.setTextColor(getResources().getColor(R.color.title_txt));
            ImageLoader.loadBitmapWithPlaceholder(this, babyBean.getFace(), babyPicIv, R.drawable.icon_default_pic);
            nickEt.setText(babyBean.getNickname());
            genderTv.setText("1".equals(babyBean.getSex()) ? getString(R.string.boy_baby) : getString(R.string.girl_baby));
            genderTv.setTextColor(getResources().getColor(R.color.title_txt));
        }

        // The cursor is shown only while the field has focus, so fields cleared by hideKeyboard
        // show no cursor.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEt.setCursorVisible(hasFocus);
            }
        });

        smsCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                smsCodeEt.setCursorVisible(hasFocus);
            }
        });

        // Each watcher mirrors the field into the bean, storing "" when it is empty, and then
        // re-evaluates the submit button.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    babyBean.setMobile(s.toString());
                } else {
                    babyBean.setMobile("");
                }
                updateSubmitState();
            }
        });

        smsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    babyBean.setSmsCode(s.toString());
                } else {
                    babyBean.setSmsCode("");
                }
                updateSubmitState();
            }
        });

        // Limits nickname input to 20 by ChineseLengthFilter's own measure of length.
        nickEt.setFilters(new InputFilter[]{new ChineseLengthFilter(20)});
        nickEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nickEt.setCursorVisible(hasFocus);
            }
        });
        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    babyBean.setNickname(s.toString());
                } else {
                    babyBean.setNickname("");
                }
                updateSubmitState();
            }
        });

        // Starts with no field focused and the keyboard down, then sets the initial button state
        // from the seeded bean.
        hideKeyboard();
        updateSubmitState();
    }


    /**
     * Decides in two stages. First, submit is enabled when face, nickname and birthday are
     * non-empty, sex is not "0", and either the phone rows are hidden or both mobile and SMS code
     * are filled. In edit mode a second check replaces that result: the button is disabled only
     * when no photo was uploaded and sex, nickname and birthday all equal the saved values. For
     * example, after picking a new birthday in edit mode, the button becomes enabled.
     */
    private void updateSubmitState() {

        if (
                !TextUtils.isEmpty(babyBean.getFace())
                        && !babyBean.getSex().equals("0")
                        && !TextUtils.isEmpty(babyBean.getNickname())
                        && !TextUtils.isEmpty(babyBean.getBirthday())
                        && (
                        bindPhoneLl.getVisibility() == View.GONE
                                ||
                                (
                                        !TextUtils.isEmpty(babyBean.getMobile()) && !TextUtils.isEmpty(babyBean.getSmsCode())
                                )
                )
        ) {
            submitTv.setEnabled(true);
        } else {
            submitTv.setEnabled(false);
        }


        // When editing, submit is only enabled once something differs from the saved info
        if (userInfo != null) {
            // picUploaded alone is enough to enable submit in edit mode, even if no text field
            // changed.
            if (
                    !picUploaded
                            &&
                            (
                                    ("" + userInfo.getChild_sex()).equals(babyBean.getSex())
                                            && userInfo.getChild_nike_name().equals(babyBean.getNickname())
                                            && userInfo.getChild_birthday().equals(babyBean.getBirthday())
                            )
            ) {
                submitTv.setEnabled(false);
            } else {
                submitTv.setEnabled(true);
            }
        }

    }


    private void hideKeyboard() {
        // Clears focus first, then hides the soft input using the token of whichever view still
        // reports focus. If none does, nothing is hidden.
        nickEt.clearFocus();
        phoneEt.clearFocus();
        smsCodeEt.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View focused = getCurrentFocus();
            if (focused != null) {
                inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected boolean needsGlobalObserver() {
        return true;
    }

    /**
     * All seven bound views land here. The binding class wraps each one in a debounced listener.
     */
    @OnClick({R.id.baby_pic_iv, R.id.submit_tv, R.id.gender_ll, R.id.birthday_ll, R.id.get_sms_tv, R.id.agreement_tv,R.id.guest_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baby_pic_iv:
                // The result arrives in galleryCallback with pickPhotoRequestCode.
                com.gallery.galleryfinal.GalleryFinal.openGallerySingle(pickPhotoRequestCode, functionConfig, galleryCallback);
                break;
            case R.id.submit_tv:
                hideKeyboard();
                showProgressDialog();

                // With the phone rows hidden, the bean goes to addBaby. Otherwise it also carries
                // mobile and SMS code, gets the login identity, and goes to requestAddBaby. The
                // rows are visible only when login data existed in initData.
                if (bindPhoneLl.getVisibility() == View.GONE) {
                    presenter.addBaby(babyBean);
                } else {
                    babyBean.setIdentity(UserSession.getLoginData().getIdentity());
                    presenter.requestAddBaby(babyBean);
                }

                break;
            case R.id.agreement_tv:
                startActivity(WebViewActivity.createIntent(this, getString(R.string.user_permission), getString(R.string.uer_permision_html),false));
                break;
            case R.id.guest_tv:
                // Opens a fixed notice web page under the user_guest title.
                startActivity(WebViewActivity.createIntentWithUrlTitle(this, getString(R.string.user_guest), "http://h5.app.example/notice.html",false,true));
                break;
            case R.id.birthday_ll:
                hideKeyboard();
                String message = getString(R.string.y_m_d);
                // The picker starts at the birthday currently shown. A chosen date updates the
                // label, the bean and the submit state.
                PickerDialogs.showDatePicker(this, DatePickerView.DatePickerType.YEAR_MONTH_DAY, message, birthdayTv.getText().toString(), new PickerDialogs.DateCallback() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        birthdayTv.setText(dateStr);
                        birthdayTv.setTextColor(getResources().getColor(R.color.title_txt));


                        babyBean.setBirthday(dateStr);

                        updateSubmitState();
                    }
                });
                break;
            case R.id.get_sms_tv:
                hideKeyboard();
                String phone = phoneEt.getText().toString();
                // The phone number is checked locally first, and an invalid number gets a toast
                // and no slider. A valid one opens the slider dialog, and its token is sent with
                // the field's current text to request the code.
                if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showToastRes(this, R.string.please_true_phone, Toast.LENGTH_SHORT);
                } else {
                    DialogHelper.showWebSliderDialog(this, new DialogHelper.WebSliderCallback() {
                        @Override
                        public void onSlideDataReceived(WebSliderData sliderData) {
                            LogUtil.errorTagged("slider", "on show web slider success: " + sliderData.getNc_token());
                            showProgressDialog();
                            presenter.sendSmsCode(phoneEt.getText().toString(), sliderData);
                        }
                    }, true);
                }
                break;
            case R.id.gender_ll:
                hideKeyboard();
                // Preselects index 1 when the label shows the girl text and 0 otherwise, including
                // the initial boy default.
                PickerDialogs.showOptionPicker(this, genderOptions, getString(R.string.girl_baby).equals(genderTv.getText()) ? 1 : 0, new PickerDialogs.OptionCallback() {
                    @Override
                    public void onOptionSelected(int index) {
                        String selectedText = genderOptions.get(index);
                        genderTv.setText(selectedText);
                        genderTv.setTextColor(getResources().getColor(R.color.title_txt));


                        // Maps the chosen label back to a code: boy gives "1", girl gives "2", and
                        // anything else gives "0".
                        babyBean.setSex(selectedText.equals(getString(R.string.boy_baby)) ? "1" : selectedText.equals(getString(R.string.girl_baby)) ? "2" : "0");

                        updateSubmitState();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer writes to the button after the activity is
        // destroyed.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in add mode, Back is consumed and routed into the logout or login flow. In edit
        // mode it behaves normally.
        if (userInfo == null && keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHeaderEnabled() {
        // The back icon is visible in both modes. Only add mode replaces its click with
        // handleBackPressed.
        if (userInfo != null) {
            backIv.setVisibility(View.VISIBLE);
        } else {
            backIv.setVisibility(View.VISIBLE);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackPressed();
                }
            });
        }
        return true;
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed request only closes the dialog and shows the generic network error.
        dismissProgressDialog();
        ToastUtils.showInternetError(this);
    }

    @Override
    public void onResult(ResultData result) {
        dismissProgressDialog();
        // Shows the server's message when there is one and falls back to the network error
        // otherwise.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(this, result.getMsg(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showInternetError(this);
        }
    }

    @Override
    public void onLogoutSuccess(ResultData result) {
        dismissProgressDialog();
        // Opens the login screen before clearing the session and closing this screen.
        startActivity(SwitchLoginActivity.newIntent(this, false, false));
        UserSession.onLogout();
        finish();
    }

    /**
     * Marks the session's login data as having a child ("1") and saves it back with onLogin. Add
     * mode also asks MainActivity to open the home tab and starts it in a new task.
     */
    @Override
    public void onChildAdded(ResultData result) {
        dismissProgressDialog();

        Intent target;
        LoginData data = UserSession.getLoginData();
        data.setHas_child("1");
        UserSession.onLogin(data);
        if (userInfo != null) {
            ToastUtils.showToast(this, getString(R.string.baby_info_update_success), Toast.LENGTH_SHORT);
            target = MainActivity.getStartIntent(this);
        } else {
            ToastUtils.showToast(this, getString(R.string.baby_add_success), Toast.LENGTH_SHORT);
            MainActivity.openHomeTabOnResume = true;
            target = MainActivity.getStartIntent(this);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(target);
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AddBabyActivity.class);
    }

    /**
     * The "user_info" key must match the one read in onPreCreate.
     */
    public static Intent newEditIntent(Context context, UserInfoData userInfo) {
        Intent intent = new Intent(context, AddBabyActivity.class);
        intent.putExtra("user_info", userInfo);
        return intent;
    }


    private final int takePhotoRequestCode = 1000;
    /**
     * Request code passed to openGallerySingle and returned to galleryCallback.
     */
    private final int pickPhotoRequestCode = 1001;
    /**
     * On success, only the first selected item's path is uploaded, and the reply goes to
     * onPicUploaded. On failure, the library's message is shown as a toast.
     */
    private com.gallery.galleryfinal.GalleryFinal.ResultCallback galleryCallback = new com.gallery.galleryfinal.GalleryFinal.ResultCallback() {

        @Override
        public void onSuccess(int requestCode, List<MediaItem> resultList) {

            if (CollectionUtils.sizeOf(resultList) > 0) {
                // Logs the request code together with the selection serialised as JSON.
                LogUtil.error(requestCode + "\t" + new Gson().toJson(resultList));
                showProgressDialog();
                presenter.uploadPic(resultList.get(0).getPath());
            }

        }

        @Override
        public void onFailure(int requestCode, String errorMsg) {
            ToastUtils.showToast(AddBabyActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }
    };


    // Builds the gallery function config and initializes the gallery with it
    private void openGalleryPicker() {

        com.gallery.galleryfinal.ThemeConfig themeConfig = com.gallery.galleryfinal.ThemeConfig.DEFAULT;

        final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        final ImageSettings imageSettings = new ImageSettings();
        final CropSettings cropSettings = new CropSettings(false, true);

        functionConfigBuilder.z(1);
        functionConfigBuilder.u(true);
        functionConfigBuilder.w(false);
        functionConfigBuilder.t(true);
        functionConfigBuilder.r(true);
        functionConfigBuilder.x(true);
        functionConfigBuilder.y(false);
        functionConfigBuilder.s(false);
        functionConfigBuilder.v(false);

        functionConfig = functionConfigBuilder.build();
        // Registers the core configuration globally, including functionConfig and cropSettings,
        // before any gallery is opened.
        com.gallery.galleryfinal.GalleryFinal.init(new com.gallery.galleryfinal.CoreConfig.Builder(this, imageSettings, themeConfig).setFunctionConfig(functionConfig).setCropSettings(cropSettings).build());

    }


    /**
     * With no login or an empty getToken2(), the user goes back to login and the session is
     * cleared. Otherwise presenter.logout() is called.
     */
    private void handleBackPressed() {
        if (!UserSession.isLoggedIn() || TextUtils.isEmpty(UserSession.getToken2())) {
            startActivity(SwitchLoginActivity.newIntent(this, false, false));
            UserSession.onLogout();
            finish();
        } else {
            presenter.logout();
        }
    }


    /**
     * Drives the SMS button. Each tick disables it and shows the remaining whole seconds plus the
     * unit string, and onFinish restores the label and re-enables it.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSmsTv.setText(getString(R.string.get_sms_code));
            getSmsTv.setEnabled(true);
            if (smsTimer != null) {
                smsTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 45300 ms remaining gives 45300 / 1000 = 45, shown as "45" followed by
            // the unit.
            getSmsTv.setText(millisUntilFinished / 1000 + getString(R.string.s));
            getSmsTv.setEnabled(false);
        }
    }

    @Override
    public void onSmsCodeSent(ResultData<SendSmsCodeData> result) {
        dismissProgressDialog();

        // The toast depends on a non-empty message, but the countdown starts in either case.
        if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToastRes(this, R.string.sms_send_ready, Toast.LENGTH_SHORT);
        }
        smsTimer.start();
    }


    /**
     * On ACTION_DOWN, a touch outside the focused EditText hides the keyboard before normal
     * dispatch. Other actions go to the window first and fall back to onTouchEvent when it does
     * not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false for a null view or a view that is not an EditText, so only text fields trigger
     * hiding. The bounds come from the view's window location plus its size, and the comparisons
     * are strict, so a touch exactly on an edge counts as outside. For example, left 40 and width
     * 200 give right 240: x 100 is inside (false) and x 250 is outside (true).
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Set after a successful upload and never reset in this class. It lets edit mode enable
     * submit.
     */
    private boolean picUploaded = false;

    @Override
    public void onBabySaved(ResultData<LoginData> result) {
        dismissProgressDialog();

        Intent target;
        UserSession.onLogin(result.getData());
        if (userInfo != null) {
            ToastUtils.showToast(this, getString(R.string.baby_info_update_success), Toast.LENGTH_SHORT);
            target = MainActivity.getStartIntent(this);
        } else {
            ToastUtils.showToast(this, getString(R.string.baby_add_success), Toast.LENGTH_SHORT);
            MainActivity.openHomeTabOnResume = true;
            target = MainActivity.getStartIntent(this);
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(target);
        finish();
    }

    @Override
    public void onPicUploaded(ResultData<UploadPicData> result) {
        dismissProgressDialog();
        // Only a result with a non-empty URL changes anything: the image view, the bean's face,
        // picUploaded and the submit state. Otherwise only the dialog closes.
        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getUrl())) {
            String url = result.getData().getUrl();
            ImageLoader.loadBitmapWithPlaceholder(this, url, babyPicIv, R.drawable.icon_default_pic);
            babyBean.setFace(url);
            picUploaded = true;
            updateSubmitState();
            com.gallery.galleryfinal.GalleryFinal.b();
        }
    }
}
