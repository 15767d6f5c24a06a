/*
 * Immutable, parcelable bundle of tunnel connection settings: server address and path, credentials
 * and keys, timeout and retry values, secondary dt and hy endpoints, DNS and UDP server lists,
 * mode and TLS version. The constructor null-checks a fixed subset of arguments and assigns each
 * argument to the field of the same name. Equality, hashing, text form and parcel writing have no
 * Java body. TunnelConfigurator.apply takes an instance together with a list of entries.
 */
package app.tunnelconfig;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Preconditions;

import java.util.List;

import protect0.Protect;
import protect0.hidden.Hidden0;

public final class TunnelConfig implements Parcelable {
   public static final Parcelable.Creator<TunnelConfig> CREATOR = null;
   public final List<String> dnsServers;
   public final String dtHost;
   public final String dtPath;
   public final String dtPort;
   public final String dtProtocol;
   public final String dtToken;
   public final boolean enableTls;
   /**
    * hyRetries, maxConnections and bufferSize are primitives, so they always hold a number, with 0
    * when the caller passes 0.
    */
   public final int hyRetries;
   public final String hyPort;
   public final String host;
   public final String key;
   public final String localAddress;
   public final int maxConnections;
   public final String mode;
   public final String name;
   public final String password;
   public final String path;
   public final String region;
   /**
    * retries and timeoutSeconds are boxed and not null-checked, so either may be null, unlike the
    * primitive counts.
    */
   public final Integer retries;
   public final String secret;
   public final Integer timeoutSeconds;
   public final String token;
   public final String tlsVersion;
   public final List<String> udpServers;
   public final String username;
   public final int bufferSize;

   static {
      // Native members and static state are bound by the protector runtime.
      Protect.registerNativesForClass(3, TunnelConfig.class);
      Hidden0.special_clinit_3_00(TunnelConfig.class);
   }

   public TunnelConfig(
      String name,
      String host,
      String path,
      String username,
      String password,
      String token,
      String key,
      String secret,
      Integer timeoutSeconds,
      String region,
      Integer retries,
      String dtProtocol,
      String dtPort,
      String dtHost,
      String dtPath,
      String dtToken,
      String localAddress,
      int maxConnections,
      int bufferSize,
      boolean enableTls,
      String hyPort,
      int hyRetries,
      List<String> dnsServers,
      List<String> udpServers,
      String mode,
      String tlsVersion
   ) {
      // Only name, dtProtocol, dtPort, hyPort, both server lists, mode and tlsVersion must be
      // non-null. Host, path, credentials, token, key, secret, region, the other dt fields and
      // localAddress may all be null.
      Preconditions.checkNotNull("name", name);
      Preconditions.checkNotNull("dtProtocol", dtProtocol);
      Preconditions.checkNotNull("dtPort", dtPort);
      Preconditions.checkNotNull("hyPort", hyPort);
      Preconditions.checkNotNull("dnsServers", dnsServers);
      Preconditions.checkNotNull("udpServers", udpServers);
      Preconditions.checkNotNull("mode", mode);
      Preconditions.checkNotNull("tlsVersion", tlsVersion);
      this.name = name;
      this.host = host;
      this.path = path;
      this.username = username;
      this.password = password;
      this.token = token;
      this.key = key;
      this.secret = secret;
      this.timeoutSeconds = timeoutSeconds;
      this.region = region;
      this.retries = retries;
      this.dtProtocol = dtProtocol;
      this.dtPort = dtPort;
      this.dtHost = dtHost;
      this.dtPath = dtPath;
      this.dtToken = dtToken;
      this.localAddress = localAddress;
      this.maxConnections = maxConnections;
      this.bufferSize = bufferSize;
      this.enableTls = enableTls;
      this.hyPort = hyPort;
      this.hyRetries = hyRetries;
      // The lists are stored as given, with no copy, so later changes the caller makes to them
      // show through this config.
      this.dnsServers = dnsServers;
      this.udpServers = udpServers;
      this.mode = mode;
      this.tlsVersion = tlsVersion;
   }

   @Override
   public final native int describeContents();

   @Override
   public final native boolean equals(Object other);

   @Override
   public final native int hashCode();

   @Override
   public final native String toString();

   /**
    * writeToParcel and CREATOR must use the same field order for a config to survive a parcel
    * round trip.
    */
   @Override
   public final native void writeToParcel(Parcel dest, int flags);
}
