/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the handler it
 * replaced. On a crash it tries a short toast, then starts a ToastThread to show the user a
 * message. It writes the stack trace chain into a crash-<millis>.txt properties file in the "leci"
 * subdirectory given by FileUtils2, and logs the error. It then waits four seconds and kills the
 * process. init must run before any crash, since it sets the context the toasts use.
 */
package com.drasato.recite.crash;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.drasato.recite.util.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.dbsync.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    Context context;
    private ReportThread toastThread = null;
    private Properties properties = new Properties();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous default handler is saved before this one replaces it, so it can still be
        // delegated to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // If the crashing thread has no Looper, makeText throws a RuntimeException; it is
            // caught and logged so crash handling goes on.
            Toast toast = Toast.makeText(context, "uncaughtException", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } catch (RuntimeException terr) {
            Logger.error("Error : ", terr);
        }

        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The pause gives the ToastThread time to show its message before killProcess ends
                // the process; System.exit follows it.
                Thread.sleep(4000);
            } catch (InterruptedException ierr) {
                Logger.error("Error : ", ierr);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(final Throwable throwable) {
        if (throwable == null) {
            return true;
        }
        ToastThread toastThread = new ToastThread(this);
        toastThread.start();
        saveCrashInfo(throwable);
        Logger.error("handleException", throwable);
        return true;
    }

    private String saveCrashInfo(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Prints the top-level trace, then walks getCause so each cause's trace is printed in
        // turn.
        e.printStackTrace(printWriter);
        Throwable t = e.getCause();
        while (t != null) {
            t.printStackTrace(printWriter);
            t = t.getCause();
        }
        String stackTrace = writer.toString();
        printWriter.close();

        // The trace is stored under the STACK_TRACE key; Properties.store writes it escaped as a
        // key=value line after a comment header.
        properties.put("STACK_TRACE", stackTrace);
        try {
            long timestamp = System.currentTimeMillis();
            // Example: a timestamp of 12345 millis gives the name crash-12345.txt inside the leci
            // subdirectory.
            String fileName = "crash-" + timestamp + ".txt";
            fileName = FileUtils2.getSubDirPath("leci") + File.separator + fileName;
            File trace = new File(fileName);
            // If the file is missing and cannot be created, null is returned without writing
            // anything.
            if (!trace.exists() && !trace.createNewFile())
                return null;

            FileOutputStream trcae = new FileOutputStream(trace);
            properties.store(trcae, "");
            trcae.flush();
            trcae.close();
            return fileName;
        } catch (Exception e1) {
            // Any failure while writing is logged as a warning and null is returned;
            // handleException does not use the returned path.
            Log.w("CrashHandler", "an error occured while writing report file...", e1);
        }
        return null;
    }

    private final class ReportThread extends Thread {

    }

}
