/*
 * Click listener for one list row that remembers its adapter, its DnsModel and a type code. On a
 * tap it routes to the matching RecyclerViewAdapter handler.
 */
package com.renrotor.dns_changer_plus.adapter;

import android.view.View;

import com.renrotor.dns_changer_plus.model.DnsModel;

public final class ServerClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerViewAdapter owner;
    public final DnsModel model;

    public ServerClickListener(RecyclerViewAdapter recyclerViewAdapter, DnsModel serverItem, int type) {
        this.type = type;
        this.owner = recyclerViewAdapter;
        this.model = serverItem;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the row itself and 1 is the ping button. Every other value, 2 included, falls
        // through to the info handler.
        switch (this.type) {
            case 0:
                RecyclerViewAdapter.handleItemClick(this.owner, this.model, view);
                return;
            case 1:
                RecyclerViewAdapter.handlePingClick(this.owner, this.model, view);
                return;
            default:
                RecyclerViewAdapter.handleInfoClick(this.owner, this.model, view);
                return;
        }
    }
}
