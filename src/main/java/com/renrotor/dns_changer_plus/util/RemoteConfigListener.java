package com.renrotor.dns_changer_plus.util;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * One instance acts as the complete, cancel and failure listener for a task. Each callback only
 * forwards its payload to the same client.
 */
public final class RemoteConfigListener
implements OnCompleteListener,
OnCanceledListener,
OnFailureListener {
    public final RemoteConfigClient client;

    public RemoteConfigListener(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public void onCanceled() {
        RemoteConfigClient.forwardFetchCancel(this.client);
    }

    @Override
    public void onComplete(Task task) {
        RemoteConfigClient.forwardFetchComplete(this.client, task);
    }

    @Override
    public void onFailure(Exception exception) {
        RemoteConfigClient.forwardFetchFailure(this.client, exception);
    }
}
