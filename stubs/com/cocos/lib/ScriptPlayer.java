package com.cocos.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the Cocos engine's script side: it boots MainApplication and AppActivity under
 * Robolectric (the Android host) and plays the script file named on the command line, one call a
 * line, "event argument". "wait N" lets N seconds pass while the main looper runs; "foreground"
 * sends the app to the background and brings it back. It prints all that the game logs: what it
 * sends back to the script (tag script) and what reaches each stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptPlayer {

    public static void main(String[] args) {
        System.exit(run(ScriptPlayer.class, args[0]));
    }

    /** Runs the test of a player class under Robolectric, with arg as the system property player.arg. */
    public static int run(Class<?> player, String arg) {
        System.setProperty("player.arg", arg);
        Result result = new JUnitCore().run(player);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        return result.wasSuccessful() ? 0 : 1;
    }

    /** Lets real time pass while the main looper runs, as the UI thread would. */
    public static void runMainLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        runMainLooper(100);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("player.arg")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] call = line.trim().split(" ", 2);
            String arg = call.length > 1 ? call[1] : "";
            if (call[0].equals("wait")) {
                runMainLooper((long) (Double.parseDouble(arg) * 1000));
                continue;
            }
            if (call[0].equals("foreground")) {
                app.pause().stop().restart().resume();
            } else {
                JsbBridge.callByScript(call[0], arg);
            }
            runMainLooper(50);
        }
    }
}
