// Stand-in for the listener key of WorkManager's SharedNetworkCallback (obfuscated name).
package ic;

public interface c_2 {
}
