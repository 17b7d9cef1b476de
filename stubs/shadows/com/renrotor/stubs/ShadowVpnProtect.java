package com.renrotor.stubs;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

import java.net.DatagramSocket;

/**
 * Stand-in for the device's VPN service, for Robolectric: a datagram socket is always protected,
 * since the host has no VPN routing to exempt it from. Consent stays Robolectric's
 * (ShadowVpnService.setPrepareResult).
 */
@Implements(VpnService.class)
public class ShadowVpnProtect extends ShadowVpnService {
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
