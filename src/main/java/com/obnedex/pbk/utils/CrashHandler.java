/*
 * Installs itself as the process-wide default uncaught-exception handler and writes each crash's
 * stack trace to a timestamped file under the app's external files directory. It then hands the
 * exception to whichever handler was installed before. init must run early, before any crash,
 * because it sets crashLogDir and remembers the previous handler, and uncaughtException relies on
 * both.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private File crashLogDir;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        crashLogDir = new File(context.getExternalFilesDir(null), "pbk_crash");
        // init must run only once: a second call would capture this same handler as the previous
        // one, so uncaughtException would hand each crash back to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeCrashLog(ex);
        afterCrashLog();
        ex.printStackTrace();
        // Chaining to the previous handler lets the platform's default crash handling still run;
        // with none installed, the process is killed directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void afterCrashLog() {
    }

    private void writeCrashLog(Throwable ex) {
        try {
            // File names have one-second resolution, so two crashes in the same second use the
            // same file, and the later one replaces the earlier because FileWriter truncates.
            String fileName = "crash-" + dateFormat.format(new Date()) + ".log";
            // Nothing is written unless external storage is mounted, but the crash is still passed
            // on.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (!crashLogDir.exists()) {
                    crashLogDir.mkdirs();
                }
                File crashFile = new File(crashLogDir, fileName);
                if (!crashFile.exists()) {
                    crashFile.createNewFile();
                }
                // The file receives whatever writeHeader prints, followed by the stack trace.
                // Closing flushes the buffered writer, which is what puts the text into the file.
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
                writeHeader(pw);
                ex.printStackTrace(pw);
                pw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 具体要写的部分 头中可加手机信息，软件信息等等
     *
     * @param pw
     */
    private void writeHeader(PrintWriter pw) {
    }

}
