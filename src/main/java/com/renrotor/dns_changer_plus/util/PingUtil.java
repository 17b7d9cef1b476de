/*
 * Runs the system ping binary against an address, passes each output line to a listener, and
 * reports a final status with the average round-trip time. The static process field tracks one
 * ping at a time, so starting a new ping destroys the one still running. fullPing blocks on
 * reading, sleeping and waiting for the process, so it must not run on the main thread.
 */
package com.renrotor.dns_changer_plus.util;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {

    /**
     * onPing receives progress text line by line. onComplete carries the success flag and a
     * message for display.
     */
    public interface OnPingListener {
        void onPing(String pingResult);
        void onComplete(Boolean success, @NonNull String message);
    }

    static Process process;

    public static void fullPing(@NonNull String serverUrl, @NonNull OnPingListener listener) {
        listener.onPing("ping address " + serverUrl);
        if (process != null) {
            process.destroy();
            process= null;
        }
        try {
            // -c 5 sends five echo requests, so a reachable host normally prints five "time="
            // lines before its summary.
            process= Runtime.getRuntime().exec("system/bin/ping -c 5 " + serverUrl);
        }
        catch (IOException e) {
            e.printStackTrace();
            listener.onComplete(false, "unable to ping this address");
            return;
        }
        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(process.getInputStream()));

        StringBuilder builder= new StringBuilder();
        try {
            String line;
            while ((line= bufferedReader.readLine()) != null) {
                listener.onPing(line);
                builder.append(line);
                builder.append("\n");
                // Each line adds a 300 ms pause, so a ten-line reply takes at least 3 s longer
                // than the ping itself.
                Thread.sleep(300);
            }

            // A non-zero exit means no reply came or the address was refused: the error output is
            // shown and the ping reported as failed.
            if (process.waitFor() != 0) {
                BufferedReader errorReader= new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while ((line= errorReader.readLine()) != null) {
                    listener.onPing(line);
                }
                errorReader.close();
                listener.onComplete(false, "unable to get ping result");
                return;
            }

            // A null average, meaning no "time=" lines, still reports success, with the generic
            // message.
            Long pingValue= getPingValue(builder.toString());
            String result = "Ping completed!";
            if (pingValue != null) {
                result= "Ping result:  " + pingValue + "ms";
            }
            listener.onComplete(true, result);

        }
        catch (Exception e) {
            e.printStackTrace();
            listener.onComplete(false, "unable to get ping result");
        }
        finally {
            try {
                bufferedReader.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Averages every "time=X ms" value in the text, truncating each to whole milliseconds before
     * summing. Returns null when no value is found or reading fails. For example, 12.7, 15.2 and
     * 20.9 become 12, 15 and 20; their sum is 47, and 47 / 3 = 15 by integer division.
     */
    public static Long getPingValue(String data) {
        final BufferedReader reader= new BufferedReader(new StringReader(data));
        final ArrayList<Long> list= new ArrayList<>();
        String line;

        // The optional space accepts both "time=12.7 ms" and "time=12.7ms".
        Pattern pattern= Pattern.compile("time=([0-9.]+) ?ms");
        try {
            while ((line= reader.readLine()) != null) {
                Matcher matcher= pattern.matcher(line);
                if (matcher.find()) {
                    list.add((long) Double.parseDouble(Objects.requireNonNull(matcher.group(1))));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (list.isEmpty()) {
            return null;
        }

        long sum = 0;
        for (Long value : list) {
            sum += value;
        }
        return sum / list.size();
    }
}
