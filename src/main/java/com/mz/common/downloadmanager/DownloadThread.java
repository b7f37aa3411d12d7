/*
 * Downloads one URL into a private folder under the app's files directory on its own thread and
 * reports the outcome through a Handler. It also offers helpers to list, check and delete files in
 * that folder. Construction starts a short helper thread that creates the folder and then posts
 * OnReady on the main handler; folderPath and movielistfolder are set only on that thread, so the
 * path helpers may see null until OnReady. Before start(), setData and setListener must supply the
 * source and both listeners. Each completed download, failure or missing network posts one RESULT
 * code and one DOWNLOAD state; a download stopped by requestCancel posts nothing and its partial
 * file is deleted.
 */
package com.mz.common.downloadmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class DownloadThread extends Thread{
    /**
     * Both timeouts are in milliseconds: 3 s to connect, then 1 s for each blocking read.
     */
    private final static int CONNECTIONTIMEOUT = 3000;
    private final static int READTIMEOUT = 1000;
    private Context context;
    private DownloadData data;
    // true while the download may continue; requestCancel() sets it to false
    private volatile boolean keepDownloading = true;
    private String folderPath;
    private File movielistfolder;
    private Handler mainHandler = null;
    private DownloadResultListener listener = null;
    private DownloadStateListener stateListener = null;
    /**
     * Codes passed to DownloadResultListener.downloadResult; run() picks one of them per attempt.
     */
    public final static class RESULT {
        public final static int SUCCESS = 0;
        public final static int NETWORK = 1;
        public final static int TIMEOUT = 2;
        public final static int OTHEREXCEPTION = 3;
        public final static int DOWNLOAD = 4;
        public final static int AREADY = 5;
        public final static int OVERDATE = 6;
    }

    /**
     * Coarse state passed to DownloadStateListener next to each result: SUCCESS only together with
     * RESULT.SUCCESS, FAIL otherwise.
     */
    public final static class DOWNLOAD {
        public final static int SUCCESS = 0;
        public final static int FAIL = 1;
    }

    /**
     * Subfolder created under getFilesDir() that holds every downloaded file.
     */
    private String folderName = "adDownloadlist";
    /**
     * Leaves data unset, so setData must be called before start() or any helper that uses
     * getData().
     */
    public DownloadThread(Context context, Handler mainHandler, OnReadyCompleteListener readyCompleteListener){
        common(context, mainHandler, readyCompleteListener);
    }

    public DownloadThread(Context context, DownloadData data, Handler mainHandler,OnReadyCompleteListener readyCompleteListener){
        common(context, mainHandler, readyCompleteListener);
        setData(data);
    }

    /**
     * Folder creation returns at once and finishes later on its own thread, so the caller must
     * wait for OnReady before touching the folder.
     */
    private void common(Context context, Handler mainHandler, OnReadyCompleteListener readyCompleteListener){
        setContext(context);
        setMainHandler(mainHandler);
        makeFodeler(readyCompleteListener);
        keepDownloading = true;
    }

    /**
     * Runs the file-system work off the calling thread; mainHandler and readyCompleteListener must
     * be non-null or that helper thread throws and OnReady is never posted.
     */
    private void makeFodeler(OnReadyCompleteListener readyCompleteListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                folderPath = getContext().getFilesDir().getAbsolutePath()+"/"+folderName;
                movielistfolder = new File(folderPath);
                if (!movielistfolder.exists()) {
                    movielistfolder.mkdirs();
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        readyCompleteListener.OnReady();
                    }
                });
            }
        }).start();
    }

    /**
     * The volatile flag is read by the copy loop in run(), so the download stops at its next
     * buffer, skips the success callbacks and deletes its partial file.
     */
    public void requestCancel() {
        keepDownloading = false;
    }
    public interface OnReadyCompleteListener{
        void OnReady();
    }

    /**
     * Same file that run() writes, named by the current data's file name.
     */
    public File requestUrlForFile(){
        return new File(folderPath, getData().getFileName());
    }

    /**
     * Checks on a background thread and sends a Message whose obj is the autoboxed Boolean result.
     */
    public void exists(final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean b = requestUrlForFile().exists();
                Message msg = new Message();
                msg.obj = b;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public String requestUrlForString(){
        return movielistfolder+"/"+getData().getFileName();
    }

    public String makeUrlForString(String url){
        return movielistfolder+"/"+url;
    }

    public File makeUrlForFile(String url){
        return new File(movielistfolder, url);
    }

    /**
     * Logs the folder listing before and after the delete when logging is enabled.
     */
    public void removeFileFromDir(String fileName) {
        Logger.d("★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆");
        fileDebug("   ☆ remove before : ");
        makeUrlForFile(fileName).delete();
        Logger.d("   removeFile--> : "+fileName);
        fileDebug("   ☆ remove after : ");
        Logger.d("★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆");
    }

    /**
     * Number of entries in the folder, or 0 while the folder has not been set up yet.
     */
    public int downloadListSize(){
        if(movielistfolder != null) {
            return movielistfolder.list().length;
        } else {
            Logger.d("   ★★★★★  movielistfolder null");
            return 0;
        }
    }

    public void fileDebug(String s) {
        if(Logger.enabled) {
            Logger.info(s);
            if(movielistfolder != null) {
                int num = 0;
                for (String str : movielistfolder.list()) {
                    Logger.d("   ★ " + num + " : " + str);
                    num++;
                }
            } else {
                Logger.d("   ★★★★★  movielistfolder null");
            }
        }
    }

    /**
     * Returns bare entry names, not full paths; the list is empty while the folder is unset.
     */
    public ArrayList<String> getList(){
        ArrayList<String> list = new ArrayList<String>();
        if(movielistfolder != null) {
            for (String str : movielistfolder.list()) {
                Logger.d("   ★★★★★  " + str);
                list.add(str);
            }
        } else {
            Logger.d("   ★★★★★  movielistfolder null");
        }
        return list;
    }

    /**
     * Deletes each entry on a background thread, then always sends an empty message with what 0,
     * even when the folder was never set.
     */
    public void removeFileAllFromDirInThread(final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(movielistfolder != null) {
                    for (String str : movielistfolder.list()) {
                        makeUrlForFile(str).delete();
                    }
                } else {
                    Logger.d("   ★★★★★  movielistfolder null");
                }
                handler.sendEmptyMessage(0);
                fileDebug("   ☆  removeFileAllFromDirInThread : ");
            }
        }).start();
    }

    @Override
    public void run() {
        // Without a network, no connection is made and NETWORK with FAIL is reported at once.
        if(AdRequestFactory.isNetworkAvailable(context)){
            URL u = null;
            HttpURLConnection con = null;
            try{
                u = new URL(getData().getUrl());
                con = (HttpURLConnection) u.openConnection();
                con.setConnectTimeout(CONNECTIONTIMEOUT);
                con.setReadTimeout(READTIMEOUT);

                byte[] buffer = new byte[8192];
                InputStream is = con.getInputStream();
                File file = requestUrlForFile();
                FileOutputStream fos = new FileOutputStream(file);
                int i = 0;
                // read() runs before keepDownloading is tested, so after a cancel the one buffer
                // already read is dropped rather than written.
                while ((i = is.read(buffer)) != -1 && keepDownloading) {
                    fos.write(buffer, 0, i);
                }
                is.close();
                fos.close();
                con.disconnect();
                // A cancelled download reaches here too, but posts no result or state.
                if (keepDownloading) {
                    sendResult(RESULT.SUCCESS);
                    sendstate(DOWNLOAD.SUCCESS);
                    Logger.d("SUCCESS");
                }

            }catch(SocketTimeoutException e){
                Logger.d("TIMEOUT");
                sendResult(RESULT.TIMEOUT);
                sendstate(DOWNLOAD.FAIL);
            }catch (Exception e) {
                Logger.d("OTHEREXCEPTION");
                sendResult(RESULT.OTHEREXCEPTION);
                sendstate(DOWNLOAD.FAIL);
            }finally {
                // On cancel the partial file is removed here, whether the loop ended normally or
                // an exception was thrown.
                if(keepDownloading) {
                }else {
                    removeFileFromDir(getData().getFileName());
                }
                // con is still null when the URL could not be built or opened.
                if(con != null) {
                    con.disconnect();
                }
            }
        } else {
            Logger.d("네트워크 에러");
            sendResult(RESULT.NETWORK);
            sendstate(DOWNLOAD.FAIL);

        }

    }

    /**
     * Swallows the exception thrown for a missing listener or handler, so run() ends quietly
     * without delivering anything.
     */
    private void sendResult(final int  result) {
        try {
            resultListener(result);
        }catch (Exception e){
            if(Logger.enabled)e.printStackTrace();

        }
    }

    private void sendstate(final int state) {
        try {
            stateListener(state);
        }catch (Exception e){
            if(Logger.enabled)e.printStackTrace();
        }

    }

    /**
     * The callback is posted, so downloadResult runs later on the handler's thread, not on the
     * download thread.
     */
    private void resultListener(final int result) throws Exception{
        if(getListener()==null){
            throw new Exception("do connect DownloadResultListener!");
        }
        if(getMainHandler()==null){
            throw new Exception("do connect MainHandler!");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getListener().downloadResult(result);
            }
        });
    }

    /**
     * Uses the same guards as resultListener, then posts downloadState on the main handler's
     * thread.
     */
    private void stateListener(final int result) throws Exception {
        if(getListener()==null){
            throw new Exception("do connect DownloadResultListener!");
        }
        if(getMainHandler()==null){
            throw new Exception("do connect MainHandler!");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getStateListener().downloadState(result);
            }
        });
    }

    public Handler getMainHandler(){
        return mainHandler;
    }

    public void setMainHandler(Handler mainHandler){
        this.mainHandler = mainHandler;
    }

    public DownloadData getData() {
        return data;
    }
    public void setData(DownloadData data) {
        this.data = data;
    }
    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public DownloadResultListener getListener() {
        return listener;
    }

    public DownloadStateListener getStateListener(){
        return this.stateListener;
    }
    /**
     * Both listeners must be set before start() for any result or state to be delivered.
     */
    public void setListener(DownloadResultListener listener,DownloadStateListener listener2) {
        this.listener = listener;
        this.stateListener = listener2;
    }
}
