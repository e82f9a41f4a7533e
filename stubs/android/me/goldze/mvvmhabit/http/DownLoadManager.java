// Stand-in for MVVMHabit's DownLoadManager: downloads a URL with OkHttp into the callback's file,
// reporting progress, success, errors and completion on the main thread.
package me.goldze.mvvmhabit.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadManager {
    private static DownLoadManager instance;
    private final OkHttpClient client;

    private DownLoadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void load(final String downUrl, final ProgressCallBack<ResponseBody> callBack) {
        callBack.onStart();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws IOException {
                Response response = client.newCall(new Request.Builder().url(downUrl).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    throw new IOException("Download failed: HTTP " + response.code() + " " + downUrl);
                }
                File dir = new File(callBack.getDestFileDir());
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    response.close();
                    throw new IOException("Cannot create " + dir);
                }
                long total = body.contentLength();
                long written = 0;
                long reported = 0;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(new File(dir, callBack.getDestFileName()));
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        // about one progress report per percent
                        if (total <= 0 || written - reported >= total / 100 || written == total) {
                            emitter.onNext(new long[]{written, total});
                            reported = written;
                        }
                    }
                    out.flush();
                } finally {
                    out.close();
                    response.close();
                }
                emitter.onNext(body);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof long[]) {
                            long[] progress = (long[]) event;
                            callBack.progress(progress[0], progress[1]);
                        } else {
                            callBack.onSuccess((ResponseBody) event);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        callBack.onCompleted();
                    }
                });
    }
}
