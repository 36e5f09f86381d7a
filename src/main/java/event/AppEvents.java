package event;

import java.util.Observable;

/**
 * 书本下载事件，观察者在 update() 中按事件类型分发
 */
public class AppEvents extends Observable {

    private void post(Object event) {
        setChanged();
        notifyObservers(event);
    }

    // 开始下载，带加密的解压密码
    public void onStart(String id, String password) {
        post(new EventThird(id, password));
    }

    // 文件总大小
    public void onTotalSize(String id, int size) {
        post(new EventFourth(id, size));
    }

    // 已下载的字节数
    public void onProgress(String id, int progress) {
        post(new EventSecond(id, progress));
    }

    // 下载并解压完成
    public void onComplete(String id) {
        post(new EventFifth(id));
    }

    // 下载或解压失败
    public void onFailure(String id, String message) {
        post(new ErrorEvent(id, message));
    }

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

    public static class EventSecond {
        private final String id;
        private final int progress;

        public EventSecond(String id, int progress) {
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

    public static class EventThird {
        private final String id;
        private final String password;

        public EventThird(String id, String password) {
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

    public static class EventFourth {
        private final String id;
        private final int size;

        public EventFourth(String id, int size) {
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

    public static class EventFifth {
        private final String id;

        public EventFifth(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
