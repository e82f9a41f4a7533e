// Stand-in for MVVMHabit's ProgressCallBack: where DownLoadManager saves a download and whom it tells.
package me.goldze.mvvmhabit.http.download;

public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Bytes written so far and the whole length (-1 when the server does not tell it). */
    public abstract void progress(long progress, long total);

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);

    /** Called after onSuccess. */
    public void onCompleted() {
    }
}
