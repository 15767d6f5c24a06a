// Stand-in for a Play services SafeParcelable request object.
package client;

public interface ParcelablePayload extends android.os.Parcelable {
}
