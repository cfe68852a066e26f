package com.velmevio.aw3dsjhddt.base;

import net.ellazo.NetworkAlert;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric uses this in place of MyApplication in tests: each test starts with a new default
 * EventBus and no network dialog, so screens and dialogs left open by an earlier test (in the same
 * sandbox) neither receive events nor stand in for the dialog a test expects.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            clear(EventBus.class, "defaultInstance");
            clear(NetworkAlert.class, "dialog");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
