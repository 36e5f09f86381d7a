/*
 * Centered dialog built with the MyProgressDialog style and the dialog_my_progress layout; the
 * window gravity is set only when a window exists.
 */
package app.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.yueru.pb.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context,R.style.MyProgressDialog);
        setContentView(R.layout.dialog_my_progress);
        if(getWindow() != null)
            getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ProgressBar loadingPb = findViewById(R.id.loading_pb);
    }
}
