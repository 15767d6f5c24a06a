// Stand-in for Play-services-measurement's Phenotype flag touch before the trigger check.
package com.google.android.gms.internal.measurement;

public final class p8_2 {
    public static void a() {
    }
}
