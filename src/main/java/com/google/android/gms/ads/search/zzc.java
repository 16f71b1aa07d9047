package com.google.android.gms.ads.search;

import android.os.Bundle;

import c.c.b.b.e.a.j1;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

/**
 * Builder: every setter returns this, so calls can be chained.
 */
public final class zzc {
    public final j1 a = new j1();
    public String b;

    public final zzc zzb(Class<? extends MediationAdapter> adapterClass, Bundle networkExtras) {
        // The extras are keyed by the adapter's class name, so a second call for the same class
        // replaces the earlier bundle.
        this.a.b.putBundle(adapterClass.getName(), networkExtras);
        return this;
    }

    public final zzc zza(NetworkExtras extras) {
        this.a.a(extras);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> adapterClass, Bundle networkExtras) {
        this.a.b(adapterClass, networkExtras);
        return this;
    }

    public final zzc zzd(String query) {
        this.b = query;
        return this;
    }
}
