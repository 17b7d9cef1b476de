package com.renrotor.dns_changer_plus.util;

import android.app.Activity;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

/**
 * One Runnable type for many call sites. kind picks the static method, and target and argument are
 * cast to that method's parameter types. A mismatched pair fails with ClassCastException only when
 * run() executes, not at construction.
 */
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 to 13 are explicit. Any other value, including negatives, reaches the default
        // branch, which needs a String target and a Violation argument.
        switch (kind) {
            case 0:
                com.renrotor.dns_changer_plus.util.RemoteConfigClient.forwardParseConfig(
                        (com.renrotor.dns_changer_plus.util.RemoteConfigClient) this.target,
                        (com.google.firebase.remoteconfig.FirebaseRemoteConfig) this.argument);
                break;

            case 1:
                com.renrotor.dns_changer_plus.util.SimpleDB.runKeyTask(
                        (com.renrotor.dns_changer_plus.util.SimpleDB) this.target,
                        (String) this.argument);
                break;

            // Here the target itself shows the ad, with the argument used as the Activity.
            case 2:
                ((com.renrotor.ads_lib.core.AdMediation) this.target).showAd((Activity) this.argument);
                break;

            case 3:
                com.renrotor.droidhelpers.db.SimpleDB.runKeyTask(
                        (com.renrotor.droidhelpers.db.SimpleDB) this.target,
                        (String) this.argument);
                break;

            case 4:
                com.renrotor.droidhelpers.db.SqlPreferences.runKeyTask(
                        (com.renrotor.droidhelpers.db.SqlPreferences) this.target,
                        (String) this.argument);
                break;

            case 5:
                com.renrotor.droidhelpers.db.SqlPreferences.runReferenceTask(
                        (com.renrotor.droidhelpers.db.SqlPreferences) this.target,
                        (java.util.concurrent.atomic.AtomicReference) this.argument);
                break;

            case 6:
                com.unity3d.services.ads.gmascar.managers.BiddingBaseManager.a(
                        (com.unity3d.services.ads.gmascar.managers.BiddingBaseManager) this.target,
                        (com.unity3d.services.ads.gmascar.models.BiddingSignals) this.argument);
                break;

            case 7:
                com.unity3d.services.ads.gmascar.managers.BiddingBaseManager.b(
                        (com.unity3d.services.ads.gmascar.managers.BiddingBaseManager) this.target,
                        (String) this.argument);
                break;

            case 8:
                com.unity3d.services.ads.operation.show.ShowOperationState.b(
                        (com.unity3d.services.ads.operation.show.ShowOperationState) this.target,
                        (String) this.argument);
                break;

            case 9:
                com.unity3d.services.ads.operation.show.ShowOperationState.d(
                        (com.unity3d.services.ads.operation.show.ShowOperationState) this.target,
                        (com.unity3d.ads.UnityAds.UnityAdsShowCompletionState) this.argument);
                break;

            case 10:
                androidx.core.content.res.ResourcesCompat.FontCallback.a(
                        (androidx.core.content.res.ResourcesCompat.FontCallback) this.target,
                        (android.graphics.Typeface) this.argument);
                break;

            case 11:
                org.apache.commons.io.input.ReadAheadInputStream.a(
                        (org.apache.commons.io.input.ReadAheadInputStream) this.target,
                        (byte[]) this.argument);
                break;

            case 12:
                com.renrotor.dns_changer_plus.service.DnsService.startDnsWorker(
                        (com.renrotor.dns_changer_plus.service.DnsService) this.target,
                        (com.renrotor.dns_changer_plus.model.DnsModel) this.argument);
                break;

            case 13:
                FragmentStrictMode.a((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                break;

            default:
                FragmentStrictMode.b((String) this.target, (Violation) this.argument);
                break;
        }
    }
}
