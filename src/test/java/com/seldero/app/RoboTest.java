package com.seldero.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelCall;
import unnamed.MethodResult;

/** The shared Robolectric set-up: the app, its started activity, and the Dart side's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays the Dart side: sends one call and returns what came back. */
    protected static Answer call(MainActivity activity, String method, Object arguments) {
        Answer answer = new Answer();
        MainActivity.handleMethodCall(activity, new ChannelCall(method, arguments), answer);
        return answer;
    }

    /** Each answer as "success", "error:<code>" or "notImplemented", and the last value. */
    protected static final class Answer implements MethodResult {
        public final List<String> kinds = new ArrayList<>();
        public Object value;

        @Override
        public void success(Object result) {
            kinds.add("success");
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            kinds.add("error:" + code);
            value = message;
        }

        @Override
        public void notImplemented() {
            kinds.add("notImplemented");
        }
    }
}
