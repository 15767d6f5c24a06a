// Stand-in for an R8-merged base class of the app's RPC clients.
package com.google.android.gms.internal.measurement;

public abstract class e5_2 {
}
