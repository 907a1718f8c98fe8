/*
 * Process-wide singleton that tracks open activities in a stack so screens can be finished in
 * bulk. Activities must push themselves, and every removal here also calls finish. Index 0 is the
 * oldest entry and the top is the one pushed last.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity任务栈管理
 */
public class ScreenManager {

    public static ScreenManager instance;

    public Stack<Activity> activityStack = new Stack<>();

    /**
     * synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭栈顶的Activity并出栈
     */
    public void popActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity activity = activityStack.pop();
        activity.finish();
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 关闭除指定类以外的所有Activity
     */
    public void popAllActivityExceptOne(Class cls) {
        // Walks from the top down, so removing index i never shifts entries not yet visited; the
        // class match is exact, so subclasses of cls are finished too.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.getClass().equals(cls)) {
                activityStack.remove(i);
                activity.finish();
            }
        }
    }
}
