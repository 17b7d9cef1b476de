package com.renrotor.droidhelpers.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class AddressHelper {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern IPV6 = Pattern.compile("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");

    /**
     * True for a literal IPv4 or IPv6 address; a host name is never looked up.
     */
    public static boolean isIp(String address) {
        if (address == null) return false;
        if (IPV4.matcher(address).matches()) return true;
        if (!IPV6.matcher(address).matches()) return false;
        try {
            InetAddress.getByName(address);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the address answers within the timeout, in milliseconds.
     */
    public static boolean isIpReachable(String ip, int timeoutMs) {
        try {
            return isIp(ip) && InetAddress.getByName(ip).isReachable(timeoutMs);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A random address under the two-part prefix (such as "192.168") that is not in taken.
     */
    public static String generateRandomIP(String prefix, List<String> taken) {
        Random random = new Random();
        String ip;
        do {
            ip = prefix + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
        } while (taken.contains(ip));
        return ip;
    }

    /**
     * The addresses of this device's network interfaces.
     */
    public static List<String> getTakenIPs() {
        List<String> ips = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (Exception ignored) {
        }
        return ips;
    }
}
