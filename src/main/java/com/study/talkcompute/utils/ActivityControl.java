package com.study.talkcompute.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens in the order they were created, so code without a screen of its own can
 * reach the top one or close the rest.
 */
public class ActivityControl {

    private static ActivityControl instance;
    /**
     * Screens are kept in creation order, so the newest is at the end. A screen added twice
     * appears twice.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityControl() {
    }

    /**
     * Lazy singleton, synchronized so that two threads cannot each create one.
     */
    public static synchronized ActivityControl getAppManager() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * A screen that was never added (a splash screen that finished early) is ignored.
     */
    public void removeActivity(Activity activity) {
        // Removes only the first occurrence of the screen.
        activityStack.remove(activity);
    }

    /**
     * The most recently added screen that is still open, or null when none is.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes every tracked screen except those of the given class.
     */
    public void finishOthersActivity(Class<?> cls) {
        // Loops over a copy because the loop removes from the stack. Removing from the stack while
        // iterating it directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Only an exact class match is kept, so subclasses of cls are finished too.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
