package com.renrotor.stubs;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's VPN builder, for Robolectric: the String overloads parse the address
 * with the JVM, since Android's parser is missing here. The interface address goes to the
 * InetAddress overload; DNS servers are kept in dnsServers, as this host routes no DNS (so a
 * server on this machine is accepted too). establish() gives an interface, one end of a pipe, only
 * while VPN consent exists, as a device does.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The DNS servers of this VPN, in the order they were added. */
    public final List<String> dnsServers = new ArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
        return realBuilder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
        dnsServers.add(InetAddress.getByName(address).getHostAddress());
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) return null;
        return ParcelFileDescriptor.createPipe()[0];
    }
}
