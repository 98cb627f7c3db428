// Device stand-in (test class path only): the README's start command. See the README's stubs/ section.
package com.telvolin.skippyball.device;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app on the device and reads commands from standard input, one a line: tap X Y,
 * back, wait MS, home, relaunch, dialog TEXT, quit. Prints what the app logs and, after each
 * command, what the phone showed or did beside the game's frames and which screen has the input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h800dp-port-mdpi")
public class DeviceSession {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(DeviceSession.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        ShadowLog.stream = System.out;
        Device device = Device.start();
        device.waitMs(100);
        device.news().forEach(System.out::println);
        System.out.println("screen: " + device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        try {
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("quit")) {
                    break;
                } else if (words[0].equals("tap") && words.length == 3) {
                    device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                } else if (words[0].equals("back")) {
                    device.back();
                } else if (words[0].equals("wait") && words.length == 2) {
                    device.waitMs(Long.parseLong(words[1]));
                } else if (words[0].equals("home")) {
                    device.home();
                } else if (words[0].equals("relaunch")) {
                    device = device.relaunch();
                    device.waitMs(100);
                } else if (words[0].equals("dialog") && words.length > 1) {
                    String text = line.trim().substring("dialog".length()).trim();
                    if (!device.press(text)) {
                        System.out.println("no dialog with a button \"" + text + "\" is up");
                    }
                } else if (!words[0].isEmpty()) {
                    System.out.println("commands: tap X Y, back, wait MS, home, relaunch, dialog TEXT, quit");
                    continue;
                }
                device.news().forEach(System.out::println);
                System.out.println("screen: " + device.screen()
                        + (device.activity.isFinishing() ? " (the app has closed)" : ""));
            }
        } finally {
            device.close();
        }
    }
}
