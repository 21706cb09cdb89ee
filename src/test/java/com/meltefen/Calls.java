/*
 * Test helper that fakes any listener interface with a dynamic proxy so each call is recorded, and
 * polls the Robolectric main looper until a condition holds. One Calls object can back several
 * listeners, so its list keeps every callback of a test in order.
 */
package com.meltefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Listeners that record each call as "name[args]", and a wait that runs the main looper. */
public final class Calls {

    public final List<String> list = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();

    public <T> T of(Class<T> type) {
        // The handler returns null, so only methods returning void or an object type can be faked;
        // a primitive return type would throw a NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, a) -> {
            // A no-argument call is recorded as its bare name because a is null, e.g.
            // "onBannerShow"; one with arguments becomes e.g. "onFailure[403, unknown appId or
            // appKey]".
            list.add(method.getName() + (a == null ? "" : Arrays.toString(a)));
            args.add(a);
            return null;
        }));
    }

    public boolean has(String call) {
        // Matches by prefix, so "onFailure" also finds "onFailure[403, ...]".
        return list.stream().anyMatch(c -> c.startsWith(call));
    }

    /** The arguments of the first call to name. */
    public Object[] argsOf(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(name)) {
                return args.get(i);
            }
        }
        throw new AssertionError(name + " not called: " + list);
    }

    /**
     * Callbacks are posted to the main looper, which Robolectric runs only when idled, so every
     * round drains it before checking; it polls every 5 ms and fails after 10 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void await(String call) {
        await(() -> has(call));
    }
}
