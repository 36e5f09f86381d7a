/*
 * An Observable that wraps each download step in its own small event object and hands it to every
 * registered observer. Observers tell the steps apart by the object's class, and every event
 * carries the id, so one observer can follow several downloads at once.
 */
package event;

import java.util.Observable;

/**
 * 书本下载事件，观察者在 update() 中按事件类型分发
 */
public class AppEvents extends Observable {

    private void post(Object event) {
        // setChanged is needed before each notify, because Observable skips notification while the
        // changed flag is clear and notifyObservers clears it again. Observers run on the caller's
        // thread before post returns.
        setChanged();
        notifyObservers(event);
    }

    // 开始下载，带加密的解压密码
    public void onStart(String id, String password) {
        post(new StartEvent(id, password));
    }

    // 文件总大小
    public void onTotalSize(String id, int size) {
        post(new TotalSizeEvent(id, size));
    }

    // 已下载的字节数
    public void onProgress(String id, int progress) {
        post(new ProgressEvent(id, progress));
    }

    // 下载并解压完成
    public void onComplete(String id) {
        post(new CompleteEvent(id));
    }

    // 下载或解压失败
    public void onFailure(String id, String message) {
        post(new ErrorEvent(id, message));
    }

    /**
     * The event classes hold only final fields, so every observer sees the same values.
     */
    public static class ErrorEvent {
        private final String id;
        private final String message;

        public ErrorEvent(String id, String message) {
            this.id = id;
            this.message = message;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ProgressEvent {
        private final String id;
        private final int progress;

        public ProgressEvent(String id, int progress) {
            this.id = id;
            this.progress = progress;
        }

        public String getId() {
            return id;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class StartEvent {
        private final String id;
        private final String password;

        public StartEvent(String id, String password) {
            this.id = id;
            this.password = password;
        }

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }
    }

    public static class TotalSizeEvent {
        private final String id;
        private final int size;

        public TotalSizeEvent(String id, int size) {
            this.id = id;
            this.size = size;
        }

        public String getId() {
            return id;
        }

        public int getSize() {
            return size;
        }
    }

    public static class CompleteEvent {
        private final String id;

        public CompleteEvent(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
